/*
 * Holds the light and deep sleep minutes for one HealthData time span, and the constructors hand
 * that span to the superclass. setValue writes both counts in one call. toString prints the start
 * time through DateUtil alongside both counts.
 */
package com.mivira.sdk.bean.health.sleep;

import com.mivira.sdk.bean.health.HealthData;

import unnamed.DateUtil;

/**
 * 睡眠数据
 */
public class SleepData extends HealthData {

    /**
     * 浅睡时长，单位：分钟
     */
    private long lightSleepMinutes;

    /**
     * 深睡时长，单位：分钟
     */
    private long deepSleepMinutes;

    public long getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public long getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public void setDeepSleepMinutes(long deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public void setLightSleepMinutes(long lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public void setValue(long lightSleepMinutes, long deepSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
    }

    /**
     * Builds a record whose start and end are both 0 and whose minute counts are 0, ready to be
     * filled later through the setters.
     */
    public SleepData() {
        super(0, 0);
    }

    public SleepData(long startMS, long endMS) {
        super(startMS, endMS);
    }

    @Override
    public String toString() {
        return "SleepData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", time=" + DateUtil.formatTime(getStartTime()) +
                ", 浅睡分钟=" + lightSleepMinutes +
                ", 深睡分钟=" + deepSleepMinutes +
                '}';
    }
}
