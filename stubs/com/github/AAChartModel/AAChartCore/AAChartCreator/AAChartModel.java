// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATooltip;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAYAxis;

/** The short chart description callers build; aa_toAAOptions() turns it into the AAOptions that are drawn. */
public class AAChartModel {
    /**
     * Every field starts null here, while the library's model constructor presets many of them,
     * with the legend and the tooltip among those enabled.
     */
    public String chartType;
    public String stacking;
    public Boolean legendEnabled;
    public Boolean dataLabelsEnabled;
    public Boolean tooltipEnabled;
    public Boolean touchEventEnabled;
    public String tooltipValueSuffix;
    public Number xAxisTickInterval;
    public Number yAxisMin;
    public Number yAxisMax;
    public Number markerRadius;
    public String markerSymbol;
    public String markerSymbolStyle;
    public String[] categories;
    public Object[] colorsTheme;
    public Object[] series;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel stacking(String prop) {
        stacking = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean prop) {
        tooltipEnabled = prop;
        return this;
    }

    public AAChartModel touchEventEnabled(Boolean prop) {
        touchEventEnabled = prop;
        return this;
    }

    public AAChartModel tooltipValueSuffix(String prop) {
        tooltipValueSuffix = prop;
        return this;
    }

    public AAChartModel xAxisTickInterval(Number prop) {
        xAxisTickInterval = prop;
        return this;
    }

    public AAChartModel yAxisMin(Number prop) {
        yAxisMin = prop;
        return this;
    }

    public AAChartModel yAxisMax(Number prop) {
        yAxisMax = prop;
        return this;
    }

    public AAChartModel markerRadius(Number prop) {
        markerRadius = prop;
        return this;
    }

    public AAChartModel markerSymbol(String prop) {
        markerSymbol = prop;
        return this;
    }

    public AAChartModel markerSymbolStyle(String prop) {
        markerSymbolStyle = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel colorsTheme(Object[] prop) {
        colorsTheme = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }

    public AAOptions aa_toAAOptions() {
        // Fields are copied straight across, whereas the library's conversion builds the full
        // chart, axis, legend and plot options from them.
        AAOptions options = new AAOptions();
        options.chartType = chartType;
        options.stacking = stacking;
        options.categories = categories;
        options.series = series;
        options.colorsTheme = colorsTheme;
        options.legendEnabled = legendEnabled;
        options.dataLabelsEnabled = dataLabelsEnabled;
        options.touchEventEnabled = touchEventEnabled;
        options.xAxisTickInterval = xAxisTickInterval;
        options.markerRadius = markerRadius;
        options.markerSymbol = markerSymbol;
        options.markerSymbolStyle = markerSymbolStyle;
        options.tooltip = new AATooltip().enabled(tooltipEnabled).valueSuffix(tooltipValueSuffix);
        if (yAxisMin != null || yAxisMax != null) {
            options.yAxisArray = new AAYAxis[]{new AAYAxis().min(yAxisMin).max(yAxisMax)};
        }
        return options;
    }
}
