// Stand-in for the watch vendor's RCSP SDK: device and time helpers.
package com.jieli.jl_rcsp.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class RcspUtil {
    private RcspUtil() {
    }

    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    /** The device of a MAC address, or null when the address is not valid or there is no adapter. */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) return null;
        return adapter.getRemoteDevice(mac.toUpperCase());
    }

    /** A watch timestamp (unsigned seconds since 1970-01-01 UTC) as epoch milliseconds. */
    public static long intToTime(int time) {
        return (time & 0xFFFFFFFFL) * 1000L;
    }
}
