/*
 * Groups watch faces under a style: an int style code, a name for it and the list of WatchFace
 * entries in that group. The setter keeps the given list itself, without copying or sorting it, so
 * callers who want COMPARATOR order must sort it themselves.
 */
package com.mivira.sdk.bean.face;

import java.util.List;

/**
 * Describe: 表盘分组样式
 */

public class WatchFaceStyleGroup {
    /**
     * 样式
     */
    private int style;
    /**
     * 样式名称
     */
    private String styleName;

    /**
     * 表盘列表
     */
    private List<WatchFace> watchFaces;

    public int getStyle() {
        return style;
    }

    public String getStyleName() {
        return styleName;
    }

    public List<WatchFace> getWatchFaces() {
        return watchFaces;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setWatchFaces(List<WatchFace> watchFaces) {
        this.watchFaces = watchFaces;
    }

    @Override
    public String toString() {
        // The list prints through each WatchFace's own toString.
        return "WatchFaceStyleGroup{" +
                "style=" + style +
                ", styleName='" + styleName + '\'' +
                ", watchFaces=" + watchFaces +
                '}';
    }
}
