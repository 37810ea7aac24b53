/*
 * refresh builds a key from sn, the formatted first and last dates and type. It answers from the
 * in-memory cache when it can, and otherwise asks the health API. The answer is cached under its
 * key and shown only if that key is still the current one.
 */
package com.jieli.healthaide.ui.health.heartrate

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.HealthChart
import unnamed.ApiFactory
import unnamed.DateUtils
import unnamed.Logger
import unnamed.LoggingCallback

/**
 * 心率展示ViewModel: the heart-rate report of the chosen range from the server. Reports already
 * fetched in this screen are kept, so switching back to a range shows it without a new request.
 */
class HeartRateViewModel : ViewModel() {

    /**
     * Filled only by successful non-null answers and kept for this ViewModel's life, so each key
     * is fetched once unless two requests for it overlap.
     */
    private val cache = HashMap<String, HealthChart>()
    private var currentKey: String? = null

    private val _dataVo = MutableLiveData<HealthChart?>()
    val dataVo: LiveData<HealthChart?> = _dataVo

    /**
     * endTime is exclusive (the start of the next range), so the query ends one millisecond
     * earlier. type is the report's timeType.
     */
    fun refresh(sn: String, startTime: Long, endTime: Long, type: Int) {
        val start = DateUtils.formatDate(startTime)
        val end = DateUtils.formatDate(endTime - 1)
        // The key holds dates, not milliseconds, so two ranges covering the same days share one
        // entry.
        val key = "$sn/$start/$end/$type"
        LOG.log(Log.DEBUG, "查询心率数据 : $key")
        currentKey = key
        val cached = cache[key]
        if (cached != null) {
            _dataVo.value = cached
            return
        }
        ApiFactory.getHealthApi().getHeartRateDataReport(sn, start, end, type)
            .enqueue(object : LoggingCallback<HealthChart?>(LOG, "查询心率报表--$key") {
                override fun onSuccess(data: HealthChart?) {
                    LOG.log(Log.DEBUG, "$tag success : $data")
                    // A null body leaves the chart on screen unchanged.
                    if (data == null) return
                    cache[key] = data
                    if (key == currentKey) _dataVo.value = data
                }
            })
    }

    companion object {
        private val LOG = Logger.tag("HeartRateRepo")
    }
}
