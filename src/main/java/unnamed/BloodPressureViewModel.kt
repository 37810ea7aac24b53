package unnamed

import android.util.Log
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.BloodPressureChart

/**
 * 血压展示ViewModel。
 */
class BloodPressureViewModel : ViewModel() {

    val dataVo = ObservableValue<BloodPressureChart>()

    private var asked: Pair<Long, Int>? = null

    /**
     * The chart of the range last asked for replaces the value in dataVo; a late answer for
     * another range is dropped.
     */
    val chartCallback = ChartCallback { key, chart ->
        if ((key.startTime to key.type) != asked) return@ChartCallback
        Logger.tag("BloodPressureVM")
            .log(Log.DEBUG, "MiviRaBloodPressureViewModel收到Server数据 : $chart")
        dataVo.update(chart)
    }

    fun refresh(sn: String, startTimeStamp: Long, endTimeStamp: Long, type: Int) {

        Logger.tag("BloodPressureVM").log(Log.DEBUG, "查询血压数据(${type}) from ${formatDate(startTimeStamp)} to ${formatDate(endTimeStamp - 1)}")

        // endTimeStamp is treated as exclusive. For example, a range of 0 to 86400000 queries up
        // to 86399999.
        asked = startTimeStamp to type
        ChartRepository.instance().queryBloodPressure(
            sn,
            startTimeStamp,
            endTimeStamp - 1,
            type,
            chartCallback
        )
    }
}
