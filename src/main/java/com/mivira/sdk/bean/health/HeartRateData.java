/*
 * Holds one heart-rate reading on top of the cid, start time, sn and sync flag kept by HealthData.
 */
package com.mivira.sdk.bean.health;

import unnamed.DateUtil;

public class HeartRateData extends HealthData {
    private double value;
    /**
     * The constructor leaves this at 0; it changes only through setDurationSeconds.
     */
    private int durationSeconds;

    public HeartRateData(long cid, long startTime, double value) {
        super(cid, startTime);
        this.value = value;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public double getValue() {
        return value;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * The start time is printed through DateUtil.format, and the inherited sync flag is included.
     */
    @Override
    public String toString() {
        return "HeartRateData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", time=" + DateUtil.format(getStartTime()) +
                ", value=" + value +
                ", sync=" + isSync() +
                '}';
    }
}
