/*
 * Holds one weight reading on top of the cid, start time, sn and sync flag kept by HealthData.
 */
package com.mivira.sdk.bean.health;

import unnamed.DateUtil;

public class WeightData extends HealthData {
    /**
     * The constructor takes no weight, so this reads 0.0 until setWeight is called.
     */
    private float weight;

    public WeightData(long cid, long startTime) {
        super(cid, startTime);
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightData{" +
                "cid=" + getCid() +
                ", sn=" + getSn() +
                ", time=" + DateUtil.format(getStartTime()) +
                ", weight=" + weight +
                ", sync=" + isSync() +
                '}';
    }
}
