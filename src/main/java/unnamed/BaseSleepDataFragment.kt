/*
 * Shows sleep data for a chosen date range as a stacked column chart of deep and light sleep,
 * together with a two-row analysis list and a per-day sleep-time panel. When a range is picked in
 * the date view, SleepViewModel.refresh is called. The observer of getDataVo then redraws the
 * chart, hides the time panel and rebuilds the list from the stored sleepChart. Hovering a column
 * reads that same stored sleepChart by index to fill the date and duration labels. Subclasses
 * supply the category labels, which fix the bar count, and dateType2, which is passed to refresh
 * and gates the time panel.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AASeriesEvents
import com.jieli.healthaide.ui.health.sleep.viewmodel.SleepViewModel
import com.mivira.sdk.bean.server.chart.SleepChart
import com.mivira.sdk.bean.server.chart.SleepChartItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

abstract class BaseSleepDataFragment : DatePickerFragment() {

    /**
     * Bound to the main looper; the hover callback posts its label updates through it so the views
     * are changed on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * X-axis labels; their count sets how many bars are drawn, and any data items beyond that
     * count are dropped.
     */
    protected abstract val categories: Array<String>
    /**
     * Passed to SleepViewModel.refresh with every picked range, and only the value 2 lets
     * showSleepTimeInfo show the sleep-time panel.
     */
    protected abstract val dateType2: Int
    protected open val xAxisInterval: Int
        get() = 1
    protected lateinit var fragmentSleepDataBinding: FragmentSleepDataBinding
    protected lateinit var mViewModel: SleepViewModel
    protected lateinit var chartView: AAChartView
    /**
     * Last received chart with at least one item, or null when the emitted data was null or empty;
     * both the hover callback and buildAnalysisItems read it.
     */
    protected var sleepChart: SleepChart? = null
    /**
     * Start time of the most recently picked range, set by the date view listener.
     */
    protected var selectedDate: Long = 0L
    /**
     * String resource id used as the label of the second analysis row.
     */
    protected open val itemLayoutId: Int
        get() = R.string.average
    private lateinit var analysisAdapter: AnalysisAdapter

    /**
     * The first two colours are applied to the deep and light series in that order, and the
     * tooltip formatter writes the same two values into its colour dots.
     */
    companion object {
        /**
         * 图表颜色
         */
        private val chartColors = arrayOf(
            "#ad2ad8", // 深
            "#367ed3", // 浅
            "#06CAF4",
            "#7DFFC0"
        )
    }

    /**
     * Opens the picker at the date view's left time; if the binding is not yet inflated (the
     * lateinit access throws) or the read fails, the current time is used instead.
     */
    override fun getCalendar(): Calendar {
        return Calendar.getInstance().apply {
            val time = try {
                fragmentSleepDataBinding.dateView.leftTime
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            timeInMillis = time
        }
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        // The picker month is 1-based while Calendar months are 0-based, so 3 is stored as 2; the
        // time of day keeps the current clock value.
        Calendar.getInstance().apply {
            set(year, month - 1, day)
            fragmentSleepDataBinding.dateView.updateTime(timeInMillis)
        }
    }

    /**
     * 刷新睡眠分析列表
     */
    private fun refreshAnalysisList() {
        // Rebuilds both rows from the current sleepChart; this needs setupAnalysisList to have
        // created the adapter first.
        val items = buildAnalysisItems()
        analysisAdapter.setList(items)
    }

    /**
     * 将秒数格式化为“小时 分钟”文本
     */
    protected fun formatDuration(seconds: Int): String {
        // Leftover seconds are dropped: 3725 s gives 1 hour and (3725 - 3600) / 60 = 2 minutes.
        val hour = seconds / 3600
        val minute = (seconds - hour * 3600) / 60
        val unitHour = getString(R.string.hour)
        val unitMin = getString(R.string.minute)
        return hour.toString() + " " + unitHour + " " + minute.toString() + " " + unitMin
    }

    protected fun formatDuration2(seconds: Int): Double {
        val hour = seconds / 3600
        val minute = (seconds - hour * 3600) / 60
        // Minutes become the two decimal places rather than a fraction of an hour: 3725 s gives 1
        // + 2/100 = 1.02, and 7 h 30 m gives 7.30. The tooltip formatter reverses this encoding.
        val minuteFormat = BigDecimal(100)
        val minuteDecimal = BigDecimal(minute).divide(minuteFormat, 2, RoundingMode.HALF_UP)
        return hour + minuteDecimal.toDouble()
    }

    /**
     * 基于 SleepChart 数据构建图表配置
     */
    protected fun createChartOptions(chart: SleepChart): AAOptions {
        val categories = this.categories
        // Every slot starts at 0.0, so categories without data draw as empty bars; the cast
        // produces the Array<Any> that AASeriesElement.data takes.
        val deepData = Array(categories.size) { 0.0 as Any }
        val lightData = Array(categories.size) { 0.0 as Any }

        val items = chart.sleepCharts
        if (items.isNotEmpty()) {
            // Items fill slots by position; when there are fewer items than categories, the
            // remaining slots stay 0.0.
            items.take(categories.size).forEachIndexed { index, item ->
                val deepSeconds = item.deepSleepValue
                val lightSeconds = item.lightSleepValue

                // A failure on one value is logged at level 6 and leaves only that slot at 0.0;
                // the other series is unaffected.
                try {
                    deepData[index] = formatDuration2(deepSeconds)
                } catch (e: Exception) {
                    Logger.tag("SleepDataFragment").log(6, "深睡时长异常", e)
                }
                try {
                    lightData[index] = formatDuration2(lightSeconds)
                } catch (e: Exception) {
                    Logger.tag("SleepDataFragment").log(6, "浅睡时长异常", e)
                }
            }
        }
        val chartModel = buildChartModel(categories, deepData, lightData)
        val hour = getString(R.string.hour)
        val minute = getString(R.string.minute)
        val aaOptions = chartModel.aa_toAAOptions()
        aaOptions.tooltip
            .shared(true)
            .formatter(
                """function () {
        function hoursToHoursMinutes (hours) {
            const hoursInt = Math.floor(hours); 
            const minutes = Math.round((hours - hoursInt) * 100); 
            return hoursInt + " $hour " + minutes + " $minute";
        }

        let s = '<b>' + this.x + '</b>' + '<br/>';
        const colorDot1 = '<span style=\"'+'color:#ad2ad8; font-size:13px\"'+'>◉</span> ';
        const colorDot2 = '<span style=\"'+'color:#367ed3; font-size:13px\"'+'>◉</span> ';

        const originalPoint1 = this.points[0].y;
        const originalPoint2 = this.points[1].y;

        const finalPoint1 = hoursToHoursMinutes (originalPoint1);
        const finalPoint2 = hoursToHoursMinutes (originalPoint2);

        const s1 = colorDot1 +this.points[0].series.name + ': ' + finalPoint1 + '<br/>';
        const s2 = colorDot2 +this.points[1].series.name + ': ' + finalPoint2;
        s += s1 + s2;
        return s;
    }"""
            )
        // Returning false from the legend click handler stops the chart from hiding a series when
        // its legend entry is tapped.
        aaOptions.plotOptions.series.events = AASeriesEvents().legendItemClick("function() { return false; }")
        return aaOptions
    }

    /**
     * 将数据项的时间格式化为日期文本：MM/dd
     */
    protected open fun formatMonthDay(item: SleepChartItem): String {
        val dateStr = item.time
        // Returns an empty label when the item's time cannot be parsed.
        val date = DateUtil.parse(dateStr) ?: return ""
        val cal = Calendar.getInstance().apply { time = date }
        val format = DateUtil.getFormat("MM/dd")
        return format.format(cal.time)
    }

    /**
     * 构建图表模型
     */
    protected fun buildChartModel(
        categories: Array<String>,
        deepData: Array<Any>,
        lightData: Array<Any>
    ): AAChartModel {
        val seriesDeep = AASeriesElement()
            .name(getString(R.string.deep_sleep))
            .data(deepData)

        val seriesLight = AASeriesElement()
            .name(getString(R.string.light_sleep))
            .data(lightData)

        // Normal stacking puts the light column on top of the deep one in each category, so a
        // bar's height is the sum of both encoded values.
        return AAChartModel()
            .chartType("column")
            .stacking("normal")
            .legendEnabled(true)
            .xAxisTickInterval(xAxisInterval)
            .markerRadius(0)
            .categories(categories)
            .tooltipValueSuffix(getString(R.string.hour))
            .colorsTheme(chartColors)
            .markerSymbolStyle("borderBlank")
            .touchEventEnabled(true)
            .series(arrayOf(seriesDeep, seriesLight))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Nearly every other method reads this binding, so none of them may run before
        // onCreateView.
        fragmentSleepDataBinding = FragmentSleepDataBinding.inflate(inflater, container, false)
        return fragmentSleepDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so each instance gets its own SleepViewModel.
        mViewModel = ViewModelProvider(this)[SleepViewModel::class.java]
        chartView = view.findViewById(R.id.chart_view)
        val color = SettingsHolder.clock!!.themeColorRes()
        val viewBgTop = view.findViewById<View>(R.id.view_bg_top)
        viewBgTop.setBackgroundColor(ContextCompat.getColor(requireContext(), color))

        setupDatePicker()
        setupAnalysisList()
        // Each emission replaces sleepChart, redraws the chart, hides the time panel until a
        // column is hovered, and rebuilds the analysis list.
        mViewModel.getDataVo().observe(viewLifecycleOwner) { chart ->

            sleepChart = chart?.takeIf { !it.sleepCharts.isNullOrEmpty() }
            // A null or empty chart is stored as null and drawn as an all-zero chart.
            val options = createChartOptions(sleepChart ?: createEmptySleepChart())
            chartView.aa_drawChartWithChartOptions(options)
            // Empty start and end texts make showSleepTimeInfo hide the panel.
            showSleepTimeInfo("", "", "")
            refreshAnalysisList()
        }
        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView?) {}
            override fun chartViewMoveOverEventMessage(
                aaChartView: AAChartView?,
                messageModel: AAMoveOverEventMessageModel?
            ) {
                if (aaChartView == null || messageModel == null) return
                // Hovering does nothing when no point index is reported or when no data is stored,
                // which includes the all-zero chart.
                val index = messageModel.index ?: return
                val chart = sleepChart
                val items = chart?.sleepCharts ?: return
                // An index outside the stored items throws here, and the exception is only
                // printed.
                try {
                    val item = items[index]
                    // The combined seconds are split for the labels: 30600 s puts 8 into
                    // tvDeepSleep and 30 into tvLightSleep.
                    val total = item.deepSleepValue + item.lightSleepValue
                    val hour = total / 60 / 60
                    val minute = (total - hour * 60 * 60) / 60
                    val label = formatMonthDay(item)
                    Logger.tag("Sleep").log(3, "sleepChartItem = $item")
                    handler.post {
                        fragmentSleepDataBinding.tvDate.text = label
                        fragmentSleepDataBinding.tvDeepSleep.text = hour.toString()
                        fragmentSleepDataBinding.tvLightSleep.text = minute.toString()
                        showSleepTimeInfo(item.time, item.sleepStartTime, item.sleepEndTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Draws an all-zero chart right away, so the view has content before the first emission
        // arrives.
        chartView.aa_drawChartWithChartOptions(createChartOptions(createEmptySleepChart()))
    }

    /**
     * 构建空数据的 SleepChart
     */
    private fun createEmptySleepChart(): SleepChart {
        // The empty list makes createChartOptions keep every slot at 0.0.
        return SleepChart().apply {
            sleepCharts = arrayListOf()
        }
    }

    /**
     * 构建睡眠分析数据项
     */
    protected open fun buildAnalysisItems(): List<AnalysisItem> {
        val items = mutableListOf<AnalysisItem>()
        val chart = sleepChart
        val rangeText: String
        val averageText: String
        if (chart != null) {
            // Values are truncated to Int and read as seconds: a minimum of 21600 and a maximum of
            // 30600 give "6 h 0 min-8 h 30 min", using the localized units.
            val minValue = chart.minSleepValue.toInt()
            val maxValue = chart.maxSleepValue.toInt()
            val avgValue = chart.avgSleepValue.toInt()
            rangeText = formatDuration(minValue) + "-" + formatDuration(maxValue)
            averageText = formatDuration(avgValue)
        } else {
            // Without stored data, both rows show "--".
            rangeText = "--"
            averageText = "--"
        }

        items.add(AnalysisItem(R.drawable.ic_sleep, R.string.sleep_range, rangeText))

        items.add(AnalysisItem(R.drawable.ic_sleep, itemLayoutId, averageText))
        return items
    }

    private fun setupDatePicker() {
        // Each range change clears the hover labels and requests new data; the result arrives
        // through the getDataVo observer, not through this listener.
        fragmentSleepDataBinding.dateView.setListener { _: Int, startTime: Long, endTime: Long ->
            selectedDate = startTime
            fragmentSleepDataBinding.tvDate.text = ""
            fragmentSleepDataBinding.tvDeepSleep.text = "0"
            fragmentSleepDataBinding.tvLightSleep.text = "0"
            val userId = AuthManager.getCid().toString()
            mViewModel.refresh(userId, startTime, endTime, dateType2)
        }
        fragmentSleepDataBinding.dateView.type = dateType
    }

    private fun setupAnalysisList() {
        val recyclerView = fragmentSleepDataBinding.rvSleepAnalysis
        analysisAdapter = AnalysisAdapter()
        recyclerView.adapter = analysisAdapter
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
    }

    /**
     * 显示睡眠时间范围和日期信息
     */
    protected fun showSleepTimeInfo(time: String?, sleepStartTime: String?, sleepEndTime: String?) {
        // 仅在日期类型为 2 时显示
        if (dateType2 != 2) {
            fragmentSleepDataBinding.sleepTimeLayout.root.isVisible = false
            return
        }
        // The panel is hidden straight away only when both times are missing; if just one is
        // present, the parsing below decides.
        val validStart = !sleepStartTime.isNullOrEmpty()
        val validEnd = !sleepEndTime.isNullOrEmpty()
        if (!validStart && !validEnd) {
            fragmentSleepDataBinding.sleepTimeLayout.root.isVisible = false
            return
        }
        try {
            val dateTime = if (time != null) DateUtil.parse(time) else null
            val start = if (sleepStartTime != null) DateUtil.parse(sleepStartTime) else null
            val end = if (sleepEndTime != null) DateUtil.parse(sleepEndTime) else null
            // If any of the three values fails to parse, this throws into the catch, which hides
            // the panel.
            if (dateTime == null || start == null || end == null) throw RuntimeException("")
            val format = DateUtil.getFormat("MM-dd HH:mm")
            val startText = format.format(start)
            val endText = format.format(end)
            val dateOnlyFormat = DateUtil.getFormat("MM/dd")
            val dateText = dateOnlyFormat.format(dateTime) + " " + getString(R.string.sleep_date_suffix)
            
            // 显示布局并设置文本
            fragmentSleepDataBinding.sleepTimeLayout.root.isVisible = true
            // tvStart is cleared; the shown text goes only to tvRange and tvDateLabel.
            fragmentSleepDataBinding.sleepTimeLayout.tvStart.text = ""
            fragmentSleepDataBinding.sleepTimeLayout.tvRange.text = "$startText -- $endText"
            fragmentSleepDataBinding.sleepTimeLayout.tvDateLabel.text = dateText
        } catch (e: Exception) {
            fragmentSleepDataBinding.sleepTimeLayout.root.isVisible = false
        }
    }
}
