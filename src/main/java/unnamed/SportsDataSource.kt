/*
 * Holds the per-workout state shared by a concrete source and its Callback: the sports info, a
 * filter, an extras bundle and the running climb total. A subclass drives the session through
 * SportsControl, turns frames into data with buildRunningData and passes them on with
 * notifyRunningData. It reports the end of save through onSaveSuccess or onSaveFailed. Every route
 * to the callback does nothing while no callback is set. The location listener adds up climb on
 * its own, with no callback involved.
 */
package unnamed

import android.location.Location
import android.os.Bundle
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.mivira.sdk.bean.sport.RunningRealData
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

/**
 * The source of one workout's data: a subclass reads the live data and saves the record, this
 * base turns device frames into RunningRealData through the callback, hands them on, reports the
 * save result, and sums the climb altitude from the recorded locations.
 */
abstract class SportsDataSource(
    private val sportsInfo: SportsInfoProxy,
    val filter: SportsFilter
) : SportsControl {

    private var callback: Callback? = null

    private val extras = Bundle()

    /** Metres climbed so far: the sum of the rises between successive locations with altitude. */
    var climbAltitude = 0f
        private set

    private var lastAltitude: Double? = null

    /** Gets the workout's locations from the recorder. */
    val listener: SportLocationListener = object : SportLocationListener {
        override fun onLocationResult(location: Location?) {
            // Fixes without altitude are skipped and keep the baseline, so the next rise is
            // measured from the last altitude seen.
            if (location == null || !location.hasAltitude()) return
            val altitude = location.altitude
            // Only rises count: altitudes 100, 105, 103, 110 give 5 + 7 = 12, and the first fix
            // only sets the baseline.
            lastAltitude?.let { if (altitude > it) climbAltitude += (altitude - it).toFloat() }
            lastAltitude = altitude
        }
    }

    fun getSportsInfo(): SportsInfoProxy = sportsInfo

    fun getExtras(): Bundle = extras

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Null while no callback is set. */
    fun buildRunningData(deviceData: RealTimeSportsData, extras: Bundle?): RunningRealData? {
        return callback?.parse(deviceData, extras)
    }

    fun notifyRunningData(realData: RunningRealData) {
        callback?.onRunningData(realData)
    }

    fun onSaveSuccess() {
        // Success always reports error code 0 and an empty message.
        callback?.onSportsStopped(sportsInfo, true, 0, "")
    }

    fun onSaveFailed(errorCode: Int, message: String) {
        callback?.onSportsStopped(sportsInfo, false, errorCode, message)
    }

    /** Saves the workout's record; the result comes through onSaveSuccess or onSaveFailed. */
    abstract fun save()

    /** Ends the session's data: the record is saved. */
    fun release() {
        save()
    }

    interface Callback {
        fun parse(deviceData: RealTimeSportsData, extras: Bundle?): RunningRealData

        fun onSportsStopped(sportsInfo: SportsInfoProxy, state: Boolean, errorCode: Int, message: String)

        fun onSportsStatus(sportsInfo: SportsInfoProxy)

        fun onRunningData(realData: RunningRealData)
    }
}
