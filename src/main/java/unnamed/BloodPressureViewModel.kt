package unnamed

import android.util.Log
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.BloodPressureChart

/**
 * 血压展示ViewModel。
 */
class BloodPressureViewModel : ViewModel() {

    val dataVo = ObservableValue<BloodPressureChart>()

    /**
     * Every chart from the server replaces the value in dataVo; the first callback argument is
     * ignored.
     */
    val chartCallback = ChartCallback { _, chart ->
        Logger.tag("BloodPressureVM")
            .log(Log.DEBUG, "MiviRaBloodPressureViewModel收到Server数据 : $chart")
        dataVo.update(chart)
    }

    fun refresh(sn: String, startTimeStamp: Long, endTimeStamp: Long, type: Int) {

        Logger.tag("BloodPressureVM").log(Log.DEBUG, "查询血压数据(${type}) from ${formatDate(startTimeStamp)} to ${formatDate(endTimeStamp - 1)}")

        // endTimeStamp is treated as exclusive. For example, a range of 0 to 86400000 queries up
        // to 86399999.
        ChartRepository.instance().queryBloodPressure(
            sn,
            startTimeStamp,
            endTimeStamp - 1,
            type,
            chartCallback
        )
    }
}
