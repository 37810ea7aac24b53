// Stand-in for the watch vendor's Bluetooth connection SDK: what a BLE scan saw of a device
// (raw advertisement, classic address, device type, how to connect).
package com.jieli.bluetooth_connect.bean.ble;

import java.io.Serializable;

public class BleScanMessage implements Serializable {
    private byte[] rawData;
    private String edrAddr;
    private int deviceType;
    private int connectWay;
    private int rssi;

    public byte[] getRawData() { return rawData; }
    public void setRawData(byte[] rawData) { this.rawData = rawData; }
    public String getEdrAddr() { return edrAddr; }
    public void setEdrAddr(String edrAddr) { this.edrAddr = edrAddr; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getConnectWay() { return connectWay; }
    public void setConnectWay(int connectWay) { this.connectWay = connectWay; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }

    @Override
    public String toString() {
        return "BleScanMessage{edrAddr=" + edrAddr + ", deviceType=" + deviceType + ", connectWay=" + connectWay + ", rssi=" + rssi + "}";
    }
}
