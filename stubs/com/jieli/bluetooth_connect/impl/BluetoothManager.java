// Stand-in for the watch vendor's Bluetooth connection SDK: BLE scan, connect/disconnect and the
// history of connected devices. Scans find the simulated watch (SimulatedWatch) while it is in
// range; events go to registered BluetoothEventCallbacks on the main looper.
package com.jieli.bluetooth_connect.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {
    private static final BluetoothManager INSTANCE = new BluetoothManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HistoryRecord> history = new ArrayList<>();
    private boolean scanning;
    private final Runnable scanTimeout = this::stopBLEScan;

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    public void registerBluetoothCallback(BluetoothEventCallback callback) {
        if (callback != null && !SimulatedWatch.bluetoothCallbacks.contains(callback)) SimulatedWatch.bluetoothCallbacks.add(callback);
    }

    public void unregisterBluetoothCallback(BluetoothEventCallback callback) {
        SimulatedWatch.bluetoothCallbacks.remove(callback);
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    /** Scans for timeoutMs; the watch is reported once if it is in range and not connected. */
    public synchronized boolean startBLEScan(long timeoutMs) {
        // Returns true even with Bluetooth off or without scan permission, because no radio scan
        // is started, whereas a real Android BLE scan cannot run while the adapter is disabled.
        if (scanning) return true;
        scanning = true;
        handler.post(() -> {
            for (BluetoothEventCallback cb : SimulatedWatch.bluetoothCallbacks) cb.onDiscoveryStatus(true, true);
            if (isScanning() && SimulatedWatch.isInRange() && !SimulatedWatch.isConnected()) {
                BluetoothDevice device = SimulatedWatch.device();
                for (BluetoothEventCallback cb : SimulatedWatch.bluetoothCallbacks) cb.onBtDiscovery(device, SimulatedWatch.scanMessage());
            }
        });
        handler.postDelayed(scanTimeout, timeoutMs > 0 ? timeoutMs : 30_000L);
        return true;
    }

    public void stopBLEScan() {
        synchronized (this) {
            if (!scanning) return;
            scanning = false;
        }
        handler.removeCallbacks(scanTimeout);
        handler.post(() -> {
            for (BluetoothEventCallback cb : SimulatedWatch.bluetoothCallbacks) cb.onDiscoveryStatus(true, false);
        });
    }

    /** Connects to the device; succeeds for the simulated watch while it is in range. */
    public void connectBLEDevice(BluetoothDevice device) {
        stopBLEScan();
        if (SimulatedWatch.isWatch(device) && SimulatedWatch.isInRange()) {
            synchronized (this) {
                removeRecord(device.getAddress());
                history.add(0, new HistoryRecord(SimulatedWatch.name(), device.getAddress(), System.currentTimeMillis()));
            }
        }
        // Every device is passed to SimulatedWatch.connect, whether or not it is the watch and
        // whether or not it is in range, and no Bluetooth link is opened the way the SDK opens one
        // to a real device.
        SimulatedWatch.connect(device);
    }

    public void disconnectBLEDevice(BluetoothDevice device) {
        if (SimulatedWatch.isWatch(device)) SimulatedWatch.disconnect();
    }

    public BluetoothDevice getConnectedDevice() {
        return SimulatedWatch.isConnected() ? SimulatedWatch.device() : null;
    }

    public boolean isConnectedDevice(BluetoothDevice device) {
        return SimulatedWatch.isConnected() && SimulatedWatch.isWatch(device);
    }

    public synchronized List<HistoryRecord> getHistoryRecordList() {
        return new ArrayList<>(history);
    }

    /** Forgets a connected device (disconnecting it first). */
    public void removeHistoryRecord(String address, final OnHistoryRecordCallback callback) {
        final HistoryRecord removed;
        synchronized (this) {
            removed = removeRecord(address);
        }
        if (removed != null && SimulatedWatch.isConnected() && address.equalsIgnoreCase(SimulatedWatch.address())) {
            SimulatedWatch.disconnect();
        }
        if (callback == null) return;
        handler.post(() -> {
            if (removed != null) callback.onSuccess(removed);
            else callback.onFailed(1, "no history record of " + address);
        });
    }

    private HistoryRecord removeRecord(String address) {
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).getAddress().equalsIgnoreCase(address)) return history.remove(i);
        }
        return null;
    }
}
