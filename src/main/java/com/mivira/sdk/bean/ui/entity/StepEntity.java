/*
 * Step summary for display. The constructor sets type 1, and every count starts at 0, so an entity
 * that was never filled in reads as zero steps rather than as missing.
 */
package com.mivira.sdk.bean.ui.entity;

/**
 * Today's steps of a device: step count, calories (heat quantity, kcal) and distance (m).
 */
public class StepEntity extends HealthMultipleEntity {
    private int steps = 0;
    private int heatQuantity = 0;
    private int distance = 0;

    public StepEntity() {
        setType(1);
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getHeatQuantity() {
        return heatQuantity;
    }

    public void setHeatQuantity(int heatQuantity) {
        this.heatQuantity = heatQuantity;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Units exist only in this text, for example "StepEntity = 5000 steps, 200 kcal, 3500 m".
        // The fields themselves are plain ints.
        return "StepEntity = " + steps + " steps, " + heatQuantity + " kcal, " + distance + " m";
    }
}
