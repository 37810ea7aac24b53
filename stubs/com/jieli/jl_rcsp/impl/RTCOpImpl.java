// Stand-in for the watch vendor's RCSP SDK: alarm operations on the simulated watch; list reads
// answer through OnRcspEventListener (onAlarmListChange, onAlarmDefaultBellListChange).
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.model.command.AlarmExpandCmd;
import com.jieli.jl_rcsp.model.device.AlarmBean;
import com.jieli.jl_rcsp.model.device.AlarmListInfo;
import com.jieli.jl_rcsp.model.device.DefaultAlarmBell;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.util.ArrayList;
import java.util.List;

public class RTCOpImpl {
    private final RcspOpImpl rcspOp;

    public RTCOpImpl(RcspOpImpl rcspOp) {
        this.rcspOp = rcspOp;
    }

    public RcspOpImpl getRcspOp() {
        return rcspOp;
    }

    public BluetoothDevice getConnectedDevice() {
        return rcspOp.getConnectedDevice();
    }

    public void readAlarmList(BluetoothDevice device, OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        notifyAlarmList(device, callback);
    }

    public void readAlarmDefaultBellList(final BluetoothDevice device, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final List<DefaultAlarmBell> bells = SimulatedWatch.getDefaultBells();
        SimulatedWatch.post(() -> {
            for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onAlarmDefaultBellListChange(device, bells);
            if (callback != null) callback.onSuccess(true);
        });
    }

    /** Adds the alarm, or replaces the one in the same slot (index). */
    public void addOrModifyAlarm(BluetoothDevice device, AlarmBean alarm, OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device) || alarm == null) {
            RcspOpImpl.fail(callback);
            return;
        }
        SimulatedWatch.putAlarm(alarm);
        notifyAlarmList(device, callback);
    }

    public void deleteAlarm(BluetoothDevice device, AlarmBean alarm, OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device) || alarm == null) {
            RcspOpImpl.fail(callback);
            return;
        }
        SimulatedWatch.removeAlarm(alarm.getIndex());
        notifyAlarmList(device, callback);
    }

    /** Bell settings of the alarms whose bits are set in mask (bit n = slot n). */
    public void readAlarmBellArgs(BluetoothDevice device, byte mask, final OnOperationCallback<List<? extends AlarmExpandCmd.BellArg>> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final List<AlarmExpandCmd.BellArg> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            if ((mask & (1 << i)) == 0) continue;
            AlarmExpandCmd.BellArg arg = SimulatedWatch.getBellArg(i);
            list.add(arg != null ? arg : new AlarmExpandCmd.BellArg(i, true, 5, 3));
        }
        SimulatedWatch.post(() -> callback.onSuccess(list));
    }

    public void setAlarmBellArg(BluetoothDevice device, AlarmExpandCmd.BellArg arg, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device) || arg == null) {
            RcspOpImpl.fail(callback);
            return;
        }
        SimulatedWatch.putBellArg(arg);
        if (callback != null) SimulatedWatch.post(() -> callback.onSuccess(true));
    }

    /** Plays a bell once on the watch as a preview: type 0 a default bell, 1 a file on storage dev at cluster. */
    public void auditionAlarmBell(BluetoothDevice device, int type, byte dev, int cluster, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        SimulatedWatch.auditionBell(type, dev, cluster);
        if (callback != null) SimulatedWatch.post(() -> callback.onSuccess(true));
    }

    /** Stops a ringing alarm on the watch. */
    public void stopAlarmBell(BluetoothDevice device, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        SimulatedWatch.setAlarmRinging(false);
        if (callback != null) SimulatedWatch.post(() -> callback.onSuccess(true));
    }

    private void notifyAlarmList(final BluetoothDevice device, final OnOperationCallback<Boolean> callback) {
        final AlarmListInfo info = new AlarmListInfo(SimulatedWatch.getAlarms());
        SimulatedWatch.post(() -> {
            if (callback != null) callback.onSuccess(true);
            for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onAlarmListChange(device, info);
        });
    }
}
