/*
 * Carries four strings for a locally made custom watch face: a device serial, a face uuid, a name
 * and the local path of its background image. Each field starts as an empty string rather than
 * null, but the setters store whatever they are given, null included.
 */
package com.mivira.sdk.bean.face;

/**
 * Describe: 本地自定义表盘文件信息
 */

public class CustomWatchFace {
    /**
     * 设备编号
     */
    private String watchSn="";
    /**
     * 表盘编号
     */
    private String faceUuid="";
    /**
     * 表盘名称
     */
    private String name="";
    /**
     * 表盘背景本地路径
     */
    private String customBgPath="";


    public String getCustomBgPath() {
        return customBgPath;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public String getName() {
        return name;
    }

    public String getWatchSn() {
        return watchSn;
    }

    public void setCustomBgPath(String customBgPath) {
        this.customBgPath = customBgPath;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWatchSn(String watchSn) {
        this.watchSn = watchSn;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as '' and a null one as
        // 'null'.
        return "CustomWatchFace{" +
                "watchSn='" + watchSn + '\'' +
                ", faceUuid='" + faceUuid + '\'' +
                ", name='" + name + '\'' +
                ", customBgPath='" + customBgPath + '\'' +
                '}';
    }
}
