package unnamed

import com.amap.api.maps.model.LatLng

/**
 * A geofence being set on the map: its centre, radius in metres and status.
 */
class FenceMapBean(
    val latLng: LatLng?,
    val radius: Int,
    var status: Int
)
