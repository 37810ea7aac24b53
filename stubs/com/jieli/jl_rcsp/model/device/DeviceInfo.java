// Stand-in for the watch vendor's RCSP SDK: everything the SDK knows about the connected watch.
package com.jieli.jl_rcsp.model.device;

import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;
import com.jieli.jl_rcsp.model.device.health.SportsInfo;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;
import com.jieli.jl_rcsp.model.response.TargetInfoResponse;

public class DeviceInfo extends TargetInfoResponse {
    private int sdkType;
    private int edrProfile;
    private int expandMode;
    private boolean mandatoryUpgrade;
    private int phoneStatus;
    private int alarmExpandFlag;
    private NetworkInfo networkInfo;
    private HealthSettingInfo healthSettingInfo;
    private SportsInfo sportsInfo;
    /** The watch's function switches: one '0'/'1' per function it can offer. */
    private String functionSwitches = "";
    /** The kind of watch: 1 a Bluetooth watch, 2 a 4G watch, ... */
    private int watchType;

    public int getSdkType() { return sdkType; }
    public void setSdkType(int sdkType) { this.sdkType = sdkType; }
    public int getEdrProfile() { return edrProfile; }
    public void setEdrProfile(int edrProfile) { this.edrProfile = edrProfile; }
    public int getExpandMode() { return expandMode; }
    public void setExpandMode(int expandMode) { this.expandMode = expandMode; }
    public boolean isMandatoryUpgrade() { return mandatoryUpgrade; }
    public void setMandatoryUpgrade(boolean mandatoryUpgrade) { this.mandatoryUpgrade = mandatoryUpgrade; }
    public int getPhoneStatus() { return phoneStatus; }
    public void setPhoneStatus(int phoneStatus) { this.phoneStatus = phoneStatus; }
    public int getAlarmExpandFlag() { return alarmExpandFlag; }
    public void setAlarmExpandFlag(int alarmExpandFlag) { this.alarmExpandFlag = alarmExpandFlag; }
    public NetworkInfo getNetworkInfo() { return networkInfo; }
    public void setNetworkInfo(NetworkInfo networkInfo) { this.networkInfo = networkInfo; }
    public HealthSettingInfo getHealthSettingInfo() { return healthSettingInfo; }
    public void setHealthSettingInfo(HealthSettingInfo healthSettingInfo) { this.healthSettingInfo = healthSettingInfo; }
    public SportsInfo getSportsInfo() { return sportsInfo; }
    public void setSportsInfo(SportsInfo sportsInfo) { this.sportsInfo = sportsInfo; }
    public String getFunctionSwitches() { return functionSwitches; }
    public void setFunctionSwitches(String functionSwitches) { this.functionSwitches = functionSwitches; }
    public int getWatchType() { return watchType; }
    public void setWatchType(int watchType) { this.watchType = watchType; }

    @Override
    public String toString() {
        return "DeviceInfo{name=" + getName() + ", edrAddr=" + getEdrAddr() + ", battery=" + getQuantity()
                + ", version=" + getVersionName() + ", sdkType=" + sdkType + "}";
    }
}
