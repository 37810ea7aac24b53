/*
 * Base page for blood-pressure history. A subclass supplies the calendar type, how many readings
 * to show, the chart model and how a touched entry is written out. A range change in the selector
 * clears the entry texts and asks the view model for a new report. Each report it publishes
 * redraws the chart and the averages list, and is kept so that chart touches can look up their
 * entry.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel
import com.jieli.healthaide.ui.widget.CalenderSelectorView
import com.mivira.sdk.bean.server.chart.BloodPressureChart
import com.mivira.sdk.bean.server.chart.BloodPressureChartItem
import java.util.Calendar

/**
 * Shared blood-pressure chart page: a range selector of the page's calendar type, the chart the
 * subclass builds from the report, the touched entry's date and value, and the range's averages.
 */
abstract class BaseBloodPressureFragment : DatePickerFragment() {

    /**
     * Readings shown per entry and in the analysis list: 2 = systolic and diastolic, 3 or more
     * also the pulse.
     */
    abstract val valueCount: Int

    /**
     * The page's calendar type (0 day, 1 week, 2 month, 3 year).
     */
    abstract val chartIndex: Int

    /**
     * Called for each report that has entries; the result is drawn at once.
     */
    abstract fun buildChartModel(bloodPressureChart: BloodPressureChart): AAChartModel

    /**
     * Shows the touched entry in dateTv and valueTv.
     */
    abstract fun bindItem(item: BloodPressureChartItem)

    /**
     * The date picker uses the same type as the chart page.
     */
    override val dateType: Int
        get() = chartIndex

    /**
     * Written by subclasses in bindItem; a range change resets them to empty and --.
     */
    lateinit var dateTv: TextView
    lateinit var valueTv: TextView
    private lateinit var calenderSelector: CalenderSelectorView
    private lateinit var chartView: AAChartView
    private lateinit var analysisAdapter: AnalysisAdapter
    private lateinit var viewModel: BloodPressureViewModel
    /**
     * The latest report, null until the first arrives; chart touches look up their entry in it by
     * index.
     */
    private var chart: BloodPressureChart? = null
    /**
     * Touch reports are posted here so the texts are always set on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The blood-pressure colour as a hex string, for building chart models.
     */
    fun chartColor(): String = AvatarLoader.getColorHex(requireContext(), R.color.a_blood_pressure)

    /**
     * The picker opens at the start of the selected range.
     */
    override fun getCalendar(): Calendar = Calendar.getInstance().apply { timeInMillis = calenderSelector.leftTime }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // The month arrives 1-based and Calendar counts from 0, so month 3 becomes index 2; the
        // time of day stays the current one.
        calendar.set(year, month - 1, day)
        calenderSelector.updateTime(calendar.timeInMillis)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blood_pressure_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the report survives a configuration change.
        viewModel = ViewModelProvider(this)[BloodPressureViewModel::class.java]
        view.findViewById<View>(R.id.view_bg_top).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.a_blood_pressure))
        // This page offers no sharing.
        view.findViewById<View>(R.id.share_btn).visibility = View.GONE
        dateTv = view.findViewById(R.id.tv_date)
        valueTv = view.findViewById(R.id.tv_blood_pressure_value)
        chartView = view.findViewById(R.id.chart_view)
        calenderSelector = view.findViewById(R.id.layout_calender_selector)

        analysisAdapter = AnalysisAdapter()
        view.findViewById<RecyclerView>(R.id.rv_blood_pressure_analysis).apply {
            adapter = analysisAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView?) {}
            override fun chartViewMoveOverEventMessage(aaChartView: AAChartView?, messageModel: AAMoveOverEventMessageModel?) {
                // A move without an index, or past the last entry, leaves the texts unchanged.
                val index = messageModel?.index ?: return
                val item = chart?.bloodPressureCharts?.getOrNull(index) ?: return
                mainHandler.post { bindItem(item) }
            }
        }

        // The report is stored even when it is null, so touches after a null report find no entry.
        viewModel.dataVo.observe(viewLifecycleOwner) { data ->
            chart = data
            // A null report changes neither the chart nor the list.
            if (data == null) return@observe
            // Without entries the chart is hidden and the analysis list shows the new range.
            if (data.bloodPressureCharts.isNullOrEmpty()) {
                chartView.visibility = View.INVISIBLE
            } else {
                chartView.visibility = View.VISIBLE
                // Redrawn from a freshly built model each time.
                chartView.aa_drawChartWithChartModel(buildChartModel(data))
            }
            // Rebuilt for every non-null report, whether or not it has entries.
            analysisAdapter.setList(buildAnalysisItems(data))
        }

        // Runs on every range change, with the two ends of the range.
        calenderSelector.setListener { _, leftTime, rightTime ->
            dateTv.text = ""
            valueTv.text = "--"
            // The signed-in account's id names whose records are asked for.
            val sn = AuthManager.getCid().toString()
            // The report's timeType is the calendar type plus one (1 day ... 4 year).
            viewModel.refresh(sn, leftTime, rightTime, dateType + 1)
        }
        // Setting the type fires the listener above with the current range: the first query.
        calenderSelector.setType(dateType)
    }

    /**
     * Average rows in order: systolic, diastolic, then pulse in times per minute. With valueCount
     * 2 the list has two rows; with 3 it has three.
     */
    private fun buildAnalysisItems(data: BloodPressureChart): List<AnalysisItem> {
        val unit = getString(R.string.blood_pressure_unit)
        val items = arrayListOf(
            AnalysisItem(R.drawable.ic_blood_pressure, R.string.blood_pressure_avg_high, data.avgHighPressureValue.toString(), unit),
            AnalysisItem(R.drawable.ic_blood_pressure, R.string.blood_pressure_avg_low, data.avgLowPressureValue.toString(), unit)
        )
        if (valueCount > 2) {
            items += AnalysisItem(R.drawable.ic_blood_pressure, R.string.blood_pressure_avg_pulse, data.avgPulseValue.toString(), getString(R.string.times_per_minute))
        }
        return items
    }
}
