/*
 * Relays period-update notices through one shared LiveData. postValue may be called from any
 * thread; observers get the value on the main thread, and several posts made before it runs
 * collapse into the last one.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells open chart pages that the records of a period changed: the value is the start (epoch
 * millis) of the period whose data was updated.
 */
class ChartUpdateHub private constructor() {

    private val _dataUpdateLiveData = MutableLiveData<Long?>()
    val dataUpdateLiveData: LiveData<Long?> = _dataUpdateLiveData

    fun notifyDataUpdated(periodStart: Long) {
        _dataUpdateLiveData.postValue(periodStart)
    }

    companion object {
        private val INSTANCE = ChartUpdateHub()

        @JvmStatic
        fun getInstance(): ChartUpdateHub = INSTANCE
    }
}
