/*
 * Holds the state of a map routing and navigation screen and connects it to the AMap search SDK
 * and to outgoing device commands. Callers set srcPoint, destPoint and travelMode, then
 * requestRoute starts an asynchronous ride or walk search whose first path is turned into LatLng
 * points in routePoints. requestLocation stores the device position and, while no city is known,
 * reverse-geocodes it so that selectedCity can narrow later searchPoi calls into startPois or
 * destPois. Turn-by-turn events enter through the onNavigation methods, which map turn codes and
 * send built commands through CommandSender only while navigating is true.
 */
package unnamed

import android.app.Application
import android.location.Location
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkPath
import com.amap.api.services.route.WalkRouteResult

/**
 * Declared as throwing AMapException from construction, where init builds the AMap search clients.
 */
class GaodeNaviViewModel
    @Throws(AMapException::class)
    constructor() : ViewModel() {
    val logger = Logger.tag("GaodeNaviDebug")
    // Gates onNavigationUpdate, onNavigationStart and onNavigationEnd; while it is false they send
    // nothing.
    var navigating = true
    // Must stay declared above init, because property initializers run in order and init registers
    // this object; declared below it, the field would still be null at registration.
    private val routeListener =
        object : RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(
                result: BusRouteResult?,
                errorCode: Int,
            ) {}

            override fun onDriveRouteSearched(
                result: DriveRouteResult?,
                errorCode: Int,
            ) {}

            override fun onRideRouteSearched(
                result: RideRouteResult?,
                errorCode: Int,
            ) {
                logger.log(Log.INFO, "骑行路径规划 : $errorCode : $result")
                // Only the first returned path is shown; a null result, null paths or an empty
                // list all go to onRouteFailed instead.
                result
                    ?.paths
                    ?.firstOrNull()
                    ?.let(::applyRidePath) ?: onRouteFailed()
            }

            override fun onWalkRouteSearched(
                result: WalkRouteResult?,
                errorCode: Int,
            ) {
                logger.log(Log.INFO, "步行路径规划 : $errorCode : $result")
                result
                    ?.paths
                    ?.firstOrNull()
                    ?.let(::applyWalkPath) ?: onRouteFailed()
            }
        }
    private val geocodeListener =
        object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(
                result: RegeocodeResult?,
                errorCode: Int,
            ) {
                logger.log(Log.INFO, "逆地理编码A : $errorCode : $result")
                // A result without an address leaves selectedCity unchanged; otherwise it stores
                // the city name first and the city code second, and the code is what searchPoi
                // uses.
                result?.regeocodeAddress?.let { address ->
                    val city = address.city
                    val cityCode = address.cityCode
                    logger.log(
                        Log.INFO,
                        "逆地理编码address : $city : $cityCode",
                    )
                    selectedCity = Pair(city, cityCode)
                }
            }

            override fun onGeocodeSearched(
                result: GeocodeResult?,
                errorCode: Int,
            ) {
                logger.log(Log.INFO, "逆地理编码B : $errorCode : $result")
            }
        }
    // Both are created once in init and reused for every request; the listeners above receive all
    // of their asynchronous answers.
    private val routeSearch: RouteSearch
    private val geocodeSearch: GeocodeSearch

    init {
        val application: Application = AppHolder.instance().application()
        routeSearch = RouteSearch(application).apply { setRouteSearchListener(routeListener) }
        geocodeSearch = GeocodeSearch(application).apply { setOnGeocodeSearchListener(geocodeListener) }
    }

    private val currentLocation = ObservableValue<Location?>()
    // Holds (city name, city code); it stays null until a located fix has been reverse-geocoded,
    // which makes searchPoi search with an empty city.
    var selectedCity: Pair<String, String>? = null
    val startPois = ObservableValue<ArrayList<PoiItemV2>>()
    val destPois = ObservableValue<ArrayList<PoiItemV2>>()
    val srcPoint = ObservableValue<RoutePoint?>()
    val destPoint = ObservableValue<RoutePoint?>()
    // Its type decides in requestRoute whether a ride search, a walk search or no search is
    // started.
    var travelMode: NaviTypeItem = NaviTypes.getDefault()

    val selectedIndex = ObservableValue(0)
    val routePoints = ObservableValue<List<LatLng>>()

    private fun onRouteFailed() {
    }

    private fun applyRidePath(ridePath: RidePath) {
        // Converts the SDK's LatLonPoint polyline into map LatLng points and publishes them as the
        // new routePoints value.
        val points = ridePath.polyline.map { point -> LatLng(point.latitude, point.longitude) }
        routePoints.update(points)
    }

    private fun applyWalkPath(walkPath: WalkPath) {
        val points = walkPath.polyline.map { point -> LatLng(point.latitude, point.longitude) }
        routePoints.update(points)
    }

    // Seeds the observable lazily on the first call; because currentLocation is still empty then,
    // getCurrentLocation resolves to LocationCache's last valid location, which may itself be
    // null.
    fun locationLiveData(): LiveData<Location?> {
        if (currentLocation.current() == null) {
            currentLocation.update(getCurrentLocation())
        }
        return currentLocation
    }

    // Does nothing unless both points are set and the mode type is 1, 2 or 3; the route arrives
    // later through routeListener, not as a return value.
    fun requestRoute() {
        val src = srcPoint.current()?.point ?: return
        val dst = destPoint.current()?.point ?: return
        val mode = travelMode.type
        val fromAndTo = RouteSearch.FromAndTo(src, dst)
        // 1 = walking, 2 and 3 = riding
        when (mode) {
            2,
            3,
            -> {
                val route = RouteSearch.RideRouteQuery(fromAndTo)
                routeSearch.calculateRideRouteAsyn(route)
            }

            1 -> {
                val route = RouteSearch.WalkRouteQuery(fromAndTo)
                routeSearch.calculateWalkRouteAsyn(route)
            }
            else -> return
        }
    }

    // Only a Located state is handled and other states are dropped. The location is wrapped in an
    // AMapLocation before storing, and reverse geocoding within a 500 radius runs only while
    // selectedCity is null, so once a city is found later fixes do not query again.
    fun requestLocation() {
        LocationCache.requestLocation(
            object : LocationCache.LocationCallback {
                override fun onResult(locationState: LocationState) {
                    when (locationState) {
                        is LocationState.Located -> {
                            val location = locationState.location
                            val aMapLocation = AMapLocation(location).also(::updateLocation)
                            if (selectedCity == null) {
                                val point = LatLonPoint(location.latitude, location.longitude)
                                val query = RegeocodeQuery(point, 500F, "autonavi")
                                geocodeSearch.getFromLocationAsyn(query)
                            }
                        }
                        else -> return
                    }
                }
            },
        )
    }

    fun updateLocation(location: AMapLocation) {
        currentLocation.update(location)
    }

    // Folds groups of incoming turn codes onto one representative code each and passes any other
    // code through, e.g. 17 becomes 11, 45 becomes 13 and 5 stays 5; the result is then narrowed
    // with toByte.
    fun toMapTurnCode(status: Int): Byte {
        val turn = status
        val mapTurn =
            when (turn) {
                0, 9, 20 -> 9
                11, 12, 17, 18, 21, 22, 23, 24, 25, 26, 27, 28 -> 11
                13, 14, 16, 30, 31, 32, 33, 39, 40, 41, 45, 46, 47, 48, 49 -> 13
                34, 35, 36, 37, 38, 42, 43, 44, 50, 51, 52 -> 34
                53, 54 -> 53
                else -> turn
            }
        return mapTurn.toByte()
    }

    // Both values are read before either update, so the destination receives the original source
    // even though srcPoint has already changed.
    fun swapSourceAndDestination() {
        val startPOI = srcPoint.current()
        val endPOI = destPoint.current()
        logger.log(Log.DEBUG, "exchange tempSrc = $startPOI")
        logger.log(Log.DEBUG, "exchange tempDest = $endPOI")
        srcPoint.update(endPOI)
        destPoint.update(startPOI)
        logger.log(Log.DEBUG, "exchange srcCoordinate = ${srcPoint.current()}")
        logger.log(Log.DEBUG, "exchange destCoordinate = ${destPoint.current()}")
    }

    // Prefers the stored location and falls back to LocationCache's last valid fix; it never
    // writes currentLocation itself.
    fun getCurrentLocation(): Location? =
        if (currentLocation.current() != null) {
            currentLocation.current()
        } else {
            LocationCache.getLastValidLocation()
        }

    // The turn code is folded before the info command is built, so for example a code of 20 is
    // sent as 9.
    fun onNavigationUpdate(
        turnCode: Int,
        remainDistance: Int,
        remainTime: Int,
        nextRoadName: String,
    ) {
        if (!navigating) return
        val turn = toMapTurnCode(turnCode)
        val naviCommand =
            GaodeNaviCommands.buildNaviInfoCommand(
                turn,
                remainDistance,
                remainTime,
                nextRoadName,
            )
        CommandSender.send("导航信息更新", naviCommand)
    }

    fun onNavigationStart() {
        if (!navigating) return
        val systemPowered =
            GaodeNaviCommands.buildStartNaviCommand()
        CommandSender.send("导航开始", systemPowered)
    }

    fun onNavigationEnd() {
        if (!navigating) return
        CommandSender.send("导航结束", GaodeNaviCommands.buildStopNaviCommand())
    }

    // Type 1 fills startPois, 2 fills destPois and any other value returns before searching. Each
    // call builds a new PoiSearchV2 with its own listener, limited to selectedCity's code or to an
    // empty city when none is known.
    fun searchPoi(
        type: Int,
        keyword: String,
    ) {
        val poiItems =
            when (type) {
                1 -> startPois
                2 -> destPois
                else -> null
            } ?: return
        val poiName =
            when (type) {
                1 -> "起始点"
                2 -> "目的地"
                else -> ""
            }
        val city = selectedCity?.second.orEmpty()
        val search = PoiSearchV2.Query(keyword, "", city)
        Logger.tag("GaodeNaviDebug").log(Log.INFO, "$poiName 搜索 POI : $keyword : $city")
        val application = AppHolder.instance().application()
        PoiSearchV2(application, search).apply {
            setOnPoiSearchListener(
                object : PoiSearchV2.OnPoiSearchListener {
                    override fun onPoiSearched(
                        result: PoiResultV2?,
                        errorCode: Int,
                    ) {
                        // A null result publishes an empty list, so observers see earlier results
                        // cleared rather than kept.
                        val pois = result?.pois ?: ArrayList()
                        logger.log(Log.INFO, "$poiName onPoiSearched : $errorCode : $result : $pois")
                        poiItems.update(pois)
                    }

                    // Single-item lookups are only logged; no observable value changes here.
                    override fun onPoiItemSearched(
                        item: PoiItemV2?,
                        errorCode: Int,
                    ) {
                        logger.log(Log.INFO, "$poiName onPoiItemSearched : $errorCode : $item")
                    }
                },
            )
        }.searchPOIAsyn()
    }

    companion object
}
