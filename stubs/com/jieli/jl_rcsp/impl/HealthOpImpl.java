// Stand-in for the watch vendor's RCSP SDK: health operations (health settings, live health
// data, workouts) on the simulated watch.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.model.RealTimeSportsData;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;
import com.jieli.jl_rcsp.model.device.health.IHealthSettingToAttr;
import com.jieli.jl_rcsp.model.device.health.LiftWristDetection;
import com.jieli.jl_rcsp.model.device.health.SportsInfo;
import com.jieli.jl_rcsp.model.device.health.UserInfo;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.util.List;

public class HealthOpImpl {
    private final RcspOpImpl rcspOp;

    public HealthOpImpl(RcspOpImpl rcspOp) {
        this.rcspOp = rcspOp;
    }

    public RcspOpImpl getRcspOp() {
        return rcspOp;
    }

    public BluetoothDevice getConnectedDevice() {
        return rcspOp.getConnectedDevice();
    }

    /** Reads the health settings (mask: bit per setting type); listeners get onHealthSettingChange. */
    public void readHealthSettings(final BluetoothDevice device, int mask, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final HealthSettingInfo info = SimulatedWatch.getDeviceInfo().getHealthSettingInfo();
        SimulatedWatch.post(() -> {
            for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onHealthSettingChange(device, info);
            if (callback != null) callback.onSuccess(true);
        });
    }

    /** Writes one health setting (the user's body data, raise-to-wake) to the watch. */
    public void configHealthSettings(final BluetoothDevice device, IHealthSettingToAttr setting, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device) || setting == null) {
            RcspOpImpl.fail(callback);
            return;
        }
        final HealthSettingInfo info = SimulatedWatch.getDeviceInfo().getHealthSettingInfo();
        synchronized (SimulatedWatch.class) {
            if (setting instanceof UserInfo) info.setUserInfo(((UserInfo) setting).copy());
            else if (setting instanceof LiftWristDetection) info.setLiftWristDetection(new LiftWristDetection(((LiftWristDetection) setting).getStatus()));
        }
        SimulatedWatch.post(() -> {
            if (callback != null) callback.onSuccess(true);
            for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onHealthSettingChange(device, info);
        });
    }

    /** Reads live health data (heart rate, steps, blood oxygen); listeners get onHealthDataChange for each. */
    public void readHealthData(final BluetoothDevice device, int mask, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final List<HealthData> data = SimulatedWatch.healthData();
        SimulatedWatch.post(() -> {
            for (HealthData d : data) {
                for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onHealthDataChange(device, d);
            }
            if (callback != null) callback.onSuccess(true);
        });
    }

    public void readSportsInfo(BluetoothDevice device, final OnOperationCallback<SportsInfo> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final SportsInfo info = SimulatedWatch.getDeviceInfo().getSportsInfo();
        SimulatedWatch.post(() -> callback.onSuccess(info));
    }

    /** Starts a workout of this type on the watch; listeners get onSportsState(1). */
    public void startSports(final BluetoothDevice device, int type, final OnOperationCallback<Boolean> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        SportsInfo old = SimulatedWatch.getDeviceInfo().getSportsInfo();
        SimulatedWatch.getDeviceInfo().setSportsInfo(new SportsInfo(type, 1, old.getRecordFileId(), old.getRecordFileSize()));
        SimulatedWatch.setSportStarted(true);
        SimulatedWatch.post(() -> {
            if (callback != null) callback.onSuccess(true);
            for (OnRcspEventListener l : SimulatedWatch.eventListeners) l.onSportsState(device, 1);
        });
    }

    public void readRealTimeSportsData(BluetoothDevice device, final OnOperationCallback<RealTimeSportsData> callback) {
        if (!rcspOp.isWatchInitialized(device)) {
            RcspOpImpl.fail(callback);
            return;
        }
        final RealTimeSportsData data = SimulatedWatch.getRealTimeSportsData();
        SimulatedWatch.post(() -> callback.onSuccess(data));
    }
}
