/*
 * Holds one weight value as a float, starting at 0.0f, with a long time value leftTime; the
 * constructor sets inherited type code 4, and toString shows leftTime, formatted by DateUtil,
 * under the label time.
 */
package com.mivira.sdk.bean.ui.entity;

import unnamed.DateUtil;

public class WeightEntity extends HealthMultipleEntity {
    private float weight = 0.0f;
    long leftTime = 0;

    public WeightEntity() {
        setType(4);
    }

    public long getLeftTime() {
        return leftTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightEntity{" +
                "weight=" + weight +
                ", time=" + DateUtil.formatTime(leftTime) +
                '}';
    }
}
