/*
 * Bundles a list of BloodPressureChartItem points with int averages for high pressure, low
 * pressure and pulse. The averages are stored as given rather than derived from the list. The list
 * stays null until setBloodPressureCharts runs, because only the implicit no-argument constructor
 * exists. toString appends the list, which prints each item through its own toString.
 */
package com.mivira.sdk.bean.server.chart;

import java.util.List;

public class BloodPressureChart {
    private int avgHighPressureValue;
    private int avgLowPressureValue;
    private int avgPulseValue;
    private List<BloodPressureChartItem> bloodPressureCharts;

    public int getAvgHighPressureValue() {
        return avgHighPressureValue;
    }

    public int getAvgLowPressureValue() {
        return avgLowPressureValue;
    }

    public int getAvgPulseValue() {
        return avgPulseValue;
    }

    public List<BloodPressureChartItem> getBloodPressureCharts() {
        return bloodPressureCharts;
    }

    public void setAvgHighPressureValue(int avgHighPressureValue) {
        this.avgHighPressureValue = avgHighPressureValue;
    }

    public void setAvgLowPressureValue(int avgLowPressureValue) {
        this.avgLowPressureValue = avgLowPressureValue;
    }

    public void setAvgPulseValue(int avgPulseValue) {
        this.avgPulseValue = avgPulseValue;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setBloodPressureCharts(List<BloodPressureChartItem> bloodPressureCharts) {
        this.bloodPressureCharts = bloodPressureCharts;
    }

    @Override
    public String toString() {
        return "BloodPressureChart{" +
                "avgHighPressureValue=" + avgHighPressureValue +
                ", avgLowPressureValue=" + avgLowPressureValue +
                ", avgPulseValue=" + avgPulseValue +
                ", bloodPressureCharts=" + bloodPressureCharts +
                '}';
    }
}
