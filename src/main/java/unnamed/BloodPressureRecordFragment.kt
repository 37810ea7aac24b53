/*
 * Specialises BloodPressureChartFragment for the day view. It fixes chartIndex at 0 and valueCount
 * at 3, and replaces the base chart's categories with one time label per measurement.
 */
package unnamed

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.mivira.sdk.bean.server.chart.BloodPressureChart

/**
 * 日血压: each measurement of the day as a systolic-diastolic bar at its time, with the pulse in
 * the averages.
 */
class BloodPressureRecordFragment : BloodPressureChartFragment() {

    override val chartIndex: Int
        get() = 0

    override val valueCount: Int
        get() = 3

    /**
     * The measurement's time of day, "HH:mm"; an unparsable time is shown as it came.
     */
    override fun formatDate(time: String): String {
        val date = parseDate(time) ?: return time
        return createDateFormat("HH:mm").format(date)
    }

    /**
     * One category per measurement, labelled with its time.
     */
    override fun buildChartModel(bloodPressureChart: BloodPressureChart): AAChartModel {
        // Labels follow the order of bloodPressureCharts. For example, readings at 08:05 and 20:30
        // give the categories "08:05" and "20:30".
        val labels = bloodPressureChart.bloodPressureCharts.map { formatDate(it.time) }.toTypedArray()
        return super.buildChartModel(bloodPressureChart).categories(labels)
    }

    companion object {
        fun newInstance(): BloodPressureRecordFragment {
            return BloodPressureRecordFragment()
        }
    }
}
