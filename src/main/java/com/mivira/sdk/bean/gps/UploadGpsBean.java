/*
 * Holds one GPS sample as coordinates in text form, a numeric time and an sn string, with getters,
 * setters and a toString for logs.
 */
package com.mivira.sdk.bean.gps;

public class UploadGpsBean {
    /**
     * Latitude and longitude are kept as text, unlike the Double fields of SportTracePoint, so no
     * numeric check or rounding is applied here.
     */
    private String lat;
    private String lon;
    private long dataTime;
    private String sn;

    public long getDataTime() {
        return dataTime;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getSn() {
        return sn;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "UploadGpsBean{" +
                "lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", dataTime=" + dataTime +
                ", sn='" + sn + '\'' +
                '}';
    }
}
