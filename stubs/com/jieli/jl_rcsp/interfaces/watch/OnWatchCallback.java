// Stand-in for the watch vendor's RCSP SDK: watch-system events on top of the RCSP link events.
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.BatteryInfo;

public abstract class OnWatchCallback extends OnRcspCallback {
    /** The watch's file system is ready (code 0) or failed to start (other codes). */
    public void onWatchSystemInit(int code) {
    }

    public void onWatchSystemException(BluetoothDevice device, int code) {
    }

    /** The watch face now shown, as a path on the watch. */
    public void onCurrentWatchInfo(BluetoothDevice device, String fatFilePath) {
    }

    public void onDevicePower(BluetoothDevice device, BatteryInfo info) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onResourceUpdateUnfinished(BluetoothDevice device) {
    }

    public void onReceiveBigData(BluetoothDevice device, int opCode, byte[] data) {
    }

    public void onBigDataError(BluetoothDevice device, BaseError error) {
    }
}
