package com.mivira.sdk.bean.server.chart;

/**
 * One point of a health chart (heart rate, blood oxygen): its time label and the lowest and
 * highest value in that period.
 */
public class HealthChartItem {
    private String time;
    private int minValue;
    private int maxValue;

    public HealthChartItem() {
    }

    public HealthChartItem(String time, int minValue, int maxValue) {
        this.time = time;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        return "HealthChartItem{" +
                "time='" + time + '\'' +
                ", minValue=" + minValue +
                ", maxValue=" + maxValue +
                '}';
    }
}
