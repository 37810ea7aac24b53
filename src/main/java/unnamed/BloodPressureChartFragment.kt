/*
 * Shows blood pressure readings as a range chart plus a detail row, filling the hooks of
 * BaseBloodPressureFragment. buildChartModel turns each chart item into one bar that spans its low
 * to high value. bindItem writes a selected item's date and range into dateTv and valueTv.
 * Subclasses can override borderRadius, categories and formatDate to change the bar shape, axis
 * labels and date text.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AADataLabels
import com.github.AAChartModel.AAChartCore.AATools.AAColor
import com.mivira.sdk.bean.server.chart.BloodPressureChart
import com.mivira.sdk.bean.server.chart.BloodPressureChartItem
import java.util.Calendar
import java.util.Date

open class BloodPressureChartFragment : BaseBloodPressureFragment() {

    override val valueCount: Int
        get() = 2

    open val borderRadius: Int
        get() = 12

    open val categories: Array<out String>
        get() = ChartLabelUtils.weekdayNamesShort(requireContext())
    override val chartIndex: Int
        get() = 1

    /**
     * When parseDate returns null, the calendar keeps the current time, so an unparsable time
     * shows today's date as MM/dd instead of failing.
     */
    open fun formatDate(time: String): String {
        val date: Date? = parseDate(time)
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
        }
        val monthDay = createDateFormat("MM/dd")
        return monthDay.format(calendar.time)
    }

    override fun buildChartModel(bloodPressureChart: BloodPressureChart): AAChartModel {
        val bloodPressureCharts = bloodPressureChart.bloodPressureCharts
        val size = bloodPressureCharts.size
        // Each entry is a [low, high] pair for the column range
        val heartRate = Array(size) { Array<Any>(2) { 0 } }
        for (i in 0 until size) {
            val item = bloodPressureCharts[i]
            // The lower value goes first, so a reading of low 80 and high 120 becomes [80, 120], a
            // bar from 80 up to 120.
            heartRate[i][0] = item.lowPressureValue
            heartRate[i][1] = item.highPressureValue
        }
        val element = AASeriesElement()
            .name("")
            .dataLabels(AADataLabels()
                .color(AAColor.Red)
                .borderColor(AAColor.Red)
                .shape("callout")
                .backgroundColor(AAColor.White)
            )
            .color(chartColor())
            .type("columnrange")
            .borderRadius(borderRadius)
            .data(heartRate)

        // Data labels and the legend are off at model level, and the single series is drawn as
        // column ranges in the colour from chartColor.
        return AAChartModel()
            .categories(categories)
            .chartType("line")
            .dataLabelsEnabled(false)
            .legendEnabled(false)
            .touchEventEnabled(true)
            .markerSymbolStyle("borderBlank")
            .series(
                arrayOf(
                    element
                )
            )
    }

    override fun bindItem(item: BloodPressureChartItem) {
        val time = item.time
        val formatTime = formatDate(time)
        dateTv.text = formatTime

        // For low 80 and high 120 this gives the text 80--120.
        val bloodPressureText = "${item.lowPressureValue}--${item.highPressureValue}"
        valueTv.text = bloodPressureText
    }

    companion object {
        fun newInstance(): BloodPressureChartFragment {
            return BloodPressureChartFragment()
        }
    }
}
