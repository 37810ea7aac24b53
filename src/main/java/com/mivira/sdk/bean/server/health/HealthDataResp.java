/*
 * Bundles a health query result: the latest snapshot, the list of individual records and the day's
 * motion totals from the motion package. Each part stays null until its setter is called.
 */
package com.mivira.sdk.bean.server.health;

import com.mivira.sdk.bean.server.motion.MotionDataDay;

import java.util.List;

public class HealthDataResp {
    // 最后一条记录
    private HealthDataLast healthDataLast;
    // 列表
    private List<HealthDataRecord> healthDataList;
    // 统计
    private MotionDataDay motionDataDay;


    public HealthDataLast getHealthDataLast() {
        return healthDataLast;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this
     * object.
     */
    public List<HealthDataRecord> getHealthDataList() {
        return healthDataList;
    }

    public MotionDataDay getMotionDataDay() {
        return motionDataDay;
    }

    public void setHealthDataLast(HealthDataLast healthDataLast) {
        this.healthDataLast = healthDataLast;
    }

    public void setHealthDataList(List<HealthDataRecord> healthDataList) {
        this.healthDataList = healthDataList;
    }

    public void setMotionDataDay(MotionDataDay motionDataDay) {
        this.motionDataDay = motionDataDay;
    }

    @Override
    public String toString() {
        // Nests the toString output of each part and prints null for any part not set.
        return "HealthDataResp{" +
                "motionDataDay=" + motionDataDay +
                ", healthDataLast=" + healthDataLast +
                ", healthDataList=" + healthDataList +
                '}';
    }
}
