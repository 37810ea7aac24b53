/*
 * Base screen for step statistics. A period selector calls StepViewModel.refresh, and each
 * MotionChart delivered by dataVo both draws an AAChartView and rebuilds an analysis list.
 * Subclasses supply the chart options and chart type, and may change the average-step row or react
 * to tapped chart points. The motionChart field is the shared state: the dataVo observer writes
 * it, and the chart touch callback and buildAnalysisItems read it. Until the first delivery it is
 * null, and the list shows "--" values.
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
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions
import com.jieli.healthaide.ui.health.step.StepViewModel
import com.mivira.sdk.bean.server.chart.MotionChart
import com.mivira.sdk.bean.server.chart.MotionChartItem
import java.util.Calendar
import java.util.Locale

/**
 * 计步数据基础类
 */
abstract class StepDataFragment : DatePickerFragment() {
    private lateinit var fragmentStepDataBinding: FragmentStepDataBinding
    /**
     * Created in onViewCreated and scoped to this fragment, not to the activity.
     */
    lateinit var mViewModel: StepViewModel

    // 图表
    lateinit var chartView: AAChartView
    /**
     * Latest chart delivered by dataVo, replaced on each delivery and possibly null.
     */
    var motionChart: MotionChart? = null

    // 运动分析适配器
    private lateinit var analysisAdapter: AnalysisAdapter

    /**
     * Start of the period last chosen in the selector; only the selector listener writes it.
     */
    var selectedTime: Long = 0
        private set
    lateinit var stepNumTv: TextView
    lateinit var dateTv: TextView

    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        val getColors = arrayOf("#ECA550", "#EC9743")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentStepDataBinding = FragmentStepDataBinding.inflate(inflater, container, false)
        return fragmentStepDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stepNumTv = view.findViewById(R.id.tv_step_number)
        dateTv = view.findViewById(R.id.tv_date)

        // 获取主题颜色并设置背景
        val themeIndex = SettingsHolder.clock!!.themeColorRes()
        view.findViewById<View>(R.id.view_bg_top).setBackgroundColor(
            ContextCompat.getColor(requireContext(), themeIndex)
        )

        // 初始化图表
        chartView = view.findViewById(R.id.chart_view)
        chartView.callBack = object : AAChartView.AAChartViewCallBack {
            override fun chartViewDidFinishLoad(aaChartView: AAChartView?) {
                // 图表加载完成回调
            }

            // messageModel.index is the point under the pointer. It is looked up with getOrNull,
            // so an index outside motionCharts does nothing. The tap handler is posted to the
            // main-looper handler, so it runs on the UI thread.
            override fun chartViewMoveOverEventMessage(aaChartView: AAChartView?, messageModel: AAMoveOverEventMessageModel?) {
                if (aaChartView != null && messageModel != null) {
                    motionChart?.let { chart ->
                        chart.motionCharts?.getOrNull(messageModel.index.toInt())?.let { item ->
                            mHandler.post {
                                onChartItemTapped(item)
                            }
                        }
                    }
                }
            }
        }

        // Assigned before setupChart registers the selector listener that calls
        // mViewModel.refresh.
        mViewModel = ViewModelProvider(this).get(StepViewModel::class.java)
        setupChart()
        setupAnalysisRecycler()

