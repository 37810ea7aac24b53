// Stand-in for the watch vendor's RCSP SDK: connection and command events of the RCSP link.
// Connection codes: CONNECTION_DISCONNECT 0, CONNECTION_OK 1, CONNECTION_FAILED 2, CONNECTION_CONNECTING 3.
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.CommandBase;

public abstract class OnRcspCallback {
    public static final int CONNECTION_DISCONNECT = 0;
    public static final int CONNECTION_OK = 1;
    public static final int CONNECTION_FAILED = 2;
    public static final int CONNECTION_CONNECTING = 3;

    public void onRcspInit(BluetoothDevice device, boolean isInit) {
    }

    public void onConnectStateChange(BluetoothDevice device, int status) {
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    /** A command the watch sent to the phone (custom FF xx commands, find-phone, ...). */
    @SuppressWarnings("rawtypes")
    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
    }

    /** A data command the watch sent to the phone. */
    @SuppressWarnings("rawtypes")
    public void onRcspDataCmd(BluetoothDevice device, CommandBase command) {
    }

    public void onPutDataToDataHandler(BluetoothDevice device, byte[] data) {
    }
}
