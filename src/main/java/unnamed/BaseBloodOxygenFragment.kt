/*
 * Shows blood-oxygen data for a time range picked in the time selector. The selector's listener
 * calls BloodOxygenViewModel.refresh. The view model's LiveData then updates chartData, the chart,
 * the summary list and the value and date labels. Subclasses provide dataType, which is passed
 * straight to refresh, and buildChartModel. They may also override buildSummaryItems, tabIndex and
 * onChartItemClicked. The views, binding and adapter are lateinit and are assigned in onCreateView
 * and onViewCreated, so the setup helpers and observers depend on that order.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel
import com.jieli.healthaide.ui.health.blood_oxygen.BloodOxygenViewModel
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.HealthChartItem
import java.util.Calendar
import java.util.Date

abstract class BaseBloodOxygenFragment : DatePickerFragment() {

    /**
     * Used by the chart hover callback to post onChartItemClicked onto the main looper instead of
     * calling it directly.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    protected lateinit var binding: FragmentBloodOxygenDataBinding
    protected lateinit var analysisAdapter: AnalysisAdapter
    protected lateinit var chartView: AAChartView

    /**
     * Latest value from dataVo, including null or empty results. The summary list and the hover
     * callback's index lookup both read it.
     */
    protected var chartData: BloodOxygenChart? = null
    protected lateinit var viewModel: BloodOxygenViewModel
    protected lateinit var valueTv: TextView
    protected lateinit var avgUnitTv: TextView
    protected lateinit var dateTv: TextView
    /**
     * Start of the range last reported by the time selector listener.
     */
    protected var leftTime: Long = 0

    open val tabIndex: Int get() = 1

    /**
     * The date picker opens at the start of the currently selected range.
     */
    override fun getCalendar(): Calendar = Calendar.getInstance().apply {
        this.timeInMillis = binding.timeSelector.getLeftTime()
    }

    /**
     * month arrives 1-based while Calendar months are 0-based, so month 3 becomes index 2 (March).
     * Only year, month and day are set, so the time of day stays at the current clock time.
     */
    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        binding.timeSelector.updateTime(Calendar.getInstance().apply {
            set(year, month - 1, dayOfMonth)
        }.timeInMillis)
    }


    /**
     * Always returns exactly two items: range, then average. For example, min 94, max 99 and
     * average 97 give "94--99" and "97". Without chart entries, both show "--".
     */
    open fun buildSummaryItems(): List<AnalysisItem> {
        val items = mutableListOf<AnalysisItem>()
        var minMaxStr = "--"
        var avgStr = "--"

        chartData?.takeIf { !it.bloodOxygenCharts.isNullOrEmpty() }?.let {
            minMaxStr = "${it.getMinBloodOxygenValue()}--${it.getMaxBloodOxygenValue()}"
            avgStr = "${it.getAvgBloodOxygenValue()}"
        }

        items += AnalysisItem(R.drawable.ic_blood_oxygen, R.string.blood_oxygen_range, minMaxStr)
        items += AnalysisItem(R.drawable.ic_blood_oxygen, R.string.blood_oxygen_average, avgStr)

        return items
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBloodOxygenDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        valueTv = view.findViewById(R.id.tv_blood_oxygen_current_value)
        avgUnitTv = view.findViewById(R.id.tv_blood_oxygen_avg_unit)
        dateTv = view.findViewById(R.id.tv_date)

        // Throws if SettingsHolder.clock has not been set before the view is created.
        val color = SettingsHolder.clock!!.themeColorRes()
        view.findViewById<View>(R.id.view_bg_top).setBackgroundColor(
            ContextCompat.getColor(requireContext(), color)
        )

        chartView = view.findViewById(R.id.chart_view)
        // 手势移到图表某个点时，回调对应的数据项
        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView?) {
            }

            override fun chartViewMoveOverEventMessage(
                aaChartView: AAChartView?,
                messageModel: AAMoveOverEventMessageModel?,
            ) {
                // The hover index is used directly as a position in bloodOxygenCharts. An
                // out-of-range index throws, and the exception is caught and printed.
                if (aaChartView == null || messageModel == null) return
                val index = messageModel.index ?: return
                val charts = chartData?.bloodOxygenCharts ?: return
                try {
                    val item = charts[index]
                    mainHandler.post { onChartItemClicked(item) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Scoped to this fragment, so it survives configuration changes together with the
        // fragment.
        viewModel = ViewModelProvider(this)[BloodOxygenViewModel::class.java]

        // setupAnalysisList must run before the dataVo observer is registered, because that
        // observer calls refreshAnalysisList, which uses analysisAdapter.
        setupTimeChart()
        setupAnalysisList()

        viewModel.dataVo.observe(viewLifecycleOwner) { data ->
            Logger.tag("BloodOxygenDataFragment").log(Log.DEBUG,"${javaClass.simpleName} : refreshData : $data")
            // chartData is replaced even with null or empty data; without entries the chart is
            // cleared and the summary shows "--".
            chartData = data
            // A chart model is built only when there are entries. Otherwise an empty AAChartModel
            // is drawn, which clears the previous chart.
            if (data != null && !data.bloodOxygenCharts.isNullOrEmpty()) {
                val model = buildChartModel(data)
                chartView.aa_drawChartWithChartModel(model)
            } else {
                chartView.aa_drawChartWithChartModel(AAChartModel())
            }
            refreshAnalysisList()
        }

        viewModel.timeIntervalBloodOxygenLiveData.observe(viewLifecycleOwner) { resultMap ->
            valueTv.text = resultMap
        }

        viewModel.timeIntervalLiveData.observe(viewLifecycleOwner) { time ->
            dateTv.text = time
        }
    }

    protected fun setupAnalysisList() {
        binding.rvBloodOxygenDataAnalysis.run {

            analysisAdapter = AnalysisAdapter()
            adapter = analysisAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // Tapping the row that is already selected does nothing; any other row becomes the
            // selection.
            analysisAdapter.setOnItemClickListener { _, _, position ->
                if (analysisAdapter.getSelectedPosition() == position) {
                    return@setOnItemClickListener
                }

                analysisAdapter.setSelectedPosition(position)
            }
        }
    }

    protected fun setupTimeChart() {
        binding.timeSelector.run {

            // Before requesting new data, clears the date label, resets the value to "--" and
            // records the new left time. The MAC is null when no device is selected.
            setListener { type, leftTime, rightTime ->
                dateTv.text = ""
                valueTv.text = "--"
                this@BaseBloodOxygenFragment.leftTime = leftTime

                val mMac = MiviRaSdk.getInstance().getHealthDataStore().selectedDevice?.device?.mac
                // The formatted start and end strings are used only in the log line.
                val sdf = DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss")
                val start = sdf.format(Date(leftTime))
                val end = sdf.format(Date(rightTime))
                 Logger.tag("BloodOxygenDataFragment").log(Log.DEBUG,"refreshData : leftTime = $leftTime = $start, rightTime = $rightTime = $end, type = $type")
                viewModel.refresh(mMac, leftTime, rightTime, dataType)
            }
            setType(dateType)
        }
    }

    /**
     * Passed unchanged to viewModel.refresh with every range change.
     */
    protected abstract val dataType: Int

    /**
     * Default does nothing. It receives the chart item under the touch point, on the main thread.
     */
    protected open fun onChartItemClicked(item: HealthChartItem) {

    }

    /**
     * Rebuilds the items from the current chartData and replaces the adapter's list.
     */
    protected fun refreshAnalysisList() {
        val items = buildSummaryItems()
        analysisAdapter.setList(items)
    }

    /**
     * Called only with data whose bloodOxygenCharts is non-null and non-empty.
     */
    protected abstract fun buildChartModel(data: BloodOxygenChart): AAChartModel
}
