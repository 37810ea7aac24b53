// Stand-in for the watch vendor's Bluetooth connection SDK: adapter and device helpers.
package com.jieli.bluetooth_connect.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

public final class BluetoothUtil {
    private BluetoothUtil() {
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The device of a MAC address, or null when the address is not valid or there is no adapter. */
    public static BluetoothDevice getRemoteDevice(Context context, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) return null;
        return adapter.getRemoteDevice(mac.toUpperCase());
    }

    public static boolean isSameDevice(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }
}
