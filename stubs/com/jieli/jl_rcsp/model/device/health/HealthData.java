// Stand-in for the watch vendor's RCSP SDK: a live health reading; `type` says which
// (0 heart rate, 3 steps, 5 blood oxygen).
package com.jieli.jl_rcsp.model.device.health;

public class HealthData {
    public static final int TYPE_HEART_RATE = 0;
    public static final int TYPE_SPORTS_STEPS = 3;
    public static final int TYPE_BLOOD_OXYGEN = 5;

    private final int type;

    public HealthData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
