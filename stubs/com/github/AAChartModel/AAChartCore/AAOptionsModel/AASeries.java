// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

/** Settings shared by every series of a chart. */
public class AASeries {
    public AASeriesEvents events;
    public Number minPointLength;

    public AASeries minPointLength(Number prop) {
        minPointLength = prop;
        return this;
    }
}
