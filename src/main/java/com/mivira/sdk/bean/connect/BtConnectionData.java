/*
 * Pairs a Bluetooth device with a ConnectionStatus in an immutable value. The constructor sets
 * both final fields once, the getters return them, and toString formats them for logs.
 */
package com.mivira.sdk.bean.connect;

import android.bluetooth.BluetoothDevice;

import unnamed.ConnectionStatus;

/**
 * 蓝牙连接状态数据
 */
public class BtConnectionData {

    private final BluetoothDevice device;
    private final ConnectionStatus btConnection;

    /**
     * Neither argument is checked for null, and toString then prints "null".
     */
    public BtConnectionData(BluetoothDevice device, ConnectionStatus btConnection) {
        this.device = device;
        this.btConnection = btConnection;
    }

    public ConnectionStatus getBtConnection() {
        return btConnection;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "BtConnectionData{" +
                "device=" + device +
                ", btConnection=" + btConnection +
                '}';
    }

}
