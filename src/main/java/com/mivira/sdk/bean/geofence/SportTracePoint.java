/*
 * Holds one point of a sport trace: a cid, an sn string, a time kept as text, and a latitude and
 * longitude. Values are stored exactly as set, with no checks or conversion, and toString prints
 * them for logs.
 */
package com.mivira.sdk.bean.geofence;

public class SportTracePoint {
    /**
     * Every field uses a wrapper type, so each starts as null and toString prints null for any
     * value never set; unboxing a null getLat or getLon into a double throws.
     */
    private Integer cid;
    private String sn;
    private String dataTime;
    private Double lat;                // 纬度
    private Double lon;                // 经度

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "SportTracePoint{" +
                "cid=" + cid +
                ", sn='" + sn + '\'' +
                ", dataTime='" + dataTime + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                '}';
    }
}
