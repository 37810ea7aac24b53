/*
 * Pushes the current weather to the connected watch, followed by a seven-day forecast when the
 * device supports it. start checks the OTA and connection state, keeps the latest device record
 * and asks LocationCache for a position. A Located result leads to refreshWeather, which runs one
 * coroutine in the shared MainScope: it reverse-geocodes the coordinates, queries the current
 * weather, sends it as a command, and then may query and send forecast data. Once past the OTA
 * check, failures and completion go through finish, which cancels that scope, resets storage and
 * notifies the listener.
 */
package unnamed

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd
import com.mivira.sdk.bean.data.WatchFuncSupport
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.weather.Weather
import com.mivira.sdk.bean.weather.WeatherCode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * 同步天气数据到手表
 */
class WeatherSyncTask(finishListener: FinishListener): SyncTaskBase(finishListener) {
    override fun name(): String {
        return "WeatherSyncTask-同步天气数据到手表"
    }

    /**
     * Set in start before the location request, and read later only to check forecast support; a
     * null record is treated as an empty flag string.
     */
    private var deviceRecord: MiviRaDeviceRecord? = null
    /**
     * Runs the weather coroutine on the main thread and is cancelled in finish, so a request still
     * in progress stops once the task ends.
     */
    private val scope = MainScope()

    /**
     * During OTA the listener is notified directly rather than through finish, so the scope is not
     * cancelled and storage is not reset.
     */
    override fun start() {
        if (WatchManager.isOtaInProgress) {
            tag.i("start : device's ota is in progress.")
            finishListener.onFinish()
            return
        }
        val canSync = canSyncWeather()
        tag.i("-------------启动SyncTask------------>同步天气 : $canSync")
        if (canSync) {
            deviceRecord = DeviceRecordCache.latestRecord
            requestLocation(AppHolder.getInstance().context)
        } else {
            finish(false)
        }
    }

    /**
     * True only when the watch is connected, a connected device exists and the watch system
     * reports OK.
     */
    private fun canSyncWeather(): Boolean {
        val isConnected = WatchManager.isConnected
        if (!isConnected) return false
        val connection = WatchManager.connectedDevice
        return connection != null && WatchManager.isWatchSystemOk
    }

    /**
     * Any exception while building the command yields null, which the caller treats as a failed
     * sync.
     */
    private fun createWeatherCommand(weather: Weather, province: String, city: String): PushInfoDataToDeviceCmd.Weather? {
        return try {
            // A missing or non-numeric icon becomes code 0 before being combined with the text for
            // the lookup.
            val weatherCode = WeatherCode.getWeatherCode(weather.icon?.toIntOrNull() ?: 0, weather.text)
            val windDirectionCode = WeatherCode.getWindDirectionCode(weather.windDir)
            PushInfoDataToDeviceCmd.Weather(province,
                city,
                weatherCode,
                weather.temp.toByte(),
                weather.humidity.toByte(),
                weather.windScale.toByte(),
                windDirectionCode,
                System.currentTimeMillis())
        } catch (_: Exception) {
            null
        }
    }

    private fun finish(result: Boolean) {
        // Because finish is also called from inside the running coroutine and from its exception
        // handler, cancelling here also covers a job that is still active.
        scope.cancel()
        ServiceLocator.storage.onReset()
        finishListener.onFinish()
    }

    private fun requestLocation(context: Context) {
        LocationCache.requestLocation(object : LocationCache.LocationCallback {
            override fun onResult(state: LocationState) {
                LocationCache.logTag.d("天气推送者收到定位信息 : $state")
                // Only a Located state moves on to the weather query; Unavailable, Failure and
                // Timeout each end the task as unsuccessful.
                when {
                    state == LocationState.Unavailable -> finish(false)
                    state == LocationState.Failure -> finish(false)
                    state == LocationState.Timeout -> finish(false)
                    state is LocationState.Located -> {
                        refreshWeather(context, state.location.latitude, state.location.longitude)
                    }
                }
            }
        })
    }

    private fun refreshWeather(context: Context, latitude: Double, longitude: Double) {
        val dataApi = ApiClient.createDataApi()
        // Exceptions that escape the launched block are logged and end the task as failed.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            tag.e("天气信息异常 : $exception")
            finish(false)
        }
        scope.launch(coroutineExceptionHandler) {
            val geocoder = Geocoder(context, Locale.getDefault())
            // The Geocoder lookup blocks, so it runs on the IO dispatcher. Errors are only logged
            // and leave the address null, so the sync continues with empty place names.
            val address = withContext(Dispatchers.IO) {
                var address: Address? = null
                try {
                    val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                    address = addressList?.getOrNull(0)
                } catch (e: Exception) {
                    tag.d("地理反查异常 : $e")
                }
                address
            }
            // With no address, both province and city end up empty.
            val province = address?.adminArea ?: ""
            // 城市名依次取 subAdminArea、locality，都为空时用省份
            val city = address?.subAdminArea?.takeIf { it.isNotEmpty() }
                    ?: address?.locality?.takeIf { it.isNotEmpty() } ?: province
            tag.d("地理反查 : 省=$province, 市=$city : $address")

            // A null result ends the task as failed before anything is sent.
            val weather = RequestHelper.request("查询当天天气") {
                dataApi.queryNowWeather(latitude, longitude)
            }
            if (weather == null) {
                finish(false)
                return@launch
            }
            val weatherCommand = createWeatherCommand(weather, province, city)
            if (weatherCommand == null) {
                finish(false)
                return@launch
            }
            val taskName = "同步天气[${weatherCommand.province}/${weatherCommand.city}]"
            // The current-weather command is sent without waiting for its callback; the reply is
            // only logged, and the flow goes on to the forecast step either way.
            CommandSender.send(weatherCommand, WatchOpCallback(taskName))
            // When forecast is not supported, the sync counts as successful after the
            // current-weather push alone.
            val isSupportedWeatherForecast = RecordSorter.isSupported(WatchFuncSupport.WeatherForecast,
                deviceRecord?.device?.watchFuncOnOff ?: "")
            if (!isSupportedWeatherForecast) {
                finish(true)
                return@launch
            }
            val weatherRange = RequestHelper.request("查询7天天气") {
                dataApi.query7DaysWeather(latitude, longitude)
            }
            if (weatherRange == null) {
                finish(false)
            } else {
                val weatherList = weatherRange.weatherList
                if (weatherList.isNullOrEmpty()) {
                    finish(false)
                } else {
                    // A forecast command is built for 7 days from the returned list, and the task
                    // then finishes successfully.
                    CommandSender.sendNamed("天气预报",
                        WeatherCommand.buildWeatherCommand(7, weatherList))
                    finish(true)
                }
            }
        }
    }

    /**
     * Logs the watch's reply to the current-weather command, labelled with the province/city task
     * name.
     */
    private class WatchOpCallback(val name: String) : OnWatchOpCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            tag.d("${name}成功, $result")
        }

        override fun onFailed(error: BaseError?) {
            tag.d("${name}失败, $error")
        }
    }

    private companion object {
        private val tag = Logger.tag("SyncWeather")
    }
}
