/*
 * Shows a heart-rate chart for a period picked in a calendar selector, plus a two-row list of
 * range and average, and can share a JPEG snapshot of the chart. A selector change stores leftTime
 * and asks mViewModel to refresh with the subclass's chart type. Each dataVo result is kept in
 * healthChart, which then drives the chart drawing, the analysis rows and the touch callback.
 * Sharing takes two steps: the button opens a bottom sheet, and the chosen app comes back through
 * the activity-scoped shareAppLiveData. The chart is then rendered to a bitmap, written to a file
 * on the IO dispatcher, and handed to that app.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATitle
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATooltip
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAYAxis
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jieli.healthaide.ui.health.heartrate.HeartRateViewModel
import com.jieli.healthaide.ui.widget.CalenderSelectorView
import com.mivira.fit.share.ShareViewModel
import com.mivira.fit.share.rv.ShareApp
import com.mivira.sdk.bean.server.chart.HealthChart
import com.mivira.sdk.bean.server.chart.HealthChartItem
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the chart type sent with each refresh and the chart model for each result.
 * They may also react to a touched point and choose the selector's starting type.
 */
abstract class HeartRateChartFragment : DatePickerFragment() {

    abstract fun getChartType(): Int
    /**
     * Called for every non-empty result; buildChartOptions then overrides its tooltip and y axis.
     */
    abstract fun createChartModel(healthChart: HealthChart): AAChartModel
    /**
     * Gets the item at the touched chart index and runs on the main looper; the default does
     * nothing.
     */
    open fun onChartItemSelected(item: HealthChartItem) {}

    /**
     * Passed to layoutCalenderSelector.setType as the last step of setupCalendarSelector.
     */
    open fun getInitialViewType(): Int = 1

    /**
     * Uses the runtime subclass's simple name, so log lines tell the subclasses apart.
     */
    private val TAG = javaClass.simpleName

    private lateinit var shareViewModel: ShareViewModel
    lateinit var mViewModel: HeartRateViewModel

    private lateinit var layoutCalenderSelector: CalenderSelectorView

    lateinit var timeTv: TextView
    lateinit var valueTv: TextView
    private lateinit var rvHeartRateAnalysis: RecyclerView
    private lateinit var analysisAdapter: AnalysisAdapter

    private lateinit var chartView: AAChartView


    /**
     * viewType is set to the tapped analysis row's position plus one, so row 0 gives firstType and
     * row 1 gives secondType.
     */
    private val firstType = 1
    private val secondType = 2
    private var viewType = firstType

    /**
     * Start of the selected period, copied from the selector listener; only this class can write
     * it.
     */
    var leftTime = 0L
        private set
    /**
     * Latest dataVo result, which may be null; both the touch callback and getRangeText read it.
     */
    var healthChart: HealthChart? = null


    /**
     * Returns a Calendar set to the selector's current left time.
     */
    override fun getCalendar(): Calendar {
        val time: Long = layoutCalenderSelector.leftTime
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Callers pass a 1-based month while Calendar is 0-based, so 3 becomes Calendar.MARCH (2);
        // the hour and minute stay at the current time.
        calendar.set(year, month - 1, day)
        layoutCalenderSelector.updateTime(calendar.timeInMillis)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_heart_rate_chart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while shareViewModel is shared with the
        // activity and its other fragments.
        mViewModel = ViewModelProvider(this)[HeartRateViewModel::class.java]
        shareViewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]
        // The !! throws if SettingsHolder.clock is still null when the view is created.
        view.findViewById<View>(R.id.view_bg_top).setBackgroundColor(ContextCompat.getColor(requireContext(), SettingsHolder.clock!!.themeColorRes()))

        timeTv = view.findViewById(R.id.tv_date)
        valueTv = view.findViewById(R.id.tv_heart_rate_range)

        shareBtn = view.findViewById(R.id.share_btn)
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        shareBtn.visibility = if (AvatarLoader.isShareEnabled())  View.VISIBLE else View.INVISIBLE
        shareBtn.setOnClickListener(this::onShareClick)

        layoutCalenderSelector = view.findViewById(R.id.layout_calender_selector)
        rvHeartRateAnalysis = view.findViewById(R.id.rv_heart_rate_analysis)

