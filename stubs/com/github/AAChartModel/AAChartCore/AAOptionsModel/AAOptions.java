// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

/**
 * The full chart description AAChartView draws: what AAChartModel.aa_toAAOptions() carried over
 * (type, categories, series, colours, ...) plus the tooltip, y axes and plot options callers adjust.
 */
public class AAOptions {
    /**
     * The library nests these: chart type under chart, categories under xAxis, theme colours as
     * colors.
     */
    public String chartType;
    public String stacking;
    public String[] categories;
    /** AASeriesElement entries. */
    public Object[] series;
    /** Colour strings handed to series that have no colour of their own, in order. */
    public Object[] colorsTheme;
    public Boolean legendEnabled;
    public Boolean dataLabelsEnabled;
    public Boolean touchEventEnabled;
    public Number xAxisTickInterval;
    public Number markerRadius;
    public String markerSymbol;
    public String markerSymbolStyle;

    public AATooltip tooltip = new AATooltip();
    public AAYAxis[] yAxisArray;
    public AAPlotOptions plotOptions = new AAPlotOptions();

    public AAOptions tooltip(AATooltip prop) {
        tooltip = prop;
        return this;
    }

    public AAOptions yAxisArray(AAYAxis[] prop) {
        yAxisArray = prop;
        return this;
    }
}
