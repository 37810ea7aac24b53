// Stand-in for the watch vendor's RCSP SDK: a health setting that can be written to the watch.
package com.jieli.jl_rcsp.model.device.health;

public interface IHealthSettingToAttr {
    HealthSettingAttr toAttr();
}
