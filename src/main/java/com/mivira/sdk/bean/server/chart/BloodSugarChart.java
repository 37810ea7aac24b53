/*
 * Holds a blood sugar chart: the list of BloodSugarChartItem points and a float maximum, minimum
 * and average over the set. The three summaries are stored exactly as set, not computed from the
 * list, and the list is null until setBloodSugarCharts runs. These values are float, while a
 * single BloodSugarData reading keeps an int value.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.List;

public class BloodSugarChart {
    private float maxBloodSugarValue;
    private float minBloodSugarValue;
    private float avgBloodSugarValue;
    private List<BloodSugarChartItem> bloodSugarCharts;

    public float getAvgBloodSugarValue() {
        return avgBloodSugarValue;
    }

    public List<BloodSugarChartItem> getBloodSugarCharts() {
        return bloodSugarCharts;
    }

    public float getMaxBloodSugarValue() {
        return maxBloodSugarValue;
    }

    public float getMinBloodSugarValue() {
        return minBloodSugarValue;
    }

    public void setAvgBloodSugarValue(float avgBloodSugarValue) {
        this.avgBloodSugarValue = avgBloodSugarValue;
    }

    /**
     * Stores the reference it is given, so later edits to that list appear in this chart.
     */
    public void setBloodSugarCharts(List<BloodSugarChartItem> bloodSugarCharts) {
        this.bloodSugarCharts = bloodSugarCharts;
    }

    public void setMaxBloodSugarValue(float maxBloodSugarValue) {
        this.maxBloodSugarValue = maxBloodSugarValue;
    }

    public void setMinBloodSugarValue(float minBloodSugarValue) {
        this.minBloodSugarValue = minBloodSugarValue;
    }

    @Override
    public String toString() {
        return "BloodSugarChart{" +
                "maxBloodSugarValue=" + maxBloodSugarValue +
                ", minBloodSugarValue=" + minBloodSugarValue +
                ", avgBloodSugarValue=" + avgBloodSugarValue +
                ", bloodSugarCharts=" + bloodSugarCharts +
                '}';
    }
}
