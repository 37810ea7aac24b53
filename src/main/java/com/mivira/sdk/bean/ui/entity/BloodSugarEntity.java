/*
 * Holds one blood-sugar reading: an int value, a long time, an int time-property code and an int
 * status, with the inherited type code set to 8 by the constructor. The setters store each value
 * unchecked.
 */
package com.mivira.sdk.bean.ui.entity;

import com.mivira.sdk.bean.health.BloodSugarTimeProperty;

import unnamed.DateUtil;

public class BloodSugarEntity extends HealthMultipleEntity {
    private int bloodSugarValue = 0;
    private long time;
    private int timeProperty;	// 使用BloodSugarTimeProperty.java
    private int status;

    public BloodSugarEntity() {
        setType(8);
    }

    public int getBloodSugarValue() {
        return bloodSugarValue;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getTimeProperty() {
        return timeProperty;
    }

    public void setBloodSugarValue(int bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeProperty(int timeProperty) {
        this.timeProperty = timeProperty;
    }

    @Override
    public String toString() {
        // timeProperty is printed through BloodSugarTimeProperty.getTimeProperty rather than as
        // the raw int, so the text depends on how that class maps the code.
        return "BloodSugarEntity{" +
                "bloodSugarValue=" + bloodSugarValue +
                ", time=" + DateUtil.formatTime(time) +
                ", timeProperty=" + BloodSugarTimeProperty.getTimeProperty(timeProperty) +
                ", status=" + status +
                '}';
    }
}
