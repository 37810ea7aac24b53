/*
 * Wraps one preference key in a process-wide singleton. The stored unit system is read once,
 * lazily, into LiveData, and setUnitType writes the preference and then posts the new value. The
 * preference file and the application are touched only on first use, so AppHolder must hold the
 * application by then.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * The unit system the app shows distances, heights and weights in (UnitConverter.UnitSystem
 * value: 0 metric, 1 imperial). Kept in the shared preferences file "unit_settings"; observers
 * follow unitTypeLiveData.
 */
class UnitSettings private constructor() {

    private val prefs by lazy {
        AppHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    val unitTypeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(prefs.getInt(KEY_UNIT_TYPE, UnitConverter.UnitSystem.Metric.value))
    }

    /** The same LiveData, under the name some readers use. */
    val unitLiveData: MutableLiveData<Int> get() = unitTypeLiveData

    val unitType: Int
        get() = unitTypeLiveData.value ?: UnitConverter.UnitSystem.Metric.value

    fun setUnitType(type: Int) {
        prefs.edit().putInt(KEY_UNIT_TYPE, type).apply()
        // postValue delivers later on the main thread, so unitType read right after this call may
        // still return the old value.
        unitTypeLiveData.postValue(type)
    }

    companion object {
        private const val PREFS_NAME = "unit_settings"
        private const val KEY_UNIT_TYPE = "unit_type"

        private val INSTANCE by lazy { UnitSettings() }

        @JvmStatic
        fun getInstance(): UnitSettings = INSTANCE

        @JvmStatic
        fun get(): UnitSettings = INSTANCE

        @JvmStatic
        fun instance(): UnitSettings = INSTANCE
    }
}
