/*
 * refresh records the range asked for and queries the shared ChartCache. Its callback posts the
 * step chart only when the answer's key has that same start time and type, so switching ranges
 * quickly ends on the last one chosen.
 */
package com.jieli.healthaide.ui.health.step

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.server.chart.MotionChart
import unnamed.ChartCache

/**
 * 步数展示ViewModel: the step report of the chosen range, from the server through ChartCache.
 */
class StepViewModel : ViewModel() {

    /**
     * Start time and type of the last request; null until the first refresh.
     */
    private var asked: Pair<Long, Int>? = null

    private val _dataVo = MutableLiveData<MotionChart?>()
    val dataVo: LiveData<MotionChart?> = _dataVo

    /**
     * endTime is exclusive (the start of the next range), so the query ends one millisecond
     * earlier. A cached report answers at once, a fetched one later; a late answer for a range
     * no longer asked for is dropped.
     */
    fun refresh(startTime: Long, endTime: Long, type: Int) {
        asked = startTime to type
        ChartCache.getInstance().queryChart(startTime, endTime - 1, type) { key, chart ->
            if ((key.startTime to key.type) == asked) _dataVo.postValue(chart)
        }
    }
}