        chartView = view.findViewById(R.id.chart_view)
        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView?) {}
            override fun chartViewMoveOverEventMessage(
                aaChartView: AAChartView?,
                messageModel: AAMoveOverEventMessageModel?
            ) {
                try {
                    // A missing index, a missing point list or an out-of-range index all end the
                    // callback quietly; getOrNull avoids an IndexOutOfBoundsException.
                    val index: Int = messageModel?.index ?: return
                    val data: List<HealthChartItem> = healthChart?.healthCharts ?: return
                    val item: HealthChartItem = data.getOrNull(index) ?: return
                    val handler: Handler = mainHandler
                    // Posting through mainHandler lets the subclass hook update views, whichever
                    // thread delivers the chart event.
                    handler.post {
                        onChartItemSelected(item)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        setupCalendarSelector()
        // Must run before the dataVo observer can fire, because that observer calls
        // refreshAnalysisList on the lateinit analysisAdapter.
        setupAnalysisList()

        mViewModel.dataVo.observe(viewLifecycleOwner, Observer {
            // Stored before the null checks, so the touch callback and getRangeText always see the
            // newest value, even a null one.
            this.healthChart = it
            Logger.tagged("HeartRateChart").log(3, "$TAG : refreshData : ${it}")
            if (it == null) {
                return@Observer
            }
            // A result without a point list leaves both the chart and the analysis rows as they
            // were.
            val data: List<HealthChartItem> = it.healthCharts ?: return@Observer
            // With no points the chart is hidden and the analysis list shows the new result.
            if (data.isEmpty()) {
                chartView.visibility = View.INVISIBLE
                refreshAnalysisList()
                return@Observer
            }
            chartView.visibility = View.VISIBLE
            // Options are rebuilt from scratch for every non-empty result.
            val chartOptions: AAOptions = buildChartOptions(it)
            chartView.aa_drawChartWithChartOptions(chartOptions)
            refreshAnalysisList()
        })

        // 分享
        shareViewModel.shareAppLiveData.observe(viewLifecycleOwner, Observer {
            // Every fragment observing the activity-scoped share LiveData gets the same event;
            // only the resumed one acts on it.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@Observer
            }
            ShareViewModel.logger.log(3, "准备分享给 : $it : $TAG : ${lifecycle.currentState}")
            if (it == null) {
                return@Observer
            }
            shareChart(it)
        })
    }

    /**
     * Starts from the subclass's chart model, then replaces the tooltip and the y axes.
     */
    open fun buildChartOptions(healthChart: HealthChart): AAOptions {
        val chartModel = createChartModel(healthChart)
        val unit = getString(R.string.times_per_minute)
        // The JavaScript formatter prints the first point's x as a heading, then one coloured line
        // per series whose y is non-zero. For example, y values 72 and 0 produce only "name: 72"
        // followed by the unit.
        val tooltip = AATooltip()
            .useHTML(true)
            .valueSuffix(unit)
            .formatter(
                "function () {\n" +
                        "        let wholeContentStr = this.points[0].x + '<br/>';\n" +
                        "        let length = this.points.length;\n" +
                        "        for (let i = 0; i < length; i++) {\n" +
                        "            let thisPoint = this.points[i];\n" +
                        "            let yValue = thisPoint.y;\n" +
                        "            if (yValue != 0) {\n" +
                        "                let prefixStr = '<span style=\\\"' + 'color:'+ thisPoint.color + '; font-size:13px\\\"' + '>◉ ';\n" +
                        "                wholeContentStr += prefixStr + thisPoint.series.name + ': ' + yValue + '$unit' + '<br/>';\n" +
                        "            }\n" +
                        "        }\n" +
                        "        return wholeContentStr;\n" +
                        "    }"
            )
        val aaOptions = chartModel.aa_toAAOptions()
        aaOptions.tooltip(tooltip)

        // The y axis is fixed at 0 to 220 whatever the data, with ticks every 20 (0, 20, …, 220).
        val yAxis0: AAYAxis = AAYAxis().apply {
            title(AATitle().text(""))
            min(0)
            max(220)
            tickInterval(20)
        }
        // Replaces any y axes the chart model defined with this single axis.
        aaOptions.yAxisArray = arrayOf(yAxis0)
        return aaOptions
    }

    private lateinit var shareBtn: FloatingActionButton
    private fun onShareClick(view: View) {
        ShareViewModel.logger.log(3, "点击分享按钮")
        // The user's choice of app comes back through shareAppLiveData, which then calls
        // shareChart.
        shareViewModel.showShareBottomSheet(childFragmentManager, "share_heart_rate_detail")
    }

    private fun shareChart(shareApp: ShareApp) {
        // Failures are only logged; the coroutine ends and nothing is rethrown.
        val handler = CoroutineExceptionHandler { _, exception ->
            Logger.tagged("Social").log(6, "分享图片失败 : $exception")
        }
        // Because it runs in lifecycleScope, the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch(handler) {
            // The millisecond timestamp gives each saved image its own name.
            val fileName: SimpleDateFormat = DateUtil.format("yyyyMMdd_HHmmssSSS")
            // The view is rendered on the main thread; only saving the file happens in the IO block.
            val bitmap = chartView.drawToBitmap()
            val imageFile = withContext(Dispatchers.IO) {
                ShareViewModel.logger.log(3, "生成图片 : $bitmap")
                val file = File(requireContext().getExternalFilesDir("health_chart"), "heart_rate_${fileName.format(Date())}.jpg",)
                // This writes a JPEG at quality 100, and use closes the stream. The boolean from
                // compress is only logged, so the file is returned even when compress reports
                // false.
                val compress = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                ShareViewModel.logger.log(3, "保存图片结果 : $compress")
                file
            }
            // Runs back on the main dispatcher once withContext returns.
            shareApp.shareImpl.share(requireContext(), imageFile)
        }
    }

    /**
     * Returns the range and the average as text, for example min 58, max 132 and avg 76 give
     * "58-132" and "76". With no chart, both are "--".
     */
    open fun getRangeText(): Pair<String, String> {
        val chart = healthChart
        if (chart != null) {
            val rangeText = "${chart.totalMinValue}-${chart.totalMaxValue}"
            val avgText = "${chart.totalAvgValue}"
            return rangeText to avgText
        } else {
            return "--" to "--"
        }
    }

    /**
     * Always yields exactly two rows, range first and then average, with the same icon.
     */
    fun buildAnalysisItems(): List<AnalysisItem> {
        val items = ArrayList<AnalysisItem>()

        val (rangeValue, avgValue) = getRangeText()

        items += AnalysisItem(R.drawable.ic_heart_rate_analysis, R.string.heart_rate_range, rangeValue)
        items += AnalysisItem(R.drawable.ic_heart_rate_analysis, R.string.heart_rate_average, avgValue)

        return items
    }

    private fun setupAnalysisList() {
        analysisAdapter = AnalysisAdapter()
        rvHeartRateAnalysis.adapter = analysisAdapter
        rvHeartRateAnalysis.layoutManager = LinearLayoutManager(requireContext())

        // 点击事件
        analysisAdapter.setOnItemClickListener { _, _, position ->
            val selectedIndex = analysisAdapter.getSelectedPosition()
            // Tapping the row that is already selected changes nothing.
            if (selectedIndex == position) return@setOnItemClickListener

            analysisAdapter.setSelectedPosition(position)
            viewType = position + 1
            Logger.tagged("HeartRateChart").log(6, "viewType = $viewType")
        }

    }

    private fun setupCalendarSelector() {
        layoutCalenderSelector.setListener { type, leftTime, rightTime ->
            timeTv.text = ""
            valueTv.text = "--"
            val account: String = AuthManager.getCid().toString()
            this.leftTime = leftTime
            val dateFormat: DateFormat = DateUtil.getFormat("yyyy-MM-dd HH:mm:ss")
            Logger.tagged("HeartRateChart")
                .log(
                    3,
                    "refreshData : leftTime = ${leftTime} = ${dateFormat.format(Date(leftTime))}, rightTime = ${rightTime} = ${dateFormat.format(Date(rightTime))}, type = ${type}"
                )
            // The chart type comes from the subclass; the result arrives later through dataVo.
            mViewModel.refresh(account, leftTime, rightTime, getChartType())
        }
        layoutCalenderSelector.setType(getInitialViewType())
    }

    private fun refreshAnalysisList() {
        // Rebuilds the whole list from the current healthChart.
        analysisAdapter.setList(buildAnalysisItems())
    }

    /**
     * Initialised when the fragment is constructed, so it exists before onViewCreated even though
     * it is declared last.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
}
