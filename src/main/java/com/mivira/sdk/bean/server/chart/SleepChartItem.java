/*
 * One sleep chart point: a time string, deep and light sleep values as ints, and the sleep start
 * and end kept as strings rather than the long timestamps SleepStatData uses. Every field is set
 * through its setter after default construction, so any string not yet set stays null. toString
 * quotes every field, ints included, and prints a null string as 'null'.
 */
package com.mivira.sdk.bean.server.chart;

public class SleepChartItem {
    private String time;
    private int deepSleepValue;
    private int lightSleepValue;
    private String sleepStartTime;
    private String sleepEndTime;

    public int getDeepSleepValue() {
        return deepSleepValue;
    }

    public int getLightSleepValue() {
        return lightSleepValue;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public String getTime() {
        return time;
    }

    public void setDeepSleepValue(int deepSleepValue) {
        this.deepSleepValue = deepSleepValue;
    }

    public void setLightSleepValue(int lightSleepValue) {
        this.lightSleepValue = lightSleepValue;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SleepChartItem{" +
                "time='" + time + '\'' +
                ", deepSleepValue='" + deepSleepValue + '\'' +
                ", lightSleepValue='" + lightSleepValue + '\'' +
                ", sleepStartTime='" + sleepStartTime + '\'' +
                ", sleepEndTime='" + sleepEndTime + '\'' +
                '}';
    }
}
