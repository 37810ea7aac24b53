/*
 * Heart-rate reading for display. The constructor fixes the type to 2, and the beat and both times
 * start at 0 until their setters are called.
 */
package com.mivira.sdk.bean.ui.entity;

import unnamed.DateUtil;

/**
 * The latest heart rate of a device (bpm) and the time span it covers (leftTime to rightTime).
 */
public class HeartRateEntity extends HealthMultipleEntity {
    private int lastHeartBeat = 0;
    /**
     * Both times start at 0, and toString still passes that 0 to DateUtil.formatTime.
     */
    private long leftTime = 0;
    private long rightTime = 0;

    public HeartRateEntity() {
        setType(2);
    }

    public int getLastHeartBeat() {
        return lastHeartBeat;
    }

    public void setLastHeartBeat(int lastHeartBeat) {
        this.lastHeartBeat = lastHeartBeat;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public long getRightTime() {
        return rightTime;
    }

    public void setRightTime(long rightTime) {
        this.rightTime = rightTime;
    }

    @Override
    public String toString() {
        // Only leftTime appears in the text; rightTime is never printed. The result is, for
        // example, "HeartRateEntity = 72 bpm, " followed by the formatted start time.
        return "HeartRateEntity = " + lastHeartBeat + " bpm, " + DateUtil.formatTime(leftTime);
    }
}
