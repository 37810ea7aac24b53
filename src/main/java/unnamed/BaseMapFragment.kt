/*
 * Base fragment for pages that show an AMap map with one marker for the latest received GPS point.
 * Subclasses supply the view and map through setMapView and setMap. The base then forwards the
 * view's create, resume, pause and destroy calls to it. onGpsPointReceived drives the flow: it
 * clears the old marker, adds a new one with the point's time as info text, then calls the
 * onLocationChanged hook.
 */
package unnamed

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.mivira.sdk.bean.gps.GeoGpsPoint

abstract class BaseMapFragment : BaseViewModelFragment() {

    var mapView: TextureMapView? = null
        private set

    var map: AMap? = null
        private set

    /**
     * addLocationMarker replaces this reference without removing the earlier marker, which is why
     * onGpsPointReceived calls removeMarker first.
     */
    private var marker: Marker? = null

    fun addLocationMarker(latLng: LatLng?, time: String) {
        if (latLng == null) return

        marker = map?.addMarker(createLatestLocationMarkerOptions(latLng, time))
        marker?.showInfoWindow()
    }

    open fun getLastKnownLatLng(): LatLng? {
        // Null unless the cached location state is LocationState.Located with a non-null location.
        return (LocationCache.locationLiveData.value as? LocationState.Located)?.location?.let {
            LatLng(it.latitude, it.longitude)
        }
    }

    open fun createMarkerOptions(latLng: LatLng): MarkerOptions {
        return createMarkerOptionsWithText(latLng, ImageRes.marker_default)
    }



    open fun createCircleOptions(latLng: LatLng, radius: Double): CircleOptions {
        // Stroke and fill share one RGB colour; the stroke's alpha is FE (nearly opaque) and the
        // fill's is 7F (about half transparent).
        return CircleOptions()
            .center(latLng)
            .radius(radius)
            .strokeColor(Color.parseColor("#FEf66d38"))
            .fillColor(Color.parseColor("#7Ff66d38"))
            .strokeWidth(10f)
    }


    open fun createMarkerOptionsWithText(
        latLng: LatLng,
        iconRes: Int,
        title: String = "",
        snippet: String = ""
    ): MarkerOptions {
        val bitmap = BitmapFactory.decodeResource(requireContext().resources, iconRes)
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))

        // Both texts are needed: with title "" and snippet "10:00", neither one is set, so the
        // marker gets no info text.
        if (title.isNotEmpty() && snippet.isNotEmpty()) {
            markerOptions.title(title)
            markerOptions.snippet(snippet)
        }

        return markerOptions
    }

    open fun createLatestLocationMarkerOptions(latLng: LatLng, time: String): MarkerOptions {
        return createMarkerOptionsWithText(latLng, ImageRes.marker_latest_location, getString(ResourceIds2.watch_latest_location), time)
    }

    open fun createOtherMarkerOptions(latLng: LatLng): MarkerOptions {
        return createMarkerOptionsWithText(latLng, ImageRes.marker_secondary)
    }

    open fun onLocationChanged(lastGpsPoint: GeoGpsPoint, lastLatLng: LatLng) {
    }

    fun removeMarker() {
        marker?.remove()
        marker = null
    }

    fun setMap(aMap: AMap?) {
        map = aMap
    }

    fun setMapView(textureMapView: TextureMapView?) {
        mapView = textureMapView
    }

    fun onGpsPointReceived(point: GeoGpsPoint?) {
        // This runs before the null check, so a null point still removes the marker currently
        // shown.
        removeMarker()
        GeofenceViewModel.LOG.log(Log.DEBUG, "最后一次定位点 : $point")

        if (point == null) {
            return
        }

        val latLng = LatLng(point.lat, point.lon)
        addLocationMarker(latLng, point.gpsTime)
        onLocationChanged(point, latLng)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view gets its destroy call and the map is cleared before both references are
        // dropped; later calls such as onPause then find null and do nothing.
        mapView?.onDestroy()
        map?.clear()
        mapView = null
        map = null
    }

    override fun onPause() {
        super.onPause()

        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()

        mapView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A subclass must call setMapView before super.onViewCreated runs, or the map view never
        // receives this create call and its saved state.
        mapView?.onCreate(savedInstanceState)
    }
}
