/*
 * Generic chart payload: an ArrayList of HealthChartItem points with the overall maximum, minimum
 * and average as ints. The totals are stored as set and never recomputed from the list, and the
 * list stays null until setHealthCharts runs. BloodOxygenChart uses the same item type, so both
 * charts share one point format.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.ArrayList;

public class HealthChart {

    /**
     * 总记录中的最大值
     */
    private int totalMaxValue;

    /**
     * 总记录中的最小值
     */
    private int totalMinValue;

    /**
     * 总平均值
     */
    private int totalAvgValue;

    /**
     * 记录
     */
    private ArrayList<HealthChartItem> healthCharts;

    public ArrayList<HealthChartItem> getHealthCharts() {
        return healthCharts;
    }

    public int getTotalAvgValue() {
        return totalAvgValue;
    }

    public int getTotalMaxValue() {
        return totalMaxValue;
    }

    public int getTotalMinValue() {
        return totalMinValue;
    }

    public void setHealthCharts(ArrayList<HealthChartItem> healthCharts) {
        this.healthCharts = healthCharts;
    }

    public void setTotalAvgValue(int totalAvgValue) {
        this.totalAvgValue = totalAvgValue;
    }

    public void setTotalMaxValue(int totalMaxValue) {
        this.totalMaxValue = totalMaxValue;
    }

    public void setTotalMinValue(int totalMinValue) {
        this.totalMinValue = totalMinValue;
    }

    /**
     * Wraps each total in single quotes even though they are ints, producing text such as
     * totalMaxValue='98'.
     */
    @Override
    public String toString() {
        return "HealthChart{" +
                "totalMaxValue='" + totalMaxValue + '\'' +
                ", totalMinValue='" + totalMinValue + '\'' +
                ", totalAvgValue='" + totalAvgValue + '\'' +
                ", healthCharts=" + healthCharts +
                '}';
    }
}
