/*
 * Carries one batch of raw GPS bytes with its cid, a sport type and a start time string. The class
 * only stores and prints these values; it does not parse gpsData.
 */
package com.mivira.sdk.bean.gps;

import java.util.Arrays;

public class LocationEntity {
    public static final byte FLAG_LOCATION = 0;
    public static final byte FLAG_TIME = 1;
    /**
     * Starts as an empty string, and setStartTime turns null into an empty string, so getStartTime
     * never returns null.
     */
    private String startTime = "";
    private int cid;
    private int sportType;
    /**
     * The array is stored and returned by reference, not copied, so later changes to the caller's
     * array show through here; toString prints null while it is unset.
     */
    private byte[] gpsData;

    public int getCid() {
        return cid;
    }

    public byte[] getGpsData() {
        return gpsData;
    }

    public int getSportType() {
        return sportType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setGpsData(byte[] gpsData) {
        this.gpsData = gpsData;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(String startTime) {
        this.startTime = null == startTime ? "" : startTime;
    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "cid='" + cid + '\'' +
                ", sportType=" + sportType +
                ", startTime=" + startTime +
                ", gpsData=" + Arrays.toString(gpsData) +
                '}';
    }
}
