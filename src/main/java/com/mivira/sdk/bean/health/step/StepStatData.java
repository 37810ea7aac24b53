/*
 * Aggregates step count, distance and calories for the HealthData span given to its only
 * constructor, each starting at 0 until its setter runs. Unlike StepData it has no source and no
 * separate end time. toString prints only the start time with the totals and the sync flag.
 */
package com.mivira.sdk.bean.health.step;

import com.mivira.sdk.bean.health.HealthData;

import unnamed.DateUtil;

/**
 * @Description 步数统计
 */
public class StepStatData extends HealthData {

    /**
     * 步数
     */
    private int step;

    /**
     * 距离
     */
    private int distance;

    /**
     * 消耗卡路里
     */
    private int caloric;

    public int getCaloric() {
        return caloric;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public void setCaloric(int caloric) {
        this.caloric = caloric;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * The span goes straight to the superclass; no field in this class holds it.
     */
    public StepStatData(long startMS, long endMS) {
        super(startMS, endMS);
    }

    @Override
    public String toString() {
        return "StepData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", time=" + DateUtil.formatTime(getStartTime()) +
                ", step=" + step +
                ", distance=" + distance +
                ", caloric=" + caloric +
                ", sync=" + isSync() +
                '}';
    }
}
