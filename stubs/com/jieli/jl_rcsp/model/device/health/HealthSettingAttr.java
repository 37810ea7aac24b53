// Stand-in for the watch vendor's RCSP SDK: one health setting as sent to the watch
// (`type` is its bit in the health-settings mask).
package com.jieli.jl_rcsp.model.device.health;

public class HealthSettingAttr {
    private final int type;
    private final byte[] data;

    public HealthSettingAttr(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() { return type; }
    public byte[] getData() { return data; }
}
