// Stand-in for the watch vendor's RCSP SDK: the health settings read from the watch.
package com.jieli.jl_rcsp.model.device.health;

public class HealthSettingInfo {
    private UserInfo userInfo;
    private LiftWristDetection liftWristDetection;

    public HealthSettingInfo(UserInfo userInfo, LiftWristDetection liftWristDetection) {
        this.userInfo = userInfo;
        this.liftWristDetection = liftWristDetection;
    }

    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
    public LiftWristDetection getLiftWristDetection() { return liftWristDetection; }
    public void setLiftWristDetection(LiftWristDetection liftWristDetection) { this.liftWristDetection = liftWristDetection; }

    @Override
    public String toString() {
        return "HealthSettingInfo{" + userInfo + ", " + liftWristDetection + "}";
    }
}
