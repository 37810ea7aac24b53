// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

/** What AAChartView reports when a touch moves over a point: the point's index. */
public class AAMoveOverEventMessageModel {
    /**
     * The library's model also carries name, x, y, category and offset.
     */
    public Integer index;
}
