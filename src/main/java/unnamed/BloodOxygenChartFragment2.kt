/*
 * Builds an area-spline chart of blood oxygen maximum values and shows a tapped point's time and
 * value in two labels. buildChartModel turns the chart's item list into parallel value and label
 * arrays, then sets a fixed 0–100 y axis and one series colored from the current theme.
 * onChartItemClicked formats the item's time the same way as the axis labels. The overridden
 * properties give the base fragment fixed data type, tab and date type values.
 */
package unnamed

import android.util.Log
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.HealthChartItem
import java.util.Calendar

class BloodOxygenChartFragment2 : BaseBloodOxygenFragment() {

    override val dataType: Int get() = 1

    override val tabIndex: Int get() {
        return 8
    }

    fun getBorderRadius(): Int {
        return 3
    }

    override val dateType: Int get() {
        return 0
    }

    override fun buildChartModel(healthChart: BloodOxygenChart): AAChartModel {
        val bloodOxygenCharts = healthChart.bloodOxygenCharts
        val listSize = bloodOxygenCharts.size
        // Slots start as 0 and "", so an item that throws keeps these defaults and the arrays stay
        // aligned with the list.
        val chartData = Array<Any>(listSize) { 0 }
        val categories = Array(listSize) { "" }
        val outputFormat = DateUtils.getDateFormat("HH:mm")
        for (i in 0 until listSize) {
            try {
                val chartItem = bloodOxygenCharts[i]
                chartData[i] = chartItem.maxValue
                var timeString = chartItem.time
                // The literal "24:00" is shown unchanged instead of being parsed and reformatted.
                if ("24:00" == timeString) {
                    categories[i] = timeString
                } else {
                    val time = DateUtils.parseTime(timeString)
                    // A time that does not parse gives an empty axis label.
                    timeString = time?.let { outputFormat.format(it) } ?: ""
                    categories[i] = timeString
                }
            } catch (e: Exception) {
                Logger.tag("HeartRateChart-Day").log(Log.ERROR, "数据异常", e)
            }
        }
        val model =
            AAChartModel()
                .categories(categories)
                .chartType("areaspline")
                .markerRadius(0)
                .dataLabelsEnabled(false)
                .tooltipEnabled(true)
                .legendEnabled(false)
                .yAxisMin(0)
                .yAxisMax(100)
                .xAxisTickInterval(tabIndex)
                .touchEventEnabled(true)
        // Throws if no clock is set in SettingsHolder.
        val theme = SettingsHolder.clock!!.themeColorRes()
        val color = AvatarLoader.getColorHex(requireContext(), theme)
        val elementData =
            AASeriesElement()
                .name("")
                .borderRadius(getBorderRadius())
                .color(color)
                .data(chartData)
        model.series(arrayOf(elementData))
        return model
    }

    override fun onChartItemClicked(item: HealthChartItem) {
        val timeString = item.time
        if ("24:00" == timeString) {
            dateTv.text = timeString
        } else {
            val time = DateUtils.parseTime(timeString)
            val calendar = Calendar.getInstance()
            // If parsing fails, the calendar keeps the current moment, so the label shows the
            // current time.
            if (time != null) {
                calendar.time = time
            }
            val dateFormat = DateUtils.getDateFormat("HH:mm")
            dateTv.text = dateFormat.format(calendar.time)
        }
        valueTv.text = item.maxValue.toString()
    }

    companion object {

        fun create(): BloodOxygenChartFragment2 {
            return BloodOxygenChartFragment2()
        }
    }
}
