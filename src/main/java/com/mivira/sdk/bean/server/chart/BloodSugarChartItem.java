/*
 * One blood sugar chart point: a time string, a float maximum and minimum, and a time property
 * code. The three-argument constructor leaves timeProperty at 0, and the no-argument one leaves
 * every field at its default, so setTimeProperty supplies the code afterwards. toString turns the
 * code into a label through BloodSugarTimeProperty.getTimeProperty.
 */
package com.mivira.sdk.bean.server.chart;

import com.mivira.sdk.bean.health.BloodSugarTimeProperty;

public class BloodSugarChartItem {
    private String time;
    private float maxValue;
    private float minValue;
    private int timeProperty;

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public String getTime() {
        return time;
    }

    public int getTimeProperty() {
        return timeProperty;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeProperty(int timeProperty) {
        this.timeProperty = timeProperty;
    }

    /**
     * Max comes before min here. Both are float, so swapping the arguments compiles without
     * complaint but stores them in the wrong fields.
     */
    public BloodSugarChartItem(String time, float maxValue, float minValue) {
        this.time = time;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public BloodSugarChartItem() {
    }

    @Override
    public String toString() {
        return "BloodSugarChartItem{" +
                "time='" + time + '\'' +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", timeProperty=" + BloodSugarTimeProperty.getTimeProperty(timeProperty) +
                '}';
    }
}
