/*
 * Builds a column chart of per-time motion values from a MotionChart and shows tapped bars in text
 * views. buildChartModel turns each item into an HH:mm category label and a data point, colored
 * with the theme color from settings. buildChartOptions converts that model to AAOptions and
 * attaches an HTML tooltip. onChartItemTapped shows the tapped item's time and value. The open
 * borderRadius and xAxisTickInterval let subclasses change bar rounding and label spacing.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATooltip
import com.mivira.sdk.bean.server.chart.MotionChart
import com.mivira.sdk.bean.server.chart.MotionChartItem
import java.util.Calendar

open class MotionColumnChart : ShareFragment() {

    override fun getChartType(): Int {
        return 1
    }

    override val dateType: Int = 0

    override fun hasStepAverage(): Boolean = false

    override fun buildChartOptions(motionChart: MotionChart): AAOptions {
        val aaChartModel = buildChartModel(motionChart)
        // The JavaScript formatter starts with the first point's x category, then adds one colored
        // line per point whose y is not zero, so a bar of value 0 shows only its time.
        val tooltip = AATooltip()
            .useHTML(true)
            //通过 formatter 代码回调函数格式化 tooltip 显示内容
            .formatter("""function () {
        let wholeContentStr = this.points[0].x + '<br/>';
        let length = this.points.length;
        for (let i = 0; i < length; i++) {
            let thisPoint = this.points[i];
            let yValue = thisPoint.y;
            if (yValue != 0) {
                let prefixStr = '<span style=\"' + 'color:'+ thisPoint.color + '; font-size:13px\"' + '>◉ ';
                wholeContentStr += prefixStr + thisPoint.series.name + ': ' + yValue + '<br/>';
            }
        }
        return wholeContentStr;
    }""")

        val aaOptions = aaChartModel.aa_toAAOptions()
        aaOptions.tooltip(tooltip)

        return aaOptions
    }

    open fun buildChartModel(motionChart: MotionChart): AAChartModel {
        //处理js数据
        val motionCharts = motionChart.motionCharts
        val length = motionCharts.size
        // data and categories stay index-aligned with motionCharts; slots start as 0 and an empty
        // label.
        val data = Array<Any>(length) { 0 }
        val categories = Array(length) { "" }
        val sdf = "HH:mm".dateFormat
        var tempItem: MotionChartItem
        for (i in 0 until length) {
            tempItem = motionCharts[i]
            data[i] = tempItem.value
            categories[i] = try {
                // "24:00" is passed through unchanged rather than parsed and reformatted.
                if (tempItem.time == "24:00") {
                    tempItem.time
                } else {
                    // A null parse or a thrown exception yields an empty label, so one bad time
                    // does not stop the chart from being built.
                    DateUtil.parse(tempItem.time)?.let { sdf.format(it) } ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        // 载入主题色
        val colorIndex = SettingsHolder.clock!!.themeColorRes()
        val colorStr = AvatarLoader.getColorHex(requireContext(), colorIndex)

        //设置 AASeriesElement 的数据
        val aaSeriesElement = AASeriesElement()
            .name(getString(R.string.chart_series_name))
            .borderRadius(borderRadius)
            .color(colorStr)
            .data(data)


        return AAChartModel()
            .categories(categories)
            .chartType("column")
            .dataLabelsEnabled(false)
            .xAxisTickInterval(xAxisTickInterval)
            .tooltipEnabled(true)
            .legendEnabled(false)
            .colorsTheme(StepDataFragment.getColors)
            .touchEventEnabled(true)
            .series(arrayOf(aaSeriesElement))
    }

    override fun onChartItemTapped(motionChartItem: MotionChartItem) {
        val sdf = "HH:mm".dateFormat
        val tempTime: String = motionChartItem.time
        val calendar = Calendar.getInstance()
        if (tempTime == "24:00") {
            dateTv.text = tempTime
        } else {
            // If parsing returns null, calendar keeps the current time, so the label shows the
            // current HH:mm.
            DateUtil.parse(tempTime)?.let { calendar.time = it }
            dateTv.text = sdf.format(calendar.time)
        }

        val value: Int = motionChartItem.value
        // A zero value is shown as "--" instead of "0".
        stepNumTv.text = when (value) {
            0 -> "--"
            else -> value.toString()
        }
    }

    open val borderRadius: Int get() = 3

    /**
     * Labels every sixth category on the x axis.
     */
    open val xAxisTickInterval: Int get() = 6


    companion object {
        fun newInstance() = MotionColumnChart()
    }
}
