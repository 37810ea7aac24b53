/*
 * Holds a single blood-oxygen value and a long time value leftTime, both starting at 0. The
 * constructor sets the inherited type code to 6, and toString prints the value followed by a
 * percent sign and DateUtil's formatting of leftTime.
 */
package com.mivira.sdk.bean.ui.entity;

import unnamed.DateUtil;

public class BloodOxygenEntity extends HealthMultipleEntity {
    private int bloodOxygen = 0;
    long leftTime = 0;

    public BloodOxygenEntity() {
        setType(6);
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    @Override
    public String toString() {
        return "BloodOxygenEntity = " + bloodOxygen + "%, " + DateUtil.formatTime(leftTime);
    }
}
