// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

/** Labels drawn on a series' points: text colour, box border and background colours, box shape. */
public class AADataLabels {
    public String color;
    public String borderColor;
    public String shape;
    public String backgroundColor;

    public AADataLabels color(String prop) {
        color = prop;
        return this;
    }

    public AADataLabels borderColor(String prop) {
        borderColor = prop;
        return this;
    }

    public AADataLabels shape(String prop) {
        shape = prop;
        return this;
    }

    public AADataLabels backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }
}
