/*
 * Builds the day view of the heart-rate chart for HeartRateChartFragment. createChartModel turns
 * the HealthChart's items into x labels and two series, lowest then highest. onChartItemSelected
 * writes a touched item's label and range into the base class's text views. Chart kind, tick
 * interval and label format are open, so the week and month pages reuse this code with columns and
 * date labels.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.mivira.sdk.bean.server.chart.HealthChart
import com.mivira.sdk.bean.server.chart.HealthChartItem

/**
 * 日心率图: the lowest and highest heart rate of each period of the day, as two lines.
 */
open class HeartRateDayChartFragment : HeartRateChartFragment() {

    /**
     * Date-picker and calendar type 0 (day); the report's timeType 1.
     */
    override val dateType: Int
        get() = 0

    override fun getChartType(): Int = 1

    override fun getInitialViewType(): Int = 0

    /**
     * Passed straight to AAChartModel.chartType; subclasses switch it to columns.
     */
    open val chartKind: String
        get() = "line"

    /**
     * Only every this-many-th category gets a label; with 6, items 0, 6, 12 and so on are
     * labelled.
     */
    open val xAxisTickInterval: Int
        get() = 6

    /**
     * The report's time as the x label: "HH:mm" of the day ("24:00" kept as is).
     */
    open fun formatLabel(time: String): String {
        if (time == "24:00") return time
        val date = DateUtil.parse(time) ?: return time
        return DateUtil.getFormat("HH:mm").format(date)
    }

    override fun createChartModel(healthChart: HealthChart): AAChartModel {
        // A missing item list draws an empty chart instead of failing.
        val items = healthChart.healthCharts ?: arrayListOf()
        // The labels and both value arrays share one index, so category i always pairs with
        // minValue i and maxValue i.
        val categories = Array(items.size) { formatLabel(items[it].time) }
        val minData = Array<Any>(items.size) { items[it].minValue }
        val maxData = Array<Any>(items.size) { items[it].maxValue }
        val minSeries = AASeriesElement()
            .name(getString(R.string.heart_rate_min))
            .data(minData)
        val maxSeries = AASeriesElement()
            .name(getString(R.string.heart_rate_max))
            .data(maxData)
        return AAChartModel()
            .chartType(chartKind)
            .categories(categories)
            .xAxisTickInterval(xAxisTickInterval)
            .legendEnabled(true)
            .dataLabelsEnabled(false)
            .tooltipEnabled(true)
            .touchEventEnabled(true)
            .colorsTheme(arrayOf<Any>("#F29989", "#F5795B"))
            .series(arrayOf(minSeries, maxSeries))
    }

    /**
     * Shows the touched period and its range; a period without a reading shows "--".
     */
    override fun onChartItemSelected(item: HealthChartItem) {
        timeTv.text = formatLabel(item.time)
        // Example: a min of 58 and a max of 96 show "58-96"; a max of 0 shows "--" whatever the
        // min is.
        valueTv.text = if (item.maxValue <= 0) "--" else "${item.minValue}-${item.maxValue}"
    }
}