        mViewModel.dataVo.observe(viewLifecycleOwner) { chart ->
            motionChart = chart
            // Empty or null chart data hides the chart; the analysis list shows the new value.
            if (chart?.motionCharts?.isNotEmpty() == true) {
                chartView.visibility = View.VISIBLE
                chartView.aa_drawChartWithChartOptions(buildChartOptions(chart))
            } else {
                chartView.visibility = View.INVISIBLE
            }
            // Runs on every delivery, so a null chart resets the rows to "--".
            refreshAnalysisList()
        }
    }

    /**
     * 初始化运动分析RecycleView
     */
    private fun setupAnalysisRecycler() {
        fragmentStepDataBinding.rvStepDataAnalysis.apply {
            analysisAdapter = AnalysisAdapter()
            adapter = analysisAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // A click on the row that is already selected is ignored.
            analysisAdapter.setOnItemClickListener { _, _, position ->
                if (analysisAdapter.getSelectedPosition() == position) return@setOnItemClickListener
                analysisAdapter.setSelectedPosition(position)
            }
        }
    }

    /**
     * 初始化时间切换，切换后刷新数据
     */
    private fun setupChart() {
        // Shows placeholder texts until dataVo delivers, records the period start and requests
        // data for the subclass's chart type.
        fragmentStepDataBinding.motionChartView.setListener { type, start, end ->
            dateTv.setText(R.string.date_updating)
            stepNumTv.setText(R.string.step_updating)
            selectedTime = start
            mViewModel.refresh(start, end, getChartType())
        }
        fragmentStepDataBinding.motionChartView.setType(dateType)
    }

    /**
     * 刷新运动数据，更新到界面
     */
    private fun refreshAnalysisList() {
        analysisAdapter.setList(buildAnalysisItems())
    }

    /**
     * 获取日历对象
     */
    override fun getCalendar(): Calendar {
        // The date picker opens on the start time of the period currently shown by the selector.
        val leftTime = fragmentStepDataBinding.motionChartView.leftTime
        return Calendar.getInstance().apply {
            timeInMillis = leftTime
        }
    }

    /**
     * 处理日期选择
     */
    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Expects a 1-based month: month 3 becomes Calendar month 2, which is March. The
        // time-of-day fields keep the current time.
        calendar.set(year, month - 1, dayOfMonth)
        fragmentStepDataBinding.motionChartView.updateTime(calendar.timeInMillis)
    }

    /**
     * 是否展示平均步数，子类可重写返回 false
     */
    open fun hasStepAverage(): Boolean = true

    /**
     *  平均步数名称
     */
    open fun getStepAverageLabelRes(): Int {
        return R.string.running_avg_label
    }

    /**
     * 构建运动分析列表
     */
    open fun buildAnalysisItems(): List<AnalysisItem> {
        val list = mutableListOf<AnalysisItem>()

        // 单位
        val unitType = UnitSettings.instance().unitLiveData.value
        // Requires unitLiveData to hold a value; the !! throws otherwise.
        val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KM, unitType!!)
        val kmConverter = KMUnitConverter().getConverter(unitType)

        val stepNumStr = getString(R.string.step)
        val caloriesNumStr = getString(R.string.kcal)

        val unitStr = getString(unitNameRes)

        val step: String
        val avgStep: String
        val calories: String
        val distance: String

        val chart = motionChart
        if (chart != null) {
            step = chart.totalStep.toString()
            avgStep = chart.avgStep.toString()
            calories = chart.totalCalories.toString()
            // totalDistance is divided by 1000 and then converted for the chosen unit. With
            // kilometres, 1500 gives "1.50". Locale.CHINA keeps '.' as the decimal separator
            // whatever the app language is.
            distance = String.format(Locale.CHINA, "%.2f", kmConverter.toMetric(
                chart.totalDistance / 1000.0
            ))
        } else {
            // Without data, all four values show "--".
            step = "--"
            calories = "--"
            distance = "--"
            avgStep = "--"
        }

        /*
         * step
         */
        list.add(AnalysisItem(
            R.drawable.ic_total_step,
            R.string.total_step_,
            step,
            stepNumStr
        ))

        /*
         * 平均步数
         */
        if (hasStepAverage()) {
            // The list holds four rows with this one and three without it, in the order total
            // steps, average, calories, distance.
            list.add(AnalysisItem(
                R.drawable.ic_avg_step,
                getStepAverageLabelRes(),
                avgStep,
                stepNumStr
            ))
        }

        /*
         * 卡路里
         */
        list.add(AnalysisItem(
            R.drawable.ic_calories,
            R.string.total_elapses,
            calories,
            caloriesNumStr
        ))

        /*
         * 距离
         */
        list.add(AnalysisItem(
            R.drawable.ic_distance,
            R.string.distance_label,
            distance,
            unitStr
        ))
        return list
    }

    /**
     * 构建图表配置
     */
    abstract fun buildChartOptions(motionChart: MotionChart): AAOptions?

    abstract fun getChartType(): Int

    /**
     * No-op by default; it receives the MotionChartItem for the touched chart point.
     */
    open fun onChartItemTapped(item: MotionChartItem) {}
}
