// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AATitle {
    public String text;

    public AATitle text(String prop) {
        text = prop;
        return this;
    }
}
