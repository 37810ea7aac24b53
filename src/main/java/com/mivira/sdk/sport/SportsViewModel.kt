/*
 * Drives one sport session from the view layer. init picks a SportDataConverter for the given
 * sport type and hands it, with a location listener, to a SportsService, then registers three
 * listeners on that service. Raw device frames are converted in the external callback, and running
 * data from either listener path is fed into the same converter. Status changes are published
 * through sportInfoLiveData, and the results of starting and stopping go to requestRecordLiveData.
 * Callers run the session with start, pause, resume and stop, and ViewModelFactory supplies the
 * constructor's application and sport type.
 */
package com.mivira.sdk.sport

import android.app.Application
import android.location.Location
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.jieli.jl_rcsp.util.JL_Log
import com.mivira.sdk.bean.gps.MiviRaLatLng
import com.mivira.sdk.bean.sport.RunningRealData
import com.mivira.sdk.bean.sport.jieli.RequestRecordState
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

import java.math.BigDecimal
import java.math.RoundingMode

import unnamed.AndroidViewModelBase
import unnamed.ObservableValue
import unnamed.RunningDataListener
import unnamed.SportDataConverter
import unnamed.SportDebugHelper
import unnamed.SportLocationListener
import unnamed.SportsDataSource
import unnamed.SportsService
import unnamed.SportsStatusListener

class SportsViewModel(application: Application, sportType: Int) : AndroidViewModelBase(application) {

    companion object {
        const val TAG = "SportsViewModel"
    }

    /**
     * Assigned once in init from the constructor's sport type; the listeners below read it only
     * when the service calls them, after init has finished.
     */
    val sport: SportDataConverter
    private val sportsInfoMutableLiveData: ObservableValue<SportsInfoProxy> = ObservableValue()
    private val locationTraceLd: ObservableValue<Any> = ObservableValue()
    /**
     * start resets this to NO_STATE, onSportsStatus posts code 0x01, a successful stop posts 0x02,
     * and a failed stop posts TOO_SHORT or FAILED_STATE.
     */
    val requestRecordLiveData: ObservableValue<RequestRecordState> = ObservableValue()
    private val tracePointList = ArrayList<MiviRaLatLng>()

    private val miviRaSportService: SportsService
    private val locationListener: SportLocationListener = object : SportLocationListener {
        override fun onLocationResult(location: Location?) {

        }
    }

    /**
     * Returns the same object typed as read-only LiveData, so observers cannot post status values
     * through this property.
     */
    val sportInfoLiveData: LiveData<SportsInfoProxy>
        get() = sportsInfoMutableLiveData

    val locationRealData: LiveData<Any>
        get() = locationTraceLd

    fun getTracePointList(): List<MiviRaLatLng> = tracePointList

    private val sportsDataListener: RunningDataListener<RunningRealData> = object : RunningDataListener<RunningRealData> {
        override fun onData(realData: RunningRealData) {
            sport.onDeviceDataChanged(realData)
        }

    }
    private val sportsStateListener: SportsStatusListener = object : SportsStatusListener {
        override fun onStatusChanged(sportsInfo: SportsInfoProxy) {
            SportDebugHelper.logTag.log(Log.ERROR, "运动状态发生变化 : $sportsInfo")
            JL_Log.e(TAG, "onSportsInfoChange-->$sportsInfo")
            sportsInfoMutableLiveData.update(sportsInfo)

        }

    }
    /**
     * Registered as the service's external callback: it hands raw device frames to the converter
     * and turns session start and stop results into requestRecordLiveData states.
     */
    private val deviceDataListener: SportsDataSource.Callback = object : SportsDataSource.Callback {

        override fun parse(deviceData: RealTimeSportsData, bundle: Bundle?): RunningRealData {
            SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.generateRealData : $deviceData")
            return sport.convert(deviceData, bundle)
        }

        override fun onSportsStatus(sportsInfo: SportsInfoProxy) {
            requestRecordLiveData.update(RequestRecordState(0x01, sportsInfo.startTime, sportsInfo.type))
        }

        override fun onSportsStopped(sportsInfo: SportsInfoProxy, result: Boolean, errCode: Int, message: String) {
            if (result) {
                requestRecordLiveData.update(RequestRecordState(0x02, sportsInfo.startTime, sportsInfo.type))
            }else  {
                // -3：记录时间过短
                if (errCode == -3) {
                    SportDebugHelper.logTag.log(Log.DEBUG, "ViewModel.TOO_SHORT")
                    requestRecordLiveData.update(RequestRecordState.TOO_SHORT)
                }else {
                    // Every failed stop whose errCode is not -3 is reported as FAILED_STATE.
                    requestRecordLiveData.update(RequestRecordState.FAILED_STATE)
                }
            }
        }

        override fun onRunningData(realData: RunningRealData) {
            SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.onDeviceDataChanged : $realData")
            sport.onDeviceDataChanged(realData)
        }


    }

