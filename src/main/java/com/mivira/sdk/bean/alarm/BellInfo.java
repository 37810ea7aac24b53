package com.mivira.sdk.bean.alarm;

/**
 * 闹钟铃声信息: a bell the alarm can ring with, either one of the watch's default bells (type 0,
 * cluster = bell index) or a file on the watch (type 1, cluster and device index of the file).
 */
public class BellInfo {
    private int cluster;
    private String name;
    private boolean selected;
    private byte dev;
    private int type;

    public BellInfo(int cluster, String name, boolean selected) {
        this.cluster = cluster;
        this.name = name;
        this.selected = selected;
    }

    public int getCluster() {
        return cluster;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public byte getDev() {
        return dev;
    }

    public void setDev(byte dev) {
        this.dev = dev;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
