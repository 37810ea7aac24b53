/*
 * Holds the geofence and GPS state for one device serial number, bridging a server API and an
 * on-device geofence client. queryGeoInfo fetches the saved fence and the last position in
 * parallel and registers the fence locally. addGeoFence and removeGeoFence2 change the local
 * client first, then the server. Fence results reach fencesLive through the client's listener, and
 * pollingLatestGps refreshes gpsLive until cancelled. Coordinates pass through convert before
 * upload and through convertInverse after download.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceClient
import com.amap.api.fence.GeoFenceListener
import com.amap.api.location.DPoint
import com.amap.api.maps.model.LatLng
import com.mivira.sdk.bean.gps.GeoGpsPoint
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class GeofenceViewModel(application: Application) : AndroidViewModelBase(application) {

    private val api = ApiFactory.create4GApi()

    /**
     * 地理围栏
     */
    val fenceLive = MutableLiveData<FenceMapBean>()
    val locationLive = MutableLiveData<LatLng>()

    val fencesLive = MutableLiveData<List<GeoFence>>()
    /**
     * The client reports entering, leaving and staying in a fence. Its listener publishes only
     * successful, non-empty creation results, using postValue, which may be called from any
     * thread.
     */
    private val geoFenceClient = GeoFenceClient(application).apply {
        setActivateAction(
            GeoFenceClient.GEOFENCE_IN or GeoFenceClient.GEOFENCE_OUT or GeoFenceClient.GEOFENCE_STAYED
        )
        // 地理围栏监听器
        setGeoFenceListener(object : GeoFenceListener {
            override fun onGeoFenceCreateFinished(list: List<GeoFence>?, i: Int, s: String?) {
                val isSuccess = i == 0
                LOG.d { "创建地理围栏回调 : $i : $isSuccess : $s : $list" }
                if (isSuccess) {
                    if (list.isNullOrEmpty()) return
                    fencesLive.postValue(list)
                }
            }
        })
    }

    /**
     * GPS
     */
    val gpsLive = MutableLiveData<GeoGpsPoint>()

    /**
     * Runs until the calling coroutine is cancelled. Failed requests are logged and the loop
     * continues, and delay spaces each attempt by interval milliseconds. gpsLive is assigned
     * directly, so this must run on the main thread.
     */
    suspend fun pollingLatestGps(sn: String?, interval: Long) {
        while (true) {
            if (!coroutineContext.isActive) break
            try {
                val gpsResponse = api.getLatestGps(sn)
                if (gpsResponse.code == 200) {
                    val gps = GeoGpsPointMapper().map(gpsResponse.t)
                    if (gps != null) {
                        transformGps(gps)
                        // The point is compared after conversion, so observers are notified only
                        // when the converted point differs from the current value.
                        if (gps != gpsLive.value) {
                            gpsLive.value = gps
                        }
                    }
                }
            } catch (e: Exception) {
                LOG.e(e) { "定时查询最后定位点异常 ($sn)" }
            }

            delay(interval)
        }
    }

    fun queryGeoInfo(sn: String?) {
        if (sn.isNullOrEmpty()) return
        // supervisorScope stops a failure in one request from cancelling the other. Each await
        // catches its own exception and falls back to null, and anything else reaches
        // GeoInfoExceptionHandler.
        viewModelScope.launch(GeoInfoExceptionHandler()) { supervisorScope {
            val fenceJob = async(CoroutineName("查找地理围栏")) {
                val response = api.getFence(sn)
                return@async if (response.code == 200) response.t else null
            }
            val lastGpsJob = async(CoroutineName("查找最后定位点")) {
                val response = api.getLatestGps(sn)
                return@async if (response.code == 200) GeoGpsPointMapper().map(response.t) else null
            }

            val record = try {
                fenceJob.await()
            } catch (e: Exception) {
                LOG.e(e) { "查找地理围栏异常" }
                null
            }
            if (record != null) {
                val (lat, lng) = CoordinateConverter.convertInverse(record.lat, record.lon)
                LOG.d { "查找地理围栏 坐标转换 from ${record.lat}, ${record.lon} to $lat, $lng" }
                record.lat = lat
                record.lon = lng
            }
            val gps = try {
                lastGpsJob.await()
            } catch (e: Exception) {
                LOG.e(e) { "查找最后定位点异常" }
                null
            }

            if (gps != null) transformGps(gps)

            // With no saved fence, the client's fences and fencesLive are cleared. Otherwise the
            // fence is registered, and fencesLive is updated later by the client's listener.
            if (record == null) {
                geoFenceClient.removeGeoFence()
                fencesLive.value = null
            } else {
                addFenceAt(record.lat, record.lon, record.radius.toFloat(), record.sn)
            }

            // This is set even when null, so a failed lookup clears the shown position.
            gpsLive.value = gps
        } }
    }

    /**
     * Does nothing when the bean has no position. The local fence uses the coordinates as given,
     * while the server receives converted values as strings, and the upload result is only logged.
     */
    fun addGeoFence(sn: String, fenceMapBean: FenceMapBean) {
        val latLng = fenceMapBean.latLng ?: return
        val radius = fenceMapBean.radius

        val lat = latLng.latitude
        val lng = latLng.longitude

        // 添加高德地图围栏
        val dPoint = DPoint().apply {
            latitude = lat
            longitude = lng
        }
        geoFenceClient.addGeoFence(dPoint, radius.toFloat(), sn)

        fenceLive.value = null

        // 向服务器添加围栏
        val (dlat, dlng) = CoordinateConverter.convert(lat, lng)
        LOG.d { "addGeoFence 坐标转换 from $lat, $lng to $dlat, $dlng" }
        api.addFence(
            lat = "$dlat",
            lng = "$dlng",
            radius = "$radius",
            sn = sn,
        ).enqueue(CreateFenceCallback())
    }

    private fun addFenceAt(lat: Double, lng: Double, radius: Float, sn: String) {
        val dPoint = DPoint().apply {
            latitude = lat
            longitude = lng
        }
        geoFenceClient.addGeoFence(dPoint, radius, sn)
    }

    /**
     * Clears the client's fences and fencesLive before asking the server to delete the fence for
     * sn, whose result is only logged.
     */
    fun removeGeoFence2(sn: String) {
        geoFenceClient.removeGeoFence()
        LOG.d { "移除地理围栏" }
        fencesLive.value = null
        // 移除服务器围栏
        api.removeFence(sn).enqueue(RemoveFenceCallback())
    }

    /**
     * Converts in place, so callers see the changed lat and lon on the same object.
     */
    private fun transformGps(gps: GeoGpsPoint) {
        val (lat, lng) = CoordinateConverter.convertInverse(gps.lat, gps.lon)
        gps.lat = lat
        gps.lon = lng
    }

    /**
     * Does nothing when no fence is set. The same object is changed and set again so that
     * observers are notified.
     */
    fun updateFenceStatus(status: Int) {
        val value = this.fenceLive.value ?: return
        value.status = status
        this.fenceLive.value = value
    }

    companion object {
        val LOG = Logger.create("GeoFence")

        /**
         * Logs any uncaught exception from queryGeoInfo's coroutine together with the coroutine's
         * name, if it has one.
         */
        class GeoInfoExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                LOG.e(exception) { "${context[CoroutineName]} exception" }
            }
        }

        class CreateFenceCallback : LoggingCallback<Any>(LOG, "新建围栏") {
            override fun onSuccess(t: Any?) {
                LOG.d { "$tag onSucceed : $t" }
            }
        }

        class RemoveFenceCallback : LoggingCallback<Any>(LOG, "删除围栏") {
            override fun onSuccess(t: Any?) {
                LOG.d { "$tag onSucceed : $t" }
            }
        }
    }
}
