package unnamed

import com.amap.api.services.core.LatLonPoint

/** One end of a navigation route (GaodeNaviViewModel): its display name and its coordinate. */
data class RoutePoint(
    val name: String,
    val point: LatLonPoint?,
)
