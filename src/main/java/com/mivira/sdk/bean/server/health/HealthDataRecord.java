/*
 * Carries one measured health value for a customer and a device over a time span, with a numeric
 * type code that tells which measure it is. All numeric fields are primitives, so unset numbers
 * read as 0, while the time strings and sn stay null.
 */
package com.mivira.sdk.bean.server.health;

public class HealthDataRecord {
    // 客户ID
    private long cid;
    // 时长
    private long duration;
    // 结束时间
    private String endTime;
    // 设备sn
    private String sn;
    // 开始时间
    private String startTime;
    // 类型
    private int type;
    // 值
    private double value;

    public long getCid() {
        return cid;
    }

    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSn() {
        return sn;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The code is stored as given, and nothing here checks it against a set of allowed values.
     */
    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public void setCid(long cid) {
        this.cid = cid;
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

    /**
     * Kept as text with no parsing and no ordering check against endTime or duration.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The times are wrapped in single quotes but sn is not, so an unset sn prints as null and
        // unset times print as 'null'.
        return "HealthDataRecord{" +
                " cid=" + cid +
                ", sn=" + sn +
                ", type=" + type +
                ", value=" + value +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration=" + duration +
                '}';
    }
}
