/*
 * Gives the type and duration of one sleep segment inside a daily sleep record.
 */
package com.mivira.sdk.bean.server.sleep;

public class SleepDailyDetail {
    /**
     * Type 1 marks deep sleep and type 2 marks light sleep, but setType does not restrict type to
     * these values.
     */
    public static final int SLEEP_TYPE_DEEP = 1;
    public static final int SLEEP_TYPE_LIGHT = 2;
    // 时长
    private long duration;
    // 睡眠类型
    private int type;

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Printed under the prefix SleepDataRecord{.
        return "SleepDataRecord{" +
                "type=" + type +
                ", duration=" + duration +
                '}';
    }
}
