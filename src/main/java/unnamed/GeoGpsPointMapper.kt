/*
 * Turns a server response into a map point: null without a response, latitude or longitude; a
 * missing sn or createTime becomes an empty string.
 */
package unnamed

import com.mivira.sdk.bean.geofence.GeoGpsPointResp
import com.mivira.sdk.bean.gps.GeoGpsPoint

/**
 * Maps the server's last GPS point to the map's point; no response or no coordinates yields null.
 */
class GeoGpsPointMapper {
    fun map(resp: GeoGpsPointResp?): GeoGpsPoint? {
        val lat = resp?.lat ?: return null
        val lon = resp.lon ?: return null
        return GeoGpsPoint(resp.sn ?: "", lat, lon, resp.createTime ?: "")
    }
}
