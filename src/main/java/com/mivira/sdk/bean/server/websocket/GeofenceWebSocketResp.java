/*
 * Holds one geofence alarm pushed over the websocket: the device sn, whether the device left or
 * entered the fence, its position and a time string. It has plain getters and setters and a
 * toString for logging.
 */
package com.mivira.sdk.bean.server.websocket;

public class GeofenceWebSocketResp {
    /**
     * Values expected in alarmType: 1 means the device left the fence and 2 means it entered.
     * alarmType is a boxed Integer, so it is null when never set, and comparing it with == to
     * these int constants would then throw on unboxing.
     */
    public static final int ALARM_TYPE_EXIT = 1;
    public static final int ALARM_TYPE_ENTER = 2;
    private Integer alarmType;
    private String sn;
    /**
     * Longitude and latitude are boxed Doubles and stay null until set.
     */
    private Double lon;
    private Double lat;
    /**
     * Stored as the raw string; nothing here parses it.
     */
    private String dataTime;

    public Integer getAlarmType() {
        return alarmType;
    }

    public String getDataTime() {
        return dataTime;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getSn() {
        return sn;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "GeofenceWebSocketResp{" +
                "alarmType=" + alarmType +
                ", sn='" + sn + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", dataTime=" + dataTime +
                '}';
    }
}
