/*
 * Gets the phone's location and publishes every outcome as a LocationState. requestLocation checks
 * permission, picks a provider and asks LocationManagerCompat for a single fix on the main
 * executor. onCurrentLocation validates and converts the fix, saves it and posts Located. Any
 * failure goes to fallbackToCache, which reuses the saved location if it is recent, or else posts
 * Failure or Timeout. Each result passes through postState, which updates locationLiveData and
 * then the optional callback.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.jieli.component.utils.HandlerManager
import java.util.concurrent.Executor
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 定位单例，负责获取当前位置、缓存最近一次有效位置并发布位置状态。
 */
object LocationCache {
    /** DebugLocation 消息日志标签。 */
    val logTag = Logger.tag("DebugLocation")

    /** Application 上下文。 */
    private val application = MiviRaSdk.getInstance().getApplication()

    /** 系统 LocationManager 服务。 */
    private val locationManager = application
        .getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** 缓存持续有效的毫秒数（8 小时）。 */
    private val cacheDurationMillis =
        8.toDuration(DurationUnit.HOURS).inWholeMilliseconds

    /** 位置状态，可供界面订阅。 */
    val locationLiveData = ObservableValue<LocationState>()

    /** 位置结果回调接口。 */
    fun interface LocationCallback {
        fun onResult(state: LocationState)
    }

    /** 定位超时消息的 what 值。 */
    private const val MSG_LOCATION_TIMEOUT = 1

    /**
     * 将任务投递到主线程执行。
     *
     * @param runnable 待执行的 Runnable
     */
    private fun postOnMain(runnable: Runnable?) {
        // A null runnable is skipped rather than posted.
        if (runnable == null) return
        HandlerManager.getInstance().getMainHandler().post(runnable)
    }

    /** 已注册监听的回调列表（用于超时通知）。 */
    private val cachedLocations = arrayListOf<LocationCallback>()

    /** 投递到主线程的 Executor。 */
    @SuppressLint("StaticFieldLeak")
    private val mainExecutor = Executor { postOnMain(it) }

