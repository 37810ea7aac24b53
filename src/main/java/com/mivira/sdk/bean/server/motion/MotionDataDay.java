/*
 * Stores one customer's daily motion totals along with a record id, the customer id and the date
 * as text. The numeric fields are primitives and read as 0 when unset, while dataDate stays null.
 */
package com.mivira.sdk.bean.server.motion;

public class MotionDataDay {
    // id
    private long id;
    // 客户ID
    private long cid;
    // 步数
    private int step;
    // 距离
    private int distance;
    // 卡路里
    private double calories;
    // 统计日期
    private String dataDate;

    public double getCalories() {
        return calories;
    }

    public long getCid() {
        return cid;
    }

    /**
     * The date is kept exactly as the string given, because nothing in this class formats it,
     * unlike MotionDataByDay.generate.
     */
    public String getDataDate() {
        return dataDate;
    }

    public int getDistance() {
        return distance;
    }

    public long getId() {
        return id;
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

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Wraps dataDate in single quotes, so an unset date prints as 'null'.
        return "MotionDataDay{" +
                "id=" + id +
                ", cid=" + cid +
                ", step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", dataDate='" + dataDate + '\'' +
                '}';
    }
}
