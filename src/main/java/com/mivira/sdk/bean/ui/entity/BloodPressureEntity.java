/*
 * Holds one blood-pressure reading: high and low values, a pulse and a long time value leftTime,
 * with the inherited type code set to 7 by the constructor. The setters store values as given,
 * with no range checks.
 */
package com.mivira.sdk.bean.ui.entity;

import unnamed.DateUtil;

public class BloodPressureEntity extends HealthMultipleEntity {
    private int highPressure;
    private int lowPressure;
    private int pulse;
    long leftTime = 0;

    public BloodPressureEntity() {
        setType(7);
    }

    public int getHighPressure() {
        return highPressure;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    @Override
    public String toString() {
        // The text shows low before high, joined by "--", and leaves out the pulse; with low 80
        // and high 120 it begins "BloodPressureEntity{80--120".
        return "BloodPressureEntity{" +
                lowPressure + "--" + highPressure +
                ", " + DateUtil.formatTime(leftTime) +
                '}';
    }
}
