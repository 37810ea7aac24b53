// Stand-in for the watch vendor's Bluetooth connection SDK: scan and connection events
// (status codes as OnRcspCallback.CONNECTION_*).
package com.jieli.bluetooth_connect.interfaces.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;

public abstract class BluetoothEventCallback {
    /** A scan started or stopped. */
    public void onDiscoveryStatus(boolean ble, boolean start) {
    }

    public void onBtDiscovery(BluetoothDevice device, BleScanMessage message) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }
}
