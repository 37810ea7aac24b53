/*
 * Loads a blood-sugar report for a serial, a time range and a type from the health-data API and
 * publishes it through dataVo. Only successful non-null responses change the value, so a failed or
 * empty reply leaves the last report in place.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.BloodSugarChart

/**
 * 血糖展示ViewModel: the blood-sugar report of the chosen range from the server (watch readings and
 * manual entries alike are uploaded there).
 */
class BloodSugarViewModel : ViewModel() {

    private val _dataVo = MutableLiveData<BloodSugarChart?>()
    val dataVo: LiveData<BloodSugarChart?> = _dataVo

    /**
     * endTime is exclusive (the start of the next range), so the query ends one millisecond
     * earlier. Every call asks the server again, so an entry saved meanwhile shows up.
     */
    fun refresh(sn: String, startTime: Long, endTime: Long, type: Int) {
        val start = DateUtils.formatDate(startTime)
        // A day range ending at the next midnight is therefore asked up to 23:59:59.999 of that
        // day.
        val end = DateUtils.formatDate(endTime - 1)
        LOG.log(Log.DEBUG, "查询血糖数据($type) from $start to $end")
        ApiFactory.createHealthDataApi().getBloodSugarReport(sn, start, end, type)
            .enqueue(object : LoggingCallback<BloodSugarChart?>(LOG, "查询血糖报表--$start-$end-$type") {
                override fun onSuccess(data: BloodSugarChart?) {
                    LOG.log(Log.DEBUG, "$tag success : $data")
                    if (data == null) return
                    // postValue may be called from any thread and delivers the value on the main
                    // thread.
                    _dataVo.postValue(data)
                }
            })
    }

    companion object {
        private val LOG = Logger.tag("BloodSugarVM")
    }
}
