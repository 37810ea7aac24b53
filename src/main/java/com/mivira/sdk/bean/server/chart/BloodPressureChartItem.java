/*
 * One blood pressure point for a chart: a measurement time held as a string, the low and high
 * pressure, and the pulse. The constructor sets all four at once, and the setters can change them
 * afterwards. toString quotes the time and prints the three ints as plain numbers.
 */
package com.mivira.sdk.bean.server.chart;

public class BloodPressureChartItem {
    /**
     * 测量时间
     */
    private String time;

    /**
     * 低压值
     */
    private int lowPressureValue;

    /**
     * 高压值
     */
    private int highPressureValue;

    /**
     * 脉搏
     */
    private int pulseValue;

    public int getHighPressureValue() {
        return highPressureValue;
    }

    public int getLowPressureValue() {
        return lowPressureValue;
    }

    public int getPulseValue() {
        return pulseValue;
    }

    public String getTime() {
        return time;
    }

    public void setHighPressureValue(int highPressureValue) {
        this.highPressureValue = highPressureValue;
    }

    public void setLowPressureValue(int lowPressureValue) {
        this.lowPressureValue = lowPressureValue;
    }

    public void setPulseValue(int pulseValue) {
        this.pulseValue = pulseValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BloodPressureChartItem{" +
                "time='" + time + '\'' +
                ", lowPressureValue=" + lowPressureValue +
                ", highPressureValue=" + highPressureValue +
                ", pulseValue=" + pulseValue +
                '}';
    }

    /**
     * Parameters run time, low, high, pulse. Since low and high are both int, swapping them still
     * compiles but stores each value in the other field; for example, (t, 120, 80, 70) records a
     * low pressure of 120.
     */
    public BloodPressureChartItem(String time, int lowPressureValue, int highPressureValue, int pulseValue) {
        this.time = time;
        this.lowPressureValue = lowPressureValue;
        this.highPressureValue = highPressureValue;
        this.pulseValue = pulseValue;
    }
}
