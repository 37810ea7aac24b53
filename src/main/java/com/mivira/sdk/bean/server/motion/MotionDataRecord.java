/*
 * Describes one stretch of motion from a device: the customer, the device and data source, the
 * step, distance and calorie counts, and the start time, end time and duration. Every setter
 * stores its value as given. Nothing ties duration to the gap between the two time strings or
 * keeps the counts non-negative.
 */
package com.mivira.sdk.bean.server.motion;

public class MotionDataRecord {
    // 客户id
    private long cid;
    // 数据来源
    private int source;
    // 设备sn
    private String sn;
    // 步数
    private int step;
    // 距离
    private int distance;
    // 卡路里
    private double calories;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 持续时间
    private long duration;

    public double getCalories() {
        return calories;
    }

    public long getCid() {
        return cid;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Read independently of startTime and endTime, so changing either time does not update this
     * value and changing this value does not update the times.
     */
    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Source is a bare int code, and this class defines no named values for it.
     */
    public int getSource() {
        return source;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStep() {
        return step;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Prints sn without quotes and wraps both times in single quotes, so unset times show as
        // 'null'.
        return "MotionDataRecord{" +
                "cid=" + cid +
                ", source=" + source +
                ", sn=" + sn +
                ", step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration=" + duration +
                '}';
    }
}
