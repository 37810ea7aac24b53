// Stand-in for the watch vendor's RCSP SDK: the raise-to-wake setting (status 0 off, 1 on,
// 2 scheduled), health-setting type 4.
package com.jieli.jl_rcsp.model.device.health;

public class LiftWristDetection implements IHealthSettingToAttr {
    public static final int TYPE = 4;

    private byte status;

    public LiftWristDetection(byte status) {
        this.status = status;
    }

    public byte getStatus() { return status; }
    public void setStatus(byte status) { this.status = status; }

    @Override
    public HealthSettingAttr toAttr() {
        return new HealthSettingAttr(TYPE, new byte[]{status});
    }

    @Override
    public String toString() {
        return "LiftWristDetection{status=" + status + "}";
    }
}
