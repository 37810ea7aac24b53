// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AATools;

/** Colours as the chart's colour strings ("#RRGGBB"). */
public class AAColor {
    public static final String Red = "#FF0000";
    public static final String White = "#FFFFFF";

    public static String rgbColor(int red, int green, int blue) {
        return String.format("#%02X%02X%02X", red & 0xFF, green & 0xFF, blue & 0xFF);
    }
}
