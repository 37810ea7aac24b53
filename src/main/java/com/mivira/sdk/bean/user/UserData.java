/*
 * Pairs one MiviRaUserInfo with a list of MedalInfo entries; both stay null until their setters
 * run.
 */
package com.mivira.sdk.bean.user;

import com.mivira.sdk.bean.ui.mine.MedalInfo;

import java.util.List;

public class UserData {

    private MiviRaUserInfo appCustomer;
    private List<MedalInfo> myMedalList;

    public MiviRaUserInfo getAppCustomer() {
        return appCustomer;
    }

    public List<MedalInfo> getMyMedalList() {
        return myMedalList;
    }

    public void setAppCustomer(MiviRaUserInfo appCustomer) {
        this.appCustomer = appCustomer;
    }

    public void setMyMedalList(List<MedalInfo> myMedalList) {
        this.myMedalList = myMedalList;
    }

    @Override
    public String toString() {
        // The label reads MinePageData rather than UserData; both parts print through their own
        // toString, and a null list prints as null.
        return "MinePageData{" +
                "appCustomer=" + appCustomer +
                ", myMedalList=" + myMedalList +
                '}';
    }
}
