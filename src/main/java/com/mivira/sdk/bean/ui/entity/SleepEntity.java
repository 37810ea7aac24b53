/*
 * Holds one sleep summary of light, deep and total minutes plus a time value. Setting the total
 * also derives the hour and minute split that getHour and getMinute return. The constructor sets
 * inherited type code 3.
 */
package com.mivira.sdk.bean.ui.entity;

public class SleepEntity extends HealthMultipleEntity {
    private int lightSleepMinutes;
    private int deepSleepMinutes;
    private int totalSleepMinutes;
    private int hour;
    private int minute;
    private long time;
    /**
     * Starts true, and only setEmpty changes it, so filling in minutes alone leaves the entity
     * marked empty.
     */
    private boolean isEmpty = true;

    public SleepEntity() {
        setType(3);
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public int getHour() {
        return hour;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public int getMinute() {
        return minute;
    }

    public long getTime() {
        return time;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;

        // Integer division splits the total without checking it against the light and deep
        // minutes: 135 gives hour 2 and minute 15, while -75 gives hour -1 and minute -15.
        this.hour = totalSleepMinutes / 60;
        this.minute = totalSleepMinutes - (hour * 60);
    }

    @Override
    public String toString() {
        return "SleepEntity{" +
                "浅睡分钟=" + lightSleepMinutes +
                ", 深睡分钟=" + deepSleepMinutes +
                ", 总=" + totalSleepMinutes +
                '}';
    }
}