    /** 绑定主线程的 Handler，处理定位超时。 */
    private val mainHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_LOCATION_TIMEOUT) {
            // If msg.obj is not a LocationCallback, Timeout is still published to
            // locationLiveData; only the callback step and the list removal are skipped.
            val callback = msg.obj as? LocationCallback
            postState(LocationState.Timeout, callback)
            callback?.let { cachedLocations.remove(it) }
        }
        // Returning true marks every message as handled, including ones with other what values.
        true
    }

    /**
     * 请求当前位置。
     *
     * @param callback 可选的回调，用于接收终态结果
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationCallback? = null) {
        // Without fine or coarse permission, the call posts Unavailable and never touches
        // LocationManager.
        if (!hasLocationPermission()) {
            postState(LocationState.Unavailable, callback)
            return
        }

        // On API 31 and later the fused provider is used, on older releases the network provider.
        val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            LocationManager.FUSED_PROVIDER else LocationManager.NETWORK_PROVIDER
        val isProviderEnabled = locationManager.isProviderEnabled(provider)

        logTag.log(3, "provider : $provider, isProviderEnabled ? $isProviderEnabled")

        // If the provider is disabled, no request is made and the saved location is tried instead.
        if (!isProviderEnabled) {
            fallbackToCache(callback)
            return
        }

        try {
            LocationManagerCompat.getCurrentLocation(
                locationManager, provider, CancellationSignal(),
                ContextCompat.getMainExecutor(application)
            ) { location -> onCurrentLocation(callback, location) }
        } catch (e: Exception) {
            // Any exception from starting the request is logged and handled like a missing fix, by
            // falling back to the cache.
            logTag.log(3, "LocationManagerCompat.getCurrentLocation exception : $e")
            fallbackToCache(callback)
        }
    }

    /**
     * 处理系统定位回调结果。
     *
     * 对有效坐标做坐标转换并缓存，无效坐标回退至缓存。
     *
     * @param callback 可选的外部回调
     * @param location 系统返回的位置信息，可为 null
     */
    private fun onCurrentLocation(
        callback: LocationCallback?,
        location: Location?
    ) {
        // The fix arrives on the main executor passed above, so state is posted on the main
        // thread.
        logTag.log(3, "getCurrentLocation : $location : ${Thread.currentThread().name}")
        // A null fix, or one whose integer parts are not both positive, goes to the cache. For
        // example, latitude 0.5 truncates to 0 and is rejected.
        if (location == null || !isValidCoordinate(location.latitude, location.longitude)) {
            fallbackToCache(callback)
            return
        }
        // 转换失败时沿用原始位置
        val gcjLocation = try {
            // If conversion throws, or check fails on the converted values, the catch keeps the
            // unconverted fix. A successful conversion is applied to a copy, not to the system's
            // Location.
            val (lat, lng) = CoordinateConverter.convert(location.latitude, location.longitude)
            check(isValidCoordinate(lat, lng)) { "坐标转换后经纬度异常 : $lat, $lng" }
            Location(location).apply { latitude = lat; longitude = lng }
        } catch (e: Exception) {
            location
        }
        // The fix is saved before it is posted, in either its converted or its original form.
        saveLocation(gcjLocation)
        postState(LocationState.Located(gcjLocation), callback)
        return
    }

    /**
     * 发布最近一次有效位置到 [locationLiveData]，无有效位置时发布超时并重新请求位置。
     */
    fun updateLocationState() {
        // This reuses the saved location without the 8-hour age limit that fallbackToCache
        // applies. If there is none, Timeout is shown first, then a new request starts with no
        // callback, so its result reaches only locationLiveData.
        getLastValidLocation()?.let { LocationState.Located(it) }?.also { locationLiveData.setValue(it) }
            ?: run {
                locationLiveData.setValue(LocationState.Timeout)
                requestLocation()
            }
    }

    /**
     * 发布位置状态并触发回调。
     *
     * @param state 待发布的位置状态
     * @param callback 可选的外部回调
     */
    fun postState(state: LocationState, callback: LocationCallback?) {
        // locationLiveData is updated before the callback runs.
        locationLiveData.setValue(state)
        callback?.onResult(state)
    }

    /**
     * 检查经纬度取整后是否均大于 0。
     *
     * @return `true` 表示坐标有效
     */
    fun isValidCoordinate(lat: Double, lng: Double): Boolean =
        lat.toInt() > 0 && lng.toInt() > 0

    /**
     * 获取最近一次有效的缓存位置。
     *
     * @return 缓存的位置对象，无缓存或无效时返回 null
     */
    fun getLastValidLocation(): Location? =
        MiviRaSdk.getInstance().getDataViewModel().latestLocation?.takeIf { location ->
            isValidCoordinate(location.latitude, location.longitude)
        }

    /**
     * 判断是否拥有位置权限（精细或粗略）。
     *
     * @return `true` 表示至少拥有一种位置权限
     */
    fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            application, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            application, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough to return true.
        return fine || coarse
    }

    /** 持久化最近一次位置。 */
    fun saveLocation(location: Location) {
        MiviRaSdk.getInstance().getDataViewModel().saveLocation(location)
    }

    /**
     * 回退缓存：如果缓存有效则返回缓存位置，否则返回 Timeout 或 Failure。
     *
     * @param callback 可选的外部回调
     */
    fun fallbackToCache(callback: LocationCallback?) {
        val location = MiviRaSdk.getInstance().getDataViewModel().latestLocation
        val cachedLocation = location?.let {
            val (latitude, longitude) = Pair(it.latitude, it.longitude)
            val timeString = it.time.let(DateUtil::formatTime)
            // The cache counts only with valid coordinates and an age under 8 hours (28,800,000
            // ms). A fix 7 hours old is posted as Located; one 9 hours old is not.
            val isCacheValid = isValidCoordinate(latitude, longitude) &&
                    System.currentTimeMillis() - it.time < cacheDurationMillis
            logTag.log(3, "latestLocation : $latitude : $longitude : $timeString : cacheValid ? $isCacheValid")
            if (isCacheValid) it else null
        }
        if (cachedLocation != null) {
            postState(LocationState.Located(cachedLocation), callback)
            return
        }

        // With no usable cache, Failure means location services are off system-wide; otherwise
        // Timeout is posted.
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            logTag.log(3, "未打开定位")
            postState(LocationState.Failure, callback)
            return
        }

        // 定位服务已开但无有效缓存 -> 超时
        postState(LocationState.Timeout, callback)
    }

    /** 重新发起一次定位。 */
    fun refreshLocation() {
        // No callback is passed, so the outcome is seen only through locationLiveData.
        requestLocation()
    }

}
