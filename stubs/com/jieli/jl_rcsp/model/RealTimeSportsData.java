// Stand-in for the watch vendor's RCSP SDK: live data of a running workout
// (distance in km, duration in seconds).
package com.jieli.jl_rcsp.model;

public class RealTimeSportsData {
    private int step;
    private float distance;
    private int calorie;
    private int duration;
    private float speed;
    private int pace;
    private int stepFreq;
    private int stride;
    private int exerciseStatus;
    private int heartRate;

    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public int getCalorie() { return calorie; }
    public void setCalorie(int calorie) { this.calorie = calorie; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public int getPace() { return pace; }
    public void setPace(int pace) { this.pace = pace; }
    public int getStepFreq() { return stepFreq; }
    public void setStepFreq(int stepFreq) { this.stepFreq = stepFreq; }
    public int getStride() { return stride; }
    public void setStride(int stride) { this.stride = stride; }
    public int getExerciseStatus() { return exerciseStatus; }
    public void setExerciseStatus(int exerciseStatus) { this.exerciseStatus = exerciseStatus; }
    public int getHeartRate() { return heartRate; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }

    public RealTimeSportsData copy() {
        RealTimeSportsData d = new RealTimeSportsData();
        d.step = step; d.distance = distance; d.calorie = calorie; d.duration = duration; d.speed = speed;
        d.pace = pace; d.stepFreq = stepFreq; d.stride = stride; d.exerciseStatus = exerciseStatus;
        d.heartRate = heartRate;
        return d;
    }

    @Override
    public String toString() {
        return "RealTimeSportsData{step=" + step + ", distance=" + distance + ", calorie=" + calorie + ", duration="
                + duration + ", heartRate=" + heartRate + ", status=" + exerciseStatus + "}";
    }
}
