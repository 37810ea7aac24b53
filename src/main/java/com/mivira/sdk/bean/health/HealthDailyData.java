/*
 * Holds one day's summary for a cid: a start time, a resting heart rate, and a set of sleep
 * ratios, appraisals and grades. Unlike the single-reading classes it does not extend HealthData,
 * so it has no sn or sync flag. It has no constructor arguments and no toString, so every value is
 * filled in through its setters.
 */
package com.mivira.sdk.bean.health;

public class HealthDailyData {
    /**
     * cid and startTime are longs, like those in HealthData. Like every field here they are
     * primitives that start at 0, so a value that was never set reads back the same as a real 0.
     */
    private long cid;
    private long startTime;
    private double restingHeartRate;// 静息心率

    // 睡眠
    private int deepSleepRatio;// 深度睡眠比例
    /**
     * The ratio, appraisal and grade fields are plain ints. Nothing here checks their range or
     * that the three ratios add up to any total.
     */
    private int deepSleepDurationAppraise;// 深度睡眠时长点评
    private int lightSleepRatio;// 浅度睡眠比例
    private int lightSleepDurationAppraise;// 浅度睡眠时长点评
    private int remRatio;// 快速眼动睡眠比例
    private int remDurationAppraise;// 快速眼动睡眠时长点评
    /**
     * The class does not fix a unit for awakeTime; setAwakeTime stores whatever int the caller
     * passes.
     */
    private int awakeTime;// 清醒时间
    private int allDurationAppraise;// 总睡眠时长点评
    private int deepSleepGrade;// 深度睡眠时长评级
    private int sleepGrade;// 睡眠评级

    public int getAllDurationAppraise() {
        return allDurationAppraise;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public long getCid() {
        return cid;
    }

    public int getDeepSleepDurationAppraise() {
        return deepSleepDurationAppraise;
    }

    public int getDeepSleepGrade() {
        return deepSleepGrade;
    }

    public int getDeepSleepRatio() {
        return deepSleepRatio;
    }

    public int getLightSleepDurationAppraise() {
        return lightSleepDurationAppraise;
    }

    public int getLightSleepRatio() {
        return lightSleepRatio;
    }

    public int getRemDurationAppraise() {
        return remDurationAppraise;
    }

    public int getRemRatio() {
        return remRatio;
    }

    public double getRestingHeartRate() {
        return restingHeartRate;
    }

    public int getSleepGrade() {
        return sleepGrade;
    }

    public long getStartTime() {
        return startTime;
    }

    public void printSleepAnalysis() {
    }

    public void setAllDurationAppraise(int allDurationAppraise) {
        this.allDurationAppraise = allDurationAppraise;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setDeepSleepDurationAppraise(int deepSleepDurationAppraise) {
        this.deepSleepDurationAppraise = deepSleepDurationAppraise;
    }

    public void setDeepSleepGrade(int deepSleepGrade) {
        this.deepSleepGrade = deepSleepGrade;
    }

    public void setDeepSleepRatio(int deepSleepRatio) {
        this.deepSleepRatio = deepSleepRatio;
    }

    public void setLightSleepDurationAppraise(int lightSleepDurationAppraise) {
        this.lightSleepDurationAppraise = lightSleepDurationAppraise;
    }

    public void setLightSleepRatio(int lightSleepRatio) {
        this.lightSleepRatio = lightSleepRatio;
    }

    public void setRemDurationAppraise(int remDurationAppraise) {
        this.remDurationAppraise = remDurationAppraise;
    }

    public void setRemRatio(int remRatio) {
        this.remRatio = remRatio;
    }

    public void setRestingHeartRate(double restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    public void setSleepGrade(int sleepGrade) {
        this.sleepGrade = sleepGrade;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
