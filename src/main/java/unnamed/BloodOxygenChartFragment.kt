/*
 * Draws a blood oxygen chart with one column per item, spanning that item's minimum to maximum and
 * colored from the app theme. A tapped item's date and range are written into the base fragment's
 * text views. Bar corner radius, x-axis labels and date formatting are open, so subclasses can
 * change them without rebuilding the model.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.HealthChartItem
import java.util.Calendar
import java.util.Date

open class BloodOxygenChartFragment : BaseBloodOxygenFragment() {

    override val dataType: Int
        get() = 2
    override val dateType: Int
        get() = 1

    override fun buildChartModel(healthChart: BloodOxygenChart): AAChartModel {
        val units = healthChart.bloodOxygenCharts
        val size = units.size
        // Each row is a [min, max] pair; rows start as [0, 0] and are all filled by the loop
        // below.
        val values: Array<Array<Any>> = Array<Array<Any>>(size) { Array<Any>(2) { 0 } }
        for (i in 0 until size) {
            // Throws ClassCastException if an element is not a HealthChartItem.
            val item = units[i] as HealthChartItem
            values[i][0] = item.minValue
            values[i][1] = item.maxValue
        }
        // The !! throws if no clock settings are held yet.
        val appTheme = SettingsHolder.clock!!.themeColorRes()
        val baseColor = AvatarLoader.getColorHex(requireContext(), appTheme)
        val element: AASeriesElement = AASeriesElement()
            .name("")
            .type("columnrange")
            .borderRadius(borderRadius)
            .color(baseColor)
            .data(values)
        val aaSeriesArr = arrayOf(element)
        return AAChartModel()
            .categories(categories)
            .chartType("line")
            .dataLabelsEnabled(false)
            .legendEnabled(false)
            .xAxisTickInterval(tabIndex)
            .touchEventEnabled(true)
            .markerSymbolStyle("borderBlank")
            .series(aaSeriesArr)
    }

    override fun onChartItemClicked(item: HealthChartItem) {
        val dateStr = formatMonthDay(item.time)
        dateTv.text = dateStr
        // Shown as min--max, so a minimum of 94 and a maximum of 99 give 94--99.
        val mValue = item.minValue.toString() + "--" + item.maxValue
        valueTv.text = mValue
    }

    open val borderRadius: Int
        get() = 12

    open val categories: Array<String>
        get() = ChartLabelUtils.weekdayNamesShort(requireContext())

    open fun formatMonthDay(time: String): String {
        val date: Date? = DateUtils.parseDate(time)
        val calendar: Calendar = Calendar.getInstance()
        // An unparsable time leaves the calendar at the current time, so today's month and day are
        // shown.
        if (null != date) {
            calendar.time = date
        }
        val monthDay = DateUtils.getDateFormat("MM/dd")
        return monthDay.format(calendar.time)
    }

    companion object {
        fun create(): BloodOxygenChartFragment {
            return BloodOxygenChartFragment()
        }
    }
}
