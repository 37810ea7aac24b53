/*
 * Holds one blood-pressure reading, a low value, a high value and a pulse, on top of the cid,
 * start time, sn and sync flag inherited from HealthData. All three readings are given at
 * construction and can be changed later through setters.
 */
package com.mivira.sdk.bean.health;

import unnamed.DateUtil;

public class BloodPressureData extends HealthData {
    private int lowPressureValue;
    private int highPressureValue;
    private int pulseValue;

    /**
     * The arguments run low, high, pulse. Because all three are ints, passing them in another
     * order still compiles and silently swaps the stored values.
     */
    public BloodPressureData(long cid, long startTime, int lowPressureValue, int highPressureValue, int pulseValue) {
        super(cid, startTime);
        this.lowPressureValue = lowPressureValue;
        this.highPressureValue = highPressureValue;
        this.pulseValue = pulseValue;
    }

    public int getHighPressureValue() {
        return highPressureValue;
    }

    public int getLowPressureValue() {
        return lowPressureValue;
    }

    public int getPulseValue() {
        return pulseValue;
    }

    public void setHighPressureValue(int highPressureValue) {
        this.highPressureValue = highPressureValue;
    }

    public void setLowPressureValue(int lowPressureValue) {
        this.lowPressureValue = lowPressureValue;
    }

    public void setPulseValue(int pulseValue) {
        this.pulseValue = pulseValue;
    }

    /**
     * The start time is printed through DateUtil.format, and the inherited sync flag is included.
     */
    @Override
    public String toString() {
        return "BloodPressureData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", time=" + DateUtil.format(getStartTime()) +
                ", low=" + lowPressureValue +
                ", high=" + highPressureValue +
                ", pulse=" + pulseValue +
                ", sync=" + isSync() +
                '}';
    }
}
