/*
 * Holds a sleep chart: a list of SleepChartItem points plus a maximum, minimum and average as
 * long. None of the three is derived from the items; they hold whatever the setters receive. The
 * list stays null until setSleepCharts runs and then refers to the caller's list. Each item splits
 * its value into deep and light parts, while these summaries hold a single number.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.List;

public class SleepChart {
    private long maxSleepValue;
    private long minSleepValue;
    private long avgSleepValue;
    private List<SleepChartItem> sleepCharts;

    public long getAvgSleepValue() {
        return avgSleepValue;
    }

    public long getMaxSleepValue() {
        return maxSleepValue;
    }

    public long getMinSleepValue() {
        return minSleepValue;
    }

    public List<SleepChartItem> getSleepCharts() {
        return sleepCharts;
    }

    public void setAvgSleepValue(long avgSleepValue) {
        this.avgSleepValue = avgSleepValue;
    }

    public void setMaxSleepValue(long maxSleepValue) {
        this.maxSleepValue = maxSleepValue;
    }

    public void setMinSleepValue(long minSleepValue) {
        this.minSleepValue = minSleepValue;
    }

    public void setSleepCharts(List<SleepChartItem> sleepCharts) {
        this.sleepCharts = sleepCharts;
    }

    @Override
    public String toString() {
        return "SleepChart{" +
                "maxSleepValue=" + maxSleepValue +
                ", minSleepValue=" + minSleepValue +
                ", avgSleepValue=" + avgSleepValue +
                ", sleepCharts=" + sleepCharts +
                '}';
    }
}
