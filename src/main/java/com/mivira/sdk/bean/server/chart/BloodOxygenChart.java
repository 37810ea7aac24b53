/*
 * Carries a blood oxygen chart as a plain bean: per-point HealthChartItem entries in an ArrayList,
 * plus a summary minimum, maximum and average. Nothing here computes the summary from the items;
 * each value is only set and read back, so they agree only if whoever fills the bean keeps them in
 * step. The average is a float while min and max are ints.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.ArrayList;

public class BloodOxygenChart {
    private float avgBloodOxygenValue;
    private ArrayList<HealthChartItem> bloodOxygenCharts;
    private int minBloodOxygenValue;
    private int maxBloodOxygenValue;

    public float getAvgBloodOxygenValue() {
        return avgBloodOxygenValue;
    }

    /**
     * Returns the stored list itself, so a caller's edits show up in this object. It is null until
     * setBloodOxygenCharts runs.
     */
    public ArrayList<HealthChartItem> getBloodOxygenCharts() {
        return bloodOxygenCharts;
    }

    public int getMaxBloodOxygenValue() {
        return maxBloodOxygenValue;
    }

    public int getMinBloodOxygenValue() {
        return minBloodOxygenValue;
    }

    public void setAvgBloodOxygenValue(float avgBloodOxygenValue) {
        this.avgBloodOxygenValue = avgBloodOxygenValue;
    }

    public void setBloodOxygenCharts(ArrayList<HealthChartItem> bloodOxygenCharts) {
        this.bloodOxygenCharts = bloodOxygenCharts;
    }

    public void setMaxBloodOxygenValue(int maxBloodOxygenValue) {
        this.maxBloodOxygenValue = maxBloodOxygenValue;
    }

    public void setMinBloodOxygenValue(int minBloodOxygenValue) {
        this.minBloodOxygenValue = minBloodOxygenValue;
    }

    @Override
    public String toString() {
        return "BloodOxygenChart{" +
                "maxBloodOxygenValue=" + maxBloodOxygenValue +
                ", minBloodOxygenValue=" + minBloodOxygenValue +
                ", avgBloodOxygenValue=" + avgBloodOxygenValue +
                ", bloodOxygenCharts=" + bloodOxygenCharts +
                '}';
    }
}
