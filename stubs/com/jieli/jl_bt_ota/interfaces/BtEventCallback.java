// Stand-in for the watch vendor's OTA SDK: connection events seen by the OTA manager
// (status codes as OnRcspCallback.CONNECTION_*).
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

public abstract class BtEventCallback {
    public void onConnection(BluetoothDevice device, int status) {
    }
}
