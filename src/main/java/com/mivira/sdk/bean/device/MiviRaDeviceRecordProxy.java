/*
 * Holds a MiviRaDeviceRecord paired with a WatchData object through plain getters and setters.
 * Both fields start null and nothing links them, so each must be set on its own before a caller
 * reads it.
 */
package com.mivira.sdk.bean.device;

public class MiviRaDeviceRecordProxy {
    private MiviRaDeviceRecord miviraRecord;
    private WatchData watchData;

    public MiviRaDeviceRecord getMiviraRecord() {
        return miviraRecord;
    }

    public WatchData getWatchData() {
        return watchData;
    }

    public void setMiviraRecord(MiviRaDeviceRecord miviraRecord) {
        this.miviraRecord = miviraRecord;
    }

    public void setWatchData(WatchData watchData) {
        this.watchData = watchData;
    }

    /**
     * Prints only miviraRecord; watchData is not printed.
     */
    @Override
    public String toString() {
        return "MiviRaDeviceRecordProxy{" +
                "miviraRecord=" + miviraRecord +
                '}';
    }
}
