/*
 * Renders a column chart of motion data by building an AAChartModel from a MotionChart. Each
 * MotionChartItem value becomes one column, in list order, and the series colour comes from the
 * clock's theme colour. The open hooks for border width, categories, value mapping and date
 * formatting let subclasses reuse the same build. Tapping a column writes its date as MM/dd and
 * its value into dateTv and stepNumTv.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.mivira.sdk.bean.server.chart.MotionChart
import com.mivira.sdk.bean.server.chart.MotionChartItem
import java.util.Calendar

// 柱状图
open class ColumnChartFragment : MotionColumnChart() {

    override fun hasStepAverage(): Boolean {
        return true
    }

    override fun getChartType(): Int {
        return 2
    }

    override val dateType: Int get() {
        return 1
    }

    override val borderRadius: Int get() {
        return 12
    }

    open fun getBorderWidth(): Int {
        return 1
    }

    /**
     * By default there is one category per short weekday name, read with the fragment's context.
     */
    open fun getCategories(): Array<String> {
        val ctx = requireContext()
        return ChartLabelUtils.weekdayNamesShort(ctx)
    }

    override val xAxisTickInterval: Int get() {
        return 1
    }

    override fun buildChartModel(chart: MotionChart): AAChartModel {
        val motionCharts = chart.motionCharts
        val datas: Array<Any?> = toValues(motionCharts)

        // clock is force-unwrapped, so building the model before SettingsHolder.clock is set
        // throws a NullPointerException.
        val d = SettingsHolder.clock!!.themeColorRes()
        val color = AvatarLoader.getColorHex(requireContext(), d)
        val element = AASeriesElement()
            .name(getString(StringRes.chart_series_name))
            .borderRadius(borderRadius)
            .borderWidth(getBorderWidth())
            .color(color)
            .data(datas)
        return AAChartModel()
            .categories(getCategories())
            .chartType("column")
            .xAxisTickInterval(xAxisTickInterval)
            .dataLabelsEnabled(false)
            .legendEnabled(false)
            .colorsTheme(StepDataFragment.getColors)
            .touchEventEnabled(true)
            .markerSymbolStyle("borderBlank")
            .series(arrayOf(element))
    }

    /**
     * Copies each item's value to the same index, so column i matches item i; an empty list gives
     * an empty array and a chart with no columns.
     */
    open fun toValues(list: List<MotionChartItem>): Array<Any?> {
        val arr = arrayOfNulls<Any>(list.size)
        for (i in arr.indices) {
            arr[i] = list[i].value
        }
        return arr
    }

    /**
     * When parsing returns null, the calendar keeps the current time, so an unparseable date shows
     * today's month and day instead of failing.
     */
    open fun formatDate(date: String): String {
        val parse = DateUtil.parse(date)
        val calendar = Calendar.getInstance()

        if (parse != null) {
            calendar.time = parse
        }

        val format = DateUtil.getFormat("MM/dd")
        return format.format(calendar.time)
    }

    override fun onChartItemTapped(item: MotionChartItem) {
        dateTv.text = formatDate(item.time)
        stepNumTv.text = item.value.toString() + ""
    }

    companion object {
        fun newInstance(): ColumnChartFragment {
            return ColumnChartFragment()
        }
    }

}
