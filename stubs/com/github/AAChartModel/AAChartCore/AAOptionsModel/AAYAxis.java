// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

/** A y axis: its title and, when set, a fixed range and tick step. */
public class AAYAxis {
    public AATitle title;
    public Number min;
    public Number max;
    public Number tickInterval;

    public AAYAxis title(AATitle prop) {
        title = prop;
        return this;
    }

    public AAYAxis min(Number prop) {
        min = prop;
        return this;
    }

    public AAYAxis max(Number prop) {
        max = prop;
        return this;
    }

    public AAYAxis tickInterval(Number prop) {
        tickInterval = prop;
        return this;
    }
}
