/*
 * Holds one blood sugar reading on top of the HealthData time span: an integer value plus a time
 * property code that BloodSugarTimeProperty turns into a label. Both constructors pass the start
 * and end times to the superclass. The enum constructor reduces its argument to an int code
 * through getProperty, so the class always stores the code and never the enum itself.
 */
package com.mivira.sdk.bean.health.bloodsugar;

import com.mivira.sdk.bean.health.BloodSugarTimeProperty;
import com.mivira.sdk.bean.health.HealthData;

import unnamed.DateUtil;

public class BloodSugarData extends HealthData {
    /**
     * 血糖测量时间属性
     * @see BloodSugarTimeProperty
     */
    private int timeProperty;

    /**
     * 血糖值
     */
    private int value;

    /**
     * Shared all-zero reading tagged Ordinary. Because the class has public setters, a caller that
     * changes this instance changes it for every other holder of EMPTY.
     */
    public static final BloodSugarData EMPTY = new BloodSugarData(0, 0, 0, BloodSugarTimeProperty.Ordinary);

    public int getTimeProperty() {
        return timeProperty;
    }

    public int getValue() {
        return value;
    }

    public int getValueState() {
        return 0;
    }

    public void setTimeProperty(int timeProperty) {
        this.timeProperty = timeProperty;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "血糖数据{" +
                "startTime=" + DateUtil.formatTime(getStartTime()) +
                ", value = " + value +
                ", timeProperty = " + BloodSugarTimeProperty.getTimeProperty(timeProperty) +
                ", sn=" + getSn() +
                ", cid=" + getCid() +
                ", sync=" + isSync() +
                '}';
    }

    public BloodSugarData(long startTime, long endTime, int value, int timeProperty){
        super(startTime, endTime);
        this.value = value;
        this.timeProperty = timeProperty;
    }

    public BloodSugarData(long startTime, long endTime, int value, BloodSugarTimeProperty timeProperty){
        super(startTime, endTime);
        this.value = value;
        this.timeProperty = timeProperty.getProperty();
    }
}
