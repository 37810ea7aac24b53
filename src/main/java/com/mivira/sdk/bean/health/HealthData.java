/*
 * Base class for the single health readings. It keeps the cid and start time given at
 * construction, an sn string and a sync flag, and the subclasses read these through the getters
 * when they print themselves.
 */
package com.mivira.sdk.bean.health;

public class HealthData {
    private long startTime;
    /**
     * Starts as an empty string rather than null, but setSn stores any value, including null.
     */
    private String sn = "";
    private long cid;
    /**
     * False for every new reading until setSync(true) is called.
     */
    private boolean sync;

    public HealthData(long cid, long startTime) {
        this.cid = cid;
        this.startTime = startTime;
    }

    public long getCid() {
        return cid;
    }

    public String getSn() {
        return sn;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isSync() {
        return sync;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        return "HealthData{" +
                "startTime=" + startTime +
                ", sn=" + sn +
                ", cid=" + cid +
                ", sync=" + sync +
                '}';
    }
}
