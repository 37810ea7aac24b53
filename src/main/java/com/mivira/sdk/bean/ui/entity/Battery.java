/*
 * An immutable battery snapshot: both fields are final and set only through the constructors.
 */
package com.mivira.sdk.bean.ui.entity;

import com.mivira.sdk.bean.device.MiviRaDeviceRecord;

/**
 * A device's battery level (percent) as reported, with the device record it belongs to (null
 * before any report).
 */
public class Battery {
    private final MiviRaDeviceRecord record;
    private final int battery;

    /**
     * This is a placeholder with a null record and a level of 0. Only the null record tells it
     * apart from a real report of 0%.
     */
    public Battery() {
        this(null, 0);
    }

    public Battery(MiviRaDeviceRecord record, int battery) {
        this.record = record;
        this.battery = battery;
    }

    public MiviRaDeviceRecord getRecord() {
        return record;
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public String toString() {
        // Prints, for example, Battery{80%, record=null}, using the record's own toString.
        return "Battery{" + battery + "%, record=" + record + "}";
    }
}
