// Stand-in for the watch vendor's OTA SDK: firmware OTA over Bluetooth to the simulated watch
// (the firmware file is recorded on SimulatedWatch and the version code goes up by one).
package com.jieli.jl_bt_ota.impl;

import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.io.File;

public class BluetoothOTAManager {
    public static final int ERR_NOT_CONNECTED = 4114;
    public static final int ERR_FILE_NOT_FOUND = 20484;

    private final Context context;
    private final BluetoothOTAConfigure option = new BluetoothOTAConfigure();
    private volatile boolean ota;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !SimulatedWatch.btEventCallbacks.contains(callback)) SimulatedWatch.btEventCallbacks.add(callback);
    }

    public void unregisterBluetoothCallback(BtEventCallback callback) {
        SimulatedWatch.btEventCallbacks.remove(callback);
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public boolean isOTA() {
        return ota;
    }

    /** Flashes getBluetoothOption().getFirmwareFilePath() onto the watch. */
    public void startOTA(final IUpgradeCallback callback) {
        final String path = option.getFirmwareFilePath();
        final BaseError error;
        if (!SimulatedWatch.isConnected()) error = new BaseError(ERR_NOT_CONNECTED, "Device not connected.");
        else if (path == null || !new File(path).isFile()) error = new BaseError(ERR_FILE_NOT_FOUND, "Not found ota file.");
        else error = null;
        if (error != null) {
            SimulatedWatch.post(() -> callback.onError(error));
            return;
        }
        ota = true;
        SimulatedWatch.post(() -> {
            callback.onStartOTA();
            callback.onProgress(0, 100f);
            callback.onProgress(1, 50f);
            callback.onProgress(1, 100f);
            DeviceInfo info = SimulatedWatch.getDeviceInfo();
            info.setVersionCode(info.getVersionCode() + 1);
            info.setMandatoryUpgrade(false);
            SimulatedWatch.addFirmwareUpdate(path);
            ota = false;
            callback.onStopOTA();
        });
    }

    public void cancelOTA() {
        ota = false;
    }

    public void release() {
        ota = false;
    }

    /** OTA options: the firmware file to flash. */
    public static class BluetoothOTAConfigure {
        private String firmwareFilePath;

        public String getFirmwareFilePath() { return firmwareFilePath; }
        public BluetoothOTAConfigure setFirmwareFilePath(String path) { this.firmwareFilePath = path; return this; }
    }
}
