/*
 * Extends the SDK's RcspOpImpl with a single upgrade flag. All the OTA-named getters and setters
 * read or write that one field, so they always agree. It also adds connection checks built on the
 * SDK's own queries.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.RcspOpImpl;

/**
 * The app's RCSP manager: the watch SDK's operation core plus whether a firmware/resource
 * upgrade (OTA) is running. Its one instance is the app's WatchManager, which wires the
 * connection, discovery and reconnect callbacks on top of it.
 */
public class RcspManager extends RcspOpImpl {
    /**
     * volatile, so a value written on one thread is seen at once by checks on other threads.
     */
    private volatile boolean otaRunning;

    public static RcspManager getInstance() {
        // Never builds an instance; it hands back WatchManager.INSTANCE.
        return WatchManager.INSTANCE;
    }

    /** True while an upgrade of the watch runs; syncs and reconnects hold off meanwhile. */
    public boolean isOtaRunning() {
        return otaRunning;
    }

    public void setOtaRunning(boolean running) {
        otaRunning = running;
    }

    public boolean isUpgrading() {
        return otaRunning;
    }

    public void setUpgrading(boolean upgrading) {
        otaRunning = upgrading;
    }

    public boolean isOta() {
        return otaRunning;
    }

    public boolean isInOta() {
        return otaRunning;
    }

    public boolean isOtaInProgress() {
        return otaRunning;
    }

    /** Whether the watch is connected. */
    public boolean isConnected() {
        // Any connected device counts, whichever watch it is.
        return getConnectedDevice() != null;
    }

    public boolean isDeviceConnected() {
        return isConnected();
    }

    public boolean isDeviceConnected(BluetoothDevice device) {
        // Unlike the no-argument form, this checks whether the SDK has initialised this particular
        // device.
        return isWatchInitialized(device);
    }
}
