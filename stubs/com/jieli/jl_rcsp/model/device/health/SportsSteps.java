// Stand-in for the watch vendor's RCSP SDK: today's steps, distance (units of 10 m) and calories.
package com.jieli.jl_rcsp.model.device.health;

public class SportsSteps extends HealthData {
    private final int stepNum;
    private final int distance;
    private final int calorie;

    public SportsSteps(int stepNum, int distance, int calorie) {
        super(TYPE_SPORTS_STEPS);
        this.stepNum = stepNum;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStepNum() { return stepNum; }
    public int getDistance() { return distance; }
    public int getCalorie() { return calorie; }

    @Override
    public String toString() {
        return "SportsSteps{steps=" + stepNum + ", distance=" + distance + ", calorie=" + calorie + "}";
    }
}
