// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

/** The tooltip settings; formatter is the chart's script text, kept as given. */
public class AATooltip {
    public Boolean enabled;
    public Boolean useHTML;
    public Boolean shared;
    public String valueSuffix;
    public String formatter;

    public AATooltip enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AATooltip useHTML(Boolean prop) {
        useHTML = prop;
        return this;
    }

    public AATooltip shared(Boolean prop) {
        shared = prop;
        return this;
    }

    public AATooltip valueSuffix(String prop) {
        valueSuffix = prop;
        return this;
    }

    /**
     * The library, unlike this setter, wraps the script in parentheses and escapes it.
     */
    public AATooltip formatter(String prop) {
        formatter = prop;
        return this;
    }
}
