// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AADataLabels;

/**
 * One series. Each data entry is a number, or a [low, high] pair (an array) for range charts;
 * type, when set, overrides the chart's type for this series.
 */
public class AASeriesElement {
    public String name;
    public String type;
    /** A colour string ("#RRGGBB") or a colour int. */
    public Object color;
    public Number borderRadius;
    public Number borderWidth;
    public AADataLabels dataLabels;
    public Object[] data;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement type(String prop) {
        type = prop;
        return this;
    }

    public AASeriesElement color(Object prop) {
        color = prop;
        return this;
    }

    public AASeriesElement borderRadius(Number prop) {
        borderRadius = prop;
        return this;
    }

    public AASeriesElement borderWidth(Number prop) {
        borderWidth = prop;
        return this;
    }

    public AASeriesElement dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }
}
