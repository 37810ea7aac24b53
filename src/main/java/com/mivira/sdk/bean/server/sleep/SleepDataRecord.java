/*
 * Holds one customer's total for a single sleep type on a given day, with its own record id.
 */
package com.mivira.sdk.bean.server.sleep;

public class SleepDataRecord {
    /**
     * Uses the same values as SleepDailyDetail, 1 for deep and 2 for light, so the two type codes
     * can be compared directly. Changing one set of constants without the other breaks that match.
     */
    public static final int SLEEP_TYPE_DEEP = 1;
    public static final int SLEEP_TYPE_LIGHT = 2;
    // id
    private long id;
    // 客户ID
    private long cid;
    // 睡眠数据类型
    private int type;
    // 统计日期
    private String dataDay;
    // 时长
    private long duration;

    public long getCid() {
        return cid;
    }

    public String getDataDay() {
        return dataDay;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Wraps dataDay in single quotes, so an unset day prints as 'null'.
        return "SleepDataRecord{" +
                "id=" + id +
                ", cid=" + cid +
                ", type=" + type +
                ", dataDay='" + dataDay + '\'' +
                ", duration=" + duration +
                '}';
    }
}
