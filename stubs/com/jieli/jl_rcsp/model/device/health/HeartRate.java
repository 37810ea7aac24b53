// Stand-in for the watch vendor's RCSP SDK: live heart rate (beats per minute).
package com.jieli.jl_rcsp.model.device.health;

public class HeartRate extends HealthData {
    private final int realTimeValue;

    public HeartRate(int realTimeValue) {
        super(TYPE_HEART_RATE);
        this.realTimeValue = realTimeValue;
    }

    public int getRealTimeValue() {
        return realTimeValue;
    }

    @Override
    public String toString() {
        return "HeartRate{" + realTimeValue + "}";
    }
}
