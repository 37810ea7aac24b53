/*
 * Holds step, distance and calorie totals for one day, labelled by a month/day string. generate
 * builds an empty entry for a given calendar day.
 */
package com.mivira.sdk.bean.server.motion;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.DateUtil;

public class MotionDataByDay {
    // 热量
    private double calories;
    // 统计日期，例如06/21
    private String dataDay;
    // 距离
    private int distance;
    // 步数
    private int step;

    /**
     * Fills only dataDay, formatting the calendar's time as MM/dd through DateUtil, so June 21
     * gives 06/21. The numbers stay 0 until they are set. The year is dropped, so the same day in
     * two different years gives equal labels. A null calendar throws NullPointerException at
     * getTime.
     */
    public static MotionDataByDay generate(Calendar calendar) {
        MotionDataByDay day = new MotionDataByDay();
        SimpleDateFormat simpleDateFormat = DateUtil.getDateFormat("MM/dd");
        day.dataDay = simpleDateFormat.format(calendar.getTime());
        return day;
    }

    public double getCalories() {
        return calories;
    }

    public String getDataDay() {
        return dataDay;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "MotionDataByDay{" +
                "step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", dataDay='" + dataDay + '\'' +
                '}';
    }
}
