/*
 * Holds a motion chart: a list of MotionChartItem points with total steps, distance and calories
 * and an average step count, all long. Each figure is kept as set; nothing here sums the items or
 * divides to get the average, so the totals and the list can disagree if they are filled
 * inconsistently. The list is null until setMotionCharts runs, and it is stored by reference.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.List;

public class MotionChart {
    private long totalStep;
    private long totalDistance;
    private long totalCalories;
    private long avgStep;  // 平均步数
    private List<MotionChartItem> motionCharts;

    public long getAvgStep() {
        return avgStep;
    }

    public List<MotionChartItem> getMotionCharts() {
        return motionCharts;
    }

    public long getTotalCalories() {
        return totalCalories;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public long getTotalStep() {
        return totalStep;
    }

    public void setAvgStep(long avgStep) {
        this.avgStep = avgStep;
    }

    public void setMotionCharts(List<MotionChartItem> motionCharts) {
        this.motionCharts = motionCharts;
    }

    public void setTotalCalories(long totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    /**
     * Prints the list through each item's own toString.
     */
    @Override
    public String toString() {
        return "MotionChart{" +
                "totalStep=" + totalStep +
                ", totalDistance=" + totalDistance +
                ", totalCalories=" + totalCalories +
                ", avgStep=" + avgStep +
                ", motionCharts=" + motionCharts +
                '}';
    }
}
