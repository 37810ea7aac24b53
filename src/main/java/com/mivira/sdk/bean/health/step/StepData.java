/*
 * Holds one step record over a HealthData span: a source code, the step count, distance and
 * calories as ints, and an end time of its own. toString prints the start and end times through
 * DateUtil, together with the sync flag from the superclass.
 */
package com.mivira.sdk.bean.health.step;

import com.mivira.sdk.bean.health.HealthData;

import unnamed.DateUtil;

/**
 * @Description 运动数据
 */
public class StepData extends HealthData {

    /**
     * 运动数据来源
     */
    private int source;

    /**
     * 步数结束时间
     */
    private long endTime;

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

    /**
     * Returns this class's own endTime field. The constructor passes endMS only to the superclass
     * and never sets this field, so it stays 0 until setEndTime is called; toString passes it to
     * DateUtil.formatTime either way.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getSource() {
        return source;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public StepData(long startMS, long endMS) {
        super(startMS, endMS);
    }

    @Override
    public String toString() {
        return "StepData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", source=" + source +
                ", startTime=" + DateUtil.formatTime(getStartTime()) +
                ", endTime=" + DateUtil.formatTime(getEndTime()) +
                ", step=" + step +
                ", distance=" + distance +
                ", caloric=" + caloric +
                ", sync=" + isSync() +
                '}';
    }
}
