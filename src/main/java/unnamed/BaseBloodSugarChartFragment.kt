/*
 * Base fragment that charts blood sugar for the date range picked in a calendar selector. A
 * selector callback stores startTime and endTime and asks BloodSugarViewModel to refresh. The
 * observed dataVo result is kept in bloodSugarChart, drawn through buildChartOptions, which calls
 * the subclass's createChartModel, and summarised in the analysis list. Touches on the chart are
 * mapped back to chart items for onChartItemSelected. Share requests from the activity-scoped
 * ShareViewModel render the chart to a JPEG and hand it to the chosen app, and ChartUpdateHub
 * events for the shown range trigger a refresh.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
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
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.healthaide.ui.widget.CalenderSelectorView
import com.mivira.fit.share.ShareViewModel
import com.mivira.fit.share.rv.ShareApp
import com.mivira.sdk.bean.server.chart.BloodSugarChart
import com.mivira.sdk.bean.server.chart.BloodSugarChartItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

abstract class BaseBloodSugarChartFragment : DatePickerFragment() {
    lateinit var viewModel: BloodSugarViewModel
    private lateinit var shareViewModel: ShareViewModel

    /**
     * Set only in onDateRangeSelected and stays 0 until the first range is chosen; the
     * ChartUpdateHub observer compares update times against it.
     */
    var startTime: Long = 0
        private set
    var endTime: Long = 0
        private set

    /**
     * Last value emitted by dataVo, null included. The chart touch callback and buildAnalysisItems
     * both read it, so it must be assigned before the chart is redrawn.
     */
    var bloodSugarChart: BloodSugarChart? = null

    abstract val chartType: Int
    open val defaultViewType: Int
        get() = 1

    private lateinit var analysisAdapter: AnalysisAdapter

    lateinit var timeTv: TextView
    lateinit var valueTv: TextView
    lateinit var timePropertyTv: TextView

    private lateinit var shareBtn: FloatingActionButton
    private lateinit var chartView: AAChartView

    private lateinit var calenderSelector: CalenderSelectorView
    private lateinit var rvAnalysis: RecyclerView
    private var emptyView: View? = null

    private val tag: String = this::class.java.simpleName
    /**
     * Main-looper handler used to move chart touch events onto the main thread before they reach
     * onChartItemSelected.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * SettingsHolder.clock must be set before this is read, or the !! throws a
     * NullPointerException.
     */
    val colorRes: Int
        get() = SettingsHolder.clock!!.themeColorRes()

    val unitText: String
        get() = AvatarLoader.getColorHex(requireContext(), colorRes)

    val unitStringRes: Int
        get() = StringRes.blood_sugar_unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.fragment_blood_sugar_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BloodSugarViewModel::class.java]
        // This model is scoped to the activity, so its shareAppLiveData is seen by every fragment
        // of that activity; the RESUMED check below limits which one acts.
        shareViewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]

        val bgColorRes = SettingsHolder.clock!!.themeColorRes()
        view.findViewById<View>(ResIds.view_bg_top).run {
            setBackgroundColor(ContextCompat.getColor(requireContext(), bgColorRes))
        }

        timeTv = view.findViewById(ResIds.tv_date)
        valueTv = view.findViewById(ResIds.tv_blood_sugar_range)
        timePropertyTv = view.findViewById(ResIds.time_property_name_tv)

        shareBtn = view.findViewById(ResIds.share_btn)
        // INVISIBLE rather than GONE keeps the button's layout space when sharing is off.
        shareBtn.visibility = if (AvatarLoader.isShareEnabled()) View.VISIBLE else View.INVISIBLE
        shareBtn.setOnClickListener { onShareClick(it) }

        calenderSelector = view.findViewById(ResIds.layout_calender_selector)
        rvAnalysis = view.findViewById(ResIds.rv_blood_sugar_analysis)

        // 声明与解释
        val disclaimersTv: TextView = view.findViewById(ResIds.disclaimers_tv)
        val appName = getString(StringRes.app_name)
        disclaimersTv.text =
            getString(StringRes.disclaimer_format, appName)
        disclaimersTv.setOnClickListener { openDisclaimerPage(it) }

        view.findViewById<View>(R.id.add_blood_sugar_btn).setOnClickListener { openInputPage(it) }

        emptyView = view.findViewById(ResIds.tips_view)
        emptyView?.setOnClickListener { openTipsPage(it) }

        chartView = view.findViewById(ResIds.chart_view)
        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
            }

            override fun chartViewMoveOverEventMessage(
                aaChartView: AAChartView,
                messageModel: AAMoveOverEventMessageModel?
            ) {
                try {
                    // The hovered point's index is used as a position in bloodSugarCharts. If the
                    // message, chart or list is missing, or getOrNull finds the index out of range
                    // (for example index 7 with 5 items), nothing happens.
                    val index = messageModel?.index ?: return
                    val chart = bloodSugarChart ?: return
                    val charts = chart.bloodSugarCharts ?: return
                    charts.getOrNull(index)?.run {
                        // Posting runs the hook on the main thread, whichever thread the chart
                        // callback arrives on.
                        handler.post { onChartItemSelected(this) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // analysisAdapter must be assigned before any dataVo emission reaches updateAnalysisList,
        // because it is a lateinit property.
        initCalenderSelector()
        initRecyclerView()

        viewModel.dataVo.observe(viewLifecycleOwner) { aaChart ->
            bloodSugarChart = aaChart
            // A null result clears bloodSugarChart but leaves the chart, empty view and list as
            // they were.
            aaChart ?: return@observe
            val charts = aaChart.bloodSugarCharts
            // With no data points the chart is not redrawn; it is hidden and the empty view and
            // analysis list are updated.
            if (charts.isNullOrEmpty()) {
                chartView.visibility = View.INVISIBLE
                updateEmptyView()
                updateAnalysisList()
                return@observe
            }
            chartView.visibility = View.VISIBLE

            val chartOptions = buildChartOptions(aaChart)

            chartView.aa_drawChartWithChartOptions(chartOptions)
            updateEmptyView()
            updateAnalysisList()
        }

        shareViewModel.shareAppLiveData.observe(viewLifecycleOwner) { app ->
            if (lifecycle.currentState != Lifecycle.State.RESUMED) return@observe
            ShareViewModel.logger.log(Log.DEBUG, "准备分享给 : $app : ${javaClass.simpleName} : ${lifecycle.currentState}")
            app ?: return@observe
            shareChart(app)
        }

        // 当前显示时间段的数据有更新时重新请求
        ChartUpdateHub.getInstance().dataUpdateLiveData.observe(viewLifecycleOwner) { time ->
            val currentUserId = AuthManager.getCid().toString()
            // An update counts only when its time equals startTime. For example, after a range
            // starting at T is selected, an emission of T refreshes with the same range and
            // chartType, while any other time, 0 included, is ignored.
            time ?: return@observe
            if (time == 0L) return@observe
            if (time != startTime) return@observe
            Logger.tag("BloodSugar").log(Log.DEBUG, "$time 的数据有更新, 更新调用接口")

            viewModel.refresh(currentUserId, startTime, endTime, chartType)
        }
    }

    private fun initCalenderSelector() {
        calenderSelector.setListener { type, leftTime, rightTime ->
            onDateRangeSelected(type, leftTime, rightTime)
        }
        calenderSelector.setType(dateType)
    }

    private fun initRecyclerView() {
        analysisAdapter = AnalysisAdapter()
        rvAnalysis.adapter = analysisAdapter
        rvAnalysis.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onDateRangeSelected(type: Int, leftTime: Long, rightTime: Long) {
        // The labels are reset to placeholders while the new range loads.
        timeTv.setText(StringRes.default_time_property)
        valueTv.text = "--"

        val userId = AuthManager.getCid().toString()
        startTime = leftTime
        endTime = rightTime

        // Only the view model is asked here; the UI changes later, when dataVo emits.
        viewModel.refresh(userId, leftTime, rightTime, chartType)
    }

    private fun onShareClick(v: View) {
        ShareViewModel.logger.log(Log.DEBUG, "点击分享按钮")
        shareViewModel.showShareBottomSheet(childFragmentManager, "share_blood_sugar_detail")
    }

    private fun openDisclaimerPage(v: View) {
        ContentActivity.startContentActivity(requireContext(), BloodSugarFragment::class.java.canonicalName)
    }

    private fun openTipsPage(v: View) {
        ContentActivity.startContentActivity(requireContext(), BloodSugarTipsFragment::class.java.canonicalName)
    }

    private fun openInputPage(v: View) {
        ContentActivity.startContentActivity(requireContext(), BloodSugarInputFragment::class.java.canonicalName)
    }

    open fun onChartItemSelected(item: BloodSugarChartItem) {

    }

    fun updateEmptyView() {
        // The tips view depends only on chartType: it shows for type 1 and hides for any other
        // type, whether or not data exists.
        if (chartType != 1) {
            emptyView?.visibility = View.GONE
            return
        }
        emptyView?.visibility = View.VISIBLE
    }

    private fun updateAnalysisList() {
        timePropertyTv.setText(StringRes.default_time_property)
        analysisAdapter.setList(buildAnalysisItems())
    }

    fun shareChart(app: ShareApp) {
        // Exceptions from rendering, writing or sharing are only logged. lifecycleScope cancels
        // the job if the fragment is destroyed.
        val handle = CoroutineExceptionHandler { _, e ->
            Logger.tag("Social").log(Log.ERROR, "分享图片失败 : $e")
        }
        lifecycleScope.launch(handle) {
            val sdf = DateUtils.getDateFormat("yyyyMMdd_HHmmssSSS")
            // drawToBitmap runs on the main thread before the IO block.
            val bitmap = chartView.drawToBitmap()
            val imgFile = withContext(Dispatchers.IO) {
                ShareViewModel.logger.log(Log.DEBUG, "生成图片 : $bitmap")
                val imgFile =
                    File(requireContext().getExternalFilesDir("health_chart"), "blood_sugar_${sdf.format(Date())}.jpg")
                // The image is JPEG at quality 100, and use closes the stream. The compress result
                // is only logged, and the file is shared even if it is false.
                val ret = FileOutputStream(imgFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                ShareViewModel.logger.log(Log.DEBUG, "保存图片结果 : $ret")
                imgFile
            }
            // withContext returns to the main dispatcher before the file is passed to the app.
            app.shareImpl.share(requireContext(), imgFile)
        }
    }

    abstract fun createChartModel(chart: BloodSugarChart): AAChartModel

    /**
     * The subclass's model is converted to options, then the tooltip and y axis are replaced. The
     * JavaScript formatter starts with the first point's x value and adds one coloured line per
     * point whose y is non-zero. The unit is put into the script text by Kotlin string templating
     * when the options are built. For example, with points 5.6 and 0, only the 5.6 line appears.
     */
    open fun buildChartOptions(chart: BloodSugarChart): AAOptions {
        val model = createChartModel(chart)
        val unit = getString(unitStringRes)
        val tooltips = AATooltip()
            .useHTML(true)
            .valueSuffix(unit)
            .formatter("""function () {
        let wholeContentStr = this.points[0].x + '<br/>';
        let length = this.points.length;
        for (let i = 0; i < length; i++) {
            let thisPoint = this.points[i];
            let yValue = thisPoint.y;
            if (yValue != 0) {
                let prefixStr = '<span style=\"' + 'color:'+ thisPoint.color + '; font-size:13px\"' + '>◉ ';
                wholeContentStr += prefixStr + thisPoint.series.name + ': ' + yValue + '$unit' + '<br/>';
            }
        }
        return wholeContentStr;
    }""")

        val options = model.aa_toAAOptions()
        options.tooltip(tooltips)
        // Replacing the whole array drops any y axis from the model. The axis is fixed from 3 to
        // 12 with step 1, which gives ten ticks whatever the data.
        options.yAxisArray = arrayOf(
            AAYAxis().apply {
                title(AATitle().text(""))
                min(3)
                max(12)
                tickInterval(1)
            }
        )
        return options
    }

    /**
     * Builds exactly two rows, range then average. For example, min 4.2, max 7.8 and avg 5.6 give
     * "4.2-7.8" and "5.6"; with no chart, both rows show "--".
     */
    fun buildAnalysisItems(): List<AnalysisItem> {
        val list = mutableListOf<AnalysisItem>()
        val chart = bloodSugarChart
        val avg: String
        val difference: String
        if (chart != null) {
            difference = "${chart.minBloodSugarValue}-${chart.maxBloodSugarValue}"
            avg = "${chart.avgBloodSugarValue}"
        } else {
            avg = "--"
            difference = "--"
        }

        list.add(AnalysisItem(DrawableRes.ic_blood_sugar_analysis, StringRes.blood_sugar_range, difference))
        list.add(AnalysisItem(DrawableRes.ic_blood_sugar_analysis, StringRes.blood_sugar_average, avg))
        return list
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so a 1-based month 3 is stored as index 2. The time of
        // day is kept from the current instant.
        calendar.set(year, month - 1, day)
        calenderSelector.updateTime(calendar.timeInMillis)
    }
    override fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            // If leftTime cannot be read, for example because the selector is not yet initialised,
            // the calendar keeps the current time.
            calendar.timeInMillis = calenderSelector.leftTime
        } catch (ex: Exception) {
            Log.e("BloodSugar", "血氧Fragment getCurrentCalendar ex", ex)
        }
        return calendar
    }
}
