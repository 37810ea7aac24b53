/*
 * Summarises one sleep period over a HealthData span: light, deep and total minutes as ints, plus
 * the fall-asleep and wake-up timestamps as longs. The total is a separate field with its own
 * setter. Nothing here derives it from the light and deep counts, so it can differ from their sum.
 * The only constructor takes the span and leaves every statistic at 0 until its setter runs.
 */
package com.mivira.sdk.bean.health.sleep;

import com.mivira.sdk.bean.health.HealthData;

import unnamed.DateUtil;

public class SleepStatData extends HealthData {
    /**
     * 浅睡时长，单位：分钟
     */
    private int lightSleepMinutes;

    /**
     * 深睡时长，单位：分钟
     */
    private int deepSleepMinutes;

    /**
     * 总计睡眠时长，单位 分钟
     */
    private int totalSleepMinutes;

    /**
     * 入睡时间，时间戳
     */
    private long sleepStartTime;

    /**
     * 醒来时间，时间戳
     */
    private long sleepEndTime;

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public SleepStatData(long startMS, long endMS) {
        super(startMS, endMS);
    }

    @Override
    public String toString() {
        // A sleep timestamp of 0 counts as not recorded, so it prints the placeholder 无 instead of
        // formatting time 0. For example, sleepStartTime 0 yields 开始时间=无, while any nonzero value
        // goes through DateUtil.formatTime.
        return "SleepStatData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", startTime=" + DateUtil.formatTime(getStartTime()) +
                ", 浅睡时长=" + lightSleepMinutes +
                ", 深睡时长=" + deepSleepMinutes +
                ", 总时长=" + totalSleepMinutes +
                ", 开始时间=" + (sleepStartTime == 0 ? "无" : DateUtil.formatTime(sleepStartTime)) +
                ", 结束时间=" + (sleepEndTime == 0 ? "无" : DateUtil.formatTime(sleepEndTime)) +
                '}';
    }
}
