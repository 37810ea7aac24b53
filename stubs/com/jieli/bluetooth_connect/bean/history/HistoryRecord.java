// Stand-in for the watch vendor's Bluetooth connection SDK: a device the phone has connected to.
package com.jieli.bluetooth_connect.bean.history;

public class HistoryRecord {
    private final String name;
    private final String address;
    private final long connectTime;

    public HistoryRecord(String name, String address, long connectTime) {
        this.name = name;
        this.address = address;
        this.connectTime = connectTime;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public long getConnectTime() { return connectTime; }

    @Override
    public String toString() {
        return "HistoryRecord{" + name + ", " + address + ", " + connectTime + "}";
    }
}
