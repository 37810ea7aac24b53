/*
 * refresh hands the range to SleepChartRepo's shared instance and posts whatever chart comes back,
 * null included, to dataVo, which the screen observes through getDataVo.
 */
package com.jieli.healthaide.ui.health.sleep.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.SleepChart
import unnamed.SleepChartRepo

/**
 * 睡眠展示ViewModel: the sleep report of the chosen range, from the server through SleepChartRepo.
 */
class SleepViewModel : ViewModel() {

    private val dataVo = MutableLiveData<SleepChart?>()

    fun getDataVo(): LiveData<SleepChart?> = dataVo

    /**
     * endTime is exclusive (the start of the next range), so the query ends one millisecond
     * earlier. A cached report answers at once on the caller's thread, a fetched one later.
     */
    fun refresh(sn: String, startTime: Long, endTime: Long, type: Int) {
        SleepChartRepo.LOG.log(Log.DEBUG, "查询睡眠数据($type) from $startTime to ${endTime - 1}")
        // postValue works from any thread, which covers both the immediate cached answer and a
        // later fetched one; the answer's key is ignored, so every answer is posted.
        SleepChartRepo.getInstance().queryChart(sn, startTime, endTime - 1, type) { _, chart ->
            dataVo.postValue(chart)
        }
    }
}
