/*
 * Pairs a Bluetooth device with its ConnectResult in an immutable value. The constructor sets both
 * final fields once, the getters return them, and toString formats them for logs.
 */
package com.mivira.sdk.bean.connect;

import android.bluetooth.BluetoothDevice;

import unnamed.ConnectResult;

/**
 * 手机app<->手表连接状态数据
 */
public class AppConnectionData {

    private final BluetoothDevice device;
    private final ConnectResult appConnection;

    /**
     * Neither argument is checked for null, and toString then prints "null".
     */
    public AppConnectionData(BluetoothDevice device, ConnectResult appConnection) {
        this.device = device;
        this.appConnection = appConnection;
    }

    public ConnectResult getAppConnection() {
        return appConnection;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "AppConnectionData{" +
                "device=" + device +
                ", appConnection=" + appConnection +
                '}';
    }

}
