// Stand-in for the watch vendor's RCSP SDK: live blood oxygen (percent).
package com.jieli.jl_rcsp.model.device.health;

public class OxygenSaturation extends HealthData {
    private final int percent;

    public OxygenSaturation(int percent) {
        super(TYPE_BLOOD_OXYGEN);
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "OxygenSaturation{" + percent + "}";
    }
}
