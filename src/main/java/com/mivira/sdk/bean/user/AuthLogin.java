/*
 * Plain mutable holder for an access token string, an int cid, int expiresTime and refreshTime
 * values and a boolean firstFlag, set and read through accessors with no checks or conversion.
 */
package com.mivira.sdk.bean.user;

public class AuthLogin {

    private String accessToken;
    private int cid;
    private int expiresTime;
    private boolean firstFlag;
    private int refreshTime;

    public String getAccessToken() {
        return accessToken;
    }

    public int getCid() {
        return cid;
    }

    public int getExpiresTime() {
        return expiresTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setExpiresTime(int expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    @Override
    public String toString() {
        // Lists every field except firstFlag, so two objects that differ only in that flag print
        // the same text; a null token prints as null inside the quotes.
        return "AuthLogin{" +
                "accessToken='" + accessToken + '\'' +
                ", cid=" + cid +
                ", expiresTime=" + expiresTime +
                ", refreshTime=" + refreshTime +
                '}';
    }
}
