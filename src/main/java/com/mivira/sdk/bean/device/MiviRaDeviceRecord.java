/*
 * Tracks one device together with its runtime details: the device bean, the BluetoothDevice that
 * connected, a ConnectionStatus, battery level, a source code (SOURCE_MIVIRA or SOURCE_SERVER) and
 * a server-side firmware version code and name. A null status is reported and parcelled as
 * Disconnected, so neither getStatus nor a parcelled copy yields null. writeToParcel and the
 * Parcel constructor must keep the same field order, and the nested MiviRaDevice is parcelled
 * through its own CREATOR.
 */
package com.mivira.sdk.bean.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.ConnectionStatus;

/**
 * Wraps a MiviRaDevice with live connection state; equality and hashing follow only the wrapped
 * device, and so only its MAC.
 */
public final class MiviRaDeviceRecord implements Parcelable {

    /**来源：本地 Mivira 设备*/
    public static final int SOURCE_MIVIRA = 1;
    /**服务器 管理的设备*/
    public static final int SOURCE_SERVER = 2;

    public static final String DEFAULT_NAME = "Watch";

    private MiviRaDevice device;

    /**
     * 连接成功的物理设备BluetoothDevice
     * */
    private BluetoothDevice connectedDev;


    /**
     * Null until set; getStatus and writeToParcel treat null as Disconnected.
     */
    private ConnectionStatus status;

    /**
     * 电池
     */
    private int battery;

    /**
     * com.mivira.sdk.bean.device.MiviRaDeviceRecord#SOURCE_MIVIRA
     * com.mivira.sdk.bean.device.MiviRaDeviceRecord#SOURCE_SERVER
     */
    private int source;
    /** 固件版本号 Server*/
    private int firmwareVersionCodeServer;
    /** 固件版本名称 Server*/
    private String firmwareVersionNameServer;

    /**
     * Sets only the device. status stays null and reads as Disconnected, and source starts at 0,
     * which matches neither SOURCE constant.
     */
    public MiviRaDeviceRecord(MiviRaDevice device) {
        this.device = device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        // Requires the exact class, then defers to MiviRaDevice.equals. Two records therefore
        // match when their devices share a MAC, or when both devices are null.
        if(obj != null){
            Class<?> objclazz = obj.getClass();
            if(MiviRaDeviceRecord.class == objclazz){
                MiviRaDeviceRecord that = (MiviRaDeviceRecord)obj;
                return Objects.equals(device, that.device);
            }
        }
        return false;
    }

    public int getBattery() {
        return battery;
    }

    public BluetoothDevice getConnectedDev() {
        return connectedDev;
    }

    public MiviRaDevice getDevice() {
        return device;
    }

    public int getFirmwareVersionCodeServer() {
        return firmwareVersionCodeServer;
    }

    public String getFirmwareVersionNameServer() {
        return firmwareVersionNameServer;
    }

    public int getSource() {
        return source;
    }

    public ConnectionStatus getStatus() {
        return status == null ? ConnectionStatus.Disconnected : status;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps device in a one-element array, giving 31 plus the device hash, or 31
        // for a null device. This keeps equal records hashing alike.
        return Objects.hash(device);
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setConnectedDev(BluetoothDevice connectedDev) {
        this.connectedDev = connectedDev;
    }

    public void setDevice(MiviRaDevice device) {
        this.device = device;
    }

    public void setFirmwareVersionCodeServer(int firmwareVersionCodeServer) {
        this.firmwareVersionCodeServer = firmwareVersionCodeServer;
    }

    public void setFirmwareVersionNameServer(String firmwareVersionNameServer) {
        this.firmwareVersionNameServer = firmwareVersionNameServer;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(ConnectionStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MiviRaDeviceRecord{" +
                "device=" + device +
                ", connectedDev=" + connectedDev +
                ", status=" + status +
                ", battery=" + battery +
                ", 固件版本_Server=" + firmwareVersionCodeServer +"="+firmwareVersionNameServer+
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: device, connectedDev, status code,
        // battery, source, then both server firmware fields.
        dest.writeParcelable(this.device, flags);
        dest.writeParcelable(this.connectedDev, flags);
        // Stores the enum as its numeric code, with null replaced by Disconnected.
        dest.writeInt((this.status == null ? ConnectionStatus.Disconnected : this.status).getCode());
        dest.writeInt(this.battery);
        dest.writeInt(this.source);
        dest.writeInt(this.firmwareVersionCodeServer);
        dest.writeString(this.firmwareVersionNameServer);
    }

    public MiviRaDeviceRecord(Parcel in) {
        // Each readParcelable gets the class loader of the expected type so the framework can find
        // that type's CREATOR.
        this.device = in.readParcelable(MiviRaDevice.class.getClassLoader());
        this.connectedDev = in.readParcelable(BluetoothDevice.class.getClassLoader());
        // If fromCode returns null, status falls back to Disconnected.
        ConnectionStatus s = ConnectionStatus.fromCode(in.readInt());
        this.status = s == null ? ConnectionStatus.Disconnected : s;
        this.battery = in.readInt();
        this.source = in.readInt();
        this.firmwareVersionCodeServer = in.readInt();
        this.firmwareVersionNameServer = in.readString();
    }

    public static final Parcelable.Creator<MiviRaDeviceRecord> CREATOR = new Parcelable.Creator<MiviRaDeviceRecord>() {
        @Override
        public MiviRaDeviceRecord createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel's order.
            return new MiviRaDeviceRecord(source);
        }

        @Override
        public MiviRaDeviceRecord[] newArray(int size) {
            return new MiviRaDeviceRecord[size];
        }
    };
}