    /**
     * Returns four -1 values when SportDebugHelper.isSportType accepts the converter's type;
     * otherwise returns rate, cadence, steps and distance, in that order.
     */
    fun calculate(runningData: RunningRealData): IntArray {
        return if (SportDebugHelper.isSportType(sport.type)) {
            intArrayOf(-1, -1, -1, -1)
        }else {
            calculateRunningRealData(runningData)
        }
    }

    /**
     * 通过获取到的数据，计算配速、步频，并返回步数和距离
     */
    private fun calculateRunningRealData(data: RunningRealData) : IntArray {
        val distance = data.distance
        val duration = data.duration
        val step = data.step
        // Duration times 1000, divided by distance and rounded half up to a whole number: duration
        // 1800 and distance 5000 give 1800000 / 5000 = 360. A distance of 0 or less yields -1
        // instead of a division by zero.
        val realRate = if (distance <= 0) -1 else BigDecimal(duration * 1000).divide(BigDecimal(distance), 0, RoundingMode.HALF_UP).toInt()
        // Steps times 60, divided by duration and rounded half up: 5400 steps over duration 1800
        // give 324000 / 1800 = 180. The result is -1 whenever duration or steps is not positive.
        val realSpeed =  if (duration > 0 && step > 0) BigDecimal(step * 60).divide(BigDecimal(duration), 0, RoundingMode.HALF_UP).toInt() else -1
        val realStep = step
        val realDistance = distance
        return intArrayOf(realRate, realSpeed, realStep, realDistance)
    }

    fun pause() {
        SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.pause()")
        miviRaSportService.pause()
    }

    fun resume() {
        SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.resume()")
        miviRaSportService.resume()
    }

    fun start() {
        SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.start()")
        // Clears any record state left from an earlier session before the service starts, so
        // observers do not act on an old stop result.
        requestRecordLiveData.update(RequestRecordState.NO_STATE)
        miviRaSportService.start()
    }

    fun stop() {
        SportDebugHelper.logTag.log(Log.DEBUG, "SportsViewModel.stop()")
        miviRaSportService.stop()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the listener
     * objects above already exist when they are registered here, and sport is set before the
     * service receives it.
     */
    init {
        sport = SportDebugHelper.createModule(sportType)
        SportDebugHelper.logTag.log(Log.INFO, "SportsViewModel sport = $sport")
        miviRaSportService = SportsService(getApplication(), sport, locationListener)
        miviRaSportService.setDataListener(sportsDataListener)
        miviRaSportService.setStatusListener(sportsStateListener)
        miviRaSportService.setExternalCallback(deviceDataListener)
    }



    class ViewModelFactory(private val application: Application, private val type: Int) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SportsViewModel is built here; any other class goes to the interface's default
            // create.
            if (modelClass == SportsViewModel::class.java) {
                return SportsViewModel(application, type) as T
            }
            return super.create(modelClass)
        }
    }

}
