// Stand-in for the watch vendor's RCSP SDK: the alarms currently on the watch.
package com.jieli.jl_rcsp.model.device;

import java.util.ArrayList;
import java.util.List;

public class AlarmListInfo {
    private final List<AlarmBean> alarmBeans;

    public AlarmListInfo(List<AlarmBean> alarmBeans) {
        this.alarmBeans = alarmBeans == null ? new ArrayList<>() : alarmBeans;
    }

    public List<AlarmBean> getAlarmBeans() {
        return alarmBeans;
    }

    @Override
    public String toString() {
        return "AlarmListInfo" + alarmBeans;
    }
}
