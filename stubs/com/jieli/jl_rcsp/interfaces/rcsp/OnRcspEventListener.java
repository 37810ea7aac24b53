// Stand-in for the watch vendor's RCSP SDK: data events the watch reports (battery, health data,
// health settings, workout state, alarms).
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.device.AlarmListInfo;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.device.DefaultAlarmBell;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;

import java.util.List;

public abstract class OnRcspEventListener {
    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
    }

    public void onHealthDataChange(BluetoothDevice device, HealthData data) {
    }

    public void onHealthSettingChange(BluetoothDevice device, HealthSettingInfo info) {
    }

    /** Workout state of the watch: 0 stopped, 1 running, 2 paused. */
    public void onSportsState(BluetoothDevice device, int state) {
    }

    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmList) {
    }

    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> bells) {
    }
}
