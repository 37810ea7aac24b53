/*
 * One motion chart point: a time string, an int value and an int average, all set through setters
 * after default construction. toString quotes all three, numbers included, giving text such as
 * value='5000'.
 */
package com.mivira.sdk.bean.server.chart;

public class MotionChartItem {
    private int value;
    private int avgValue;
    private String time;

    public int getAvgValue() {
        return avgValue;
    }

    public String getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }

    public void setAvgValue(int avgValue) {
        this.avgValue = avgValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "MotionChartItem{" +
                "time='" + time + '\'' +
                ", value='" + value + '\'' +
                ", avgValue='" + avgValue + '\'' +
                '}';
    }
}
