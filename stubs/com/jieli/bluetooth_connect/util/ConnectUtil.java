// Stand-in for the watch vendor's Bluetooth connection SDK: permission check for connecting.
package com.jieli.bluetooth_connect.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ConnectUtil {
    private ConnectUtil() {
    }

    /** Whether the app may connect to Bluetooth devices (BLUETOOTH_CONNECT from Android 12). */
    public static boolean isHasConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        return context != null && context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }
}
