/*
 * refresh sets the header's date text at once, remembers which range was asked for and starts the
 * query. The repo's listener later posts the saturation range and the chart, but only for the
 * range last asked. Both are posted with postValue, so the listener may run on any thread.
 */
package com.jieli.healthaide.ui.health.blood_oxygen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import unnamed.BloodOxygenRepo
import unnamed.ChartKey
import unnamed.DateUtils

/**
 * 血氧展示ViewModel: the blood-oxygen report of the chosen range (through BloodOxygenRepo), and
 * for the header the range's dates and its lowest-highest saturation.
 */
class BloodOxygenViewModel : ViewModel() {

    private val _dataVo = MutableLiveData<BloodOxygenChart?>()
    val dataVo: LiveData<BloodOxygenChart?> = _dataVo

    private val _timeIntervalLiveData = MutableLiveData<String>()
    val timeIntervalLiveData: LiveData<String> = _timeIntervalLiveData

    private val _timeIntervalBloodOxygenLiveData = MutableLiveData<String>()
    val timeIntervalBloodOxygenLiveData: LiveData<String> = _timeIntervalBloodOxygenLiveData

    /**
     * Start time and type of the last range asked for; the listener compares it with each answer's
     * ChartKey, and it stays null until the first refresh.
     */
    private var asked: Pair<Long, Int>? = null

    private val listener = object : BloodOxygenRepo.BloodOxygenListener {
        override fun onChartLoaded(key: ChartKey, chart: BloodOxygenChart) {
            // A late answer for a range no longer asked for is dropped.
            if ((key.startTime to key.type) != asked) return
            // Example: lowest 95 and highest 99 give "95-99"; a range without readings gives "--".
            val range = if (chart.maxBloodOxygenValue <= 0) "--"
            else "${chart.minBloodOxygenValue}-${chart.maxBloodOxygenValue}"
            _timeIntervalBloodOxygenLiveData.postValue(range)
            _dataVo.postValue(chart)
        }
    }

    /**
     * endTime is exclusive (the start of the next range), so the query ends one millisecond
     * earlier; a one-day range shows one date, a longer range "first - last".
     */
    fun refresh(sn: String?, startTime: Long, endTime: Long, type: Int) {
        // Example: a day range from midnight to the next midnight formats the same date twice and
        // shows it once; a seven-day range shows its first and seventh dates.
        val first = DateUtils.formatDate(startTime)
        val last = DateUtils.formatDate(endTime - 1)
        _timeIntervalLiveData.value = if (first == last) first else "$first - $last"
        asked = startTime to type
        BloodOxygenRepo.queryChart(sn, startTime, endTime - 1, type, listener)
    }
}
