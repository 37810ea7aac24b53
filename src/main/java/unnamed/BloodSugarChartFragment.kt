/*
 * Draws a blood sugar column-range chart in which each bar spans one entry's minimum to maximum,
 * and shows the selected entry's date and range in two text views. buildChartOptions first calls
 * createChartModel to turn the entries into [min, max] pairs against weekday categories. It then
 * turns the model into options and replaces the tooltip, the y-axis and the minimum bar length.
 * Open members let subclasses change corner radius, border width, x-axis labels and date
 * formatting.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AADataLabels
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATitle
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATooltip
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAYAxis
import com.github.AAChartModel.AAChartCore.AATools.AAColor
import com.mivira.sdk.bean.server.chart.BloodSugarChart
import com.mivira.sdk.bean.server.chart.BloodSugarChartItem
import java.util.Calendar

/**
 * 血糖图表Fragment
 */
open class BloodSugarChartFragment : BaseBloodSugarChartFragment() {

    companion object{
        fun newInstance(): BloodSugarChartFragment {
            return BloodSugarChartFragment()
        }
    }

    override val chartType: Int = 2

    override val dateType: Int = 1

    override fun onChartItemSelected(item: BloodSugarChartItem) {
        timeTv.text = formatDateMonthDay(item.time)
        // Shows "--" only when both bounds are zero; a min of 4.2 and a max of 6.8 shows
        // "4.2-6.8", and a range with only one zero bound is still printed.
        valueTv.text = if (item.minValue == 0f && item.maxValue == 0f) "--"
        else ("${item.minValue}-${item.maxValue}")
    }

    open val borderRadius: Int
        get() = 12

    open val borderWidth: Int
        get() = 1

    /**
     * Short weekday names matched to bars by index; requireContext throws if the fragment is not
     * attached.
     */
    open val xAxisCategories: Array<String>
        get() = ChartLabelUtils.weekdayNamesShort(requireContext())

    /**
     * Copies each entry's min and max, in list order, into one [min, max] pair per bar, so entries
     * (4.0, 7.5) and (0, 0) become [[4.0, 7.5], [0, 0]]; an empty list gives a series with no
     * points.
     */
    override fun createChartModel(chart: BloodSugarChart): AAChartModel {
        val timeStr = chart.bloodSugarCharts
        val len = timeStr.size
        // 新建二维数组，包含每天不同时间的最小值、最大值
        val data = Array(len) { Array(2) { 0f } }
        for (i in 0 until len) {
            val temp = timeStr[i]
            val temStart = temp.minValue
            val temEnd = temp.maxValue
            data[i][0] = temStart
            data[i][1] = temEnd
        }
        // One unnamed series, so the tooltip line built in buildChartOptions starts with ": "
        // before the range.
        val aaSeriesElements =
            arrayOf(
                AASeriesElement()
                    .name("")
                    .dataLabels(AADataLabels().shape("callout").backgroundColor(AAColor.White))
                    .type("columnrange")
                    .color(unitText)
                    .borderRadius(borderRadius)
                    .borderWidth(borderWidth)
                    .data(data)
            )

        return AAChartModel()
            .categories(xAxisCategories)
            .chartType("columnrange")
            .dataLabelsEnabled(false)
            .xAxisTickInterval(defaultViewType)
            .tooltipValueSuffix(getString(unitStringRes))
            .legendEnabled(false)
            .touchEventEnabled(true)
            .markerSymbolStyle("normal")
            .series(aaSeriesElements)
    }

    /**
     * Fixes the y-axis at 3 to 12 in steps of 1 instead of fitting it to the data, and sets
     * minPointLength so a range whose min equals its max still draws a bar at least 5 pixels tall.
     */
    override fun buildChartOptions(chart: BloodSugarChart): AAOptions {
        val chartModel = createChartModel(chart)
        val unitStr = resources.getString(unitStringRes)
        // The unit text is baked into the JavaScript when the string is built. The range line is
        // added only when low and high are both nonzero, so a point with either bound at zero
        // shows just its category, whereas the text view shows "--" only when both are zero.
        val tooltip: String = """
            function () {
                    let wholeContentStr = this.points[0].x + '<br/>';
                    let length = this.points.length;
                    let myPointOptions = this.points[0].point.options;
                    let lowValue = myPointOptions.low;
                    let highValue = myPointOptions.high;
                    let thisPoint = this.points[0];
                    if (lowValue != 0 && highValue != 0) {
                        let prefixStr = '<span style=\"' + 'color:'+ thisPoint.color + '; font-size:13px\"' + '>◉ ';
                        wholeContentStr += prefixStr + thisPoint.series.name + ': ' + lowValue + '-' + highValue + '$unitStr' + '<br/>';
                    }
                    return wholeContentStr;
                }
        """.trimIndent()
        val aaOptions = chartModel.aa_toAAOptions()
        aaOptions.tooltip(
            AATooltip()
                .useHTML(true)
                .formatter(tooltip)
        )
        aaOptions.yAxisArray(arrayOf(AAYAxis()
            .title(AATitle().text(""))
            .min(3)
            .max(12)
            .tickInterval(1)))
        aaOptions.plotOptions.series.minPointLength(5)
        return aaOptions
    }

    /**
     * Formats as two-digit month and day joined by a slash; if parseDate returns null, the
     * calendar keeps the current time, so today's month and day are shown.
     */
    open fun formatDateMonthDay(time: String): String {
        val date = DateUtil.parseDate(time)
            val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
        }
        val monthDay = DateUtil.getDateFormat("MM/dd")
        return monthDay.format(calendar.time)
    }
}
