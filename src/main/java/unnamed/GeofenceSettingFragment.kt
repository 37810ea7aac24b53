/*
 * Builds its map view in code and hands it and its map to the base class. Once the view exists, it
 * wires the view model: position updates go to the base class's onGpsPointReceived, fence lists
 * redraw circles, and map taps add a fence for sn. Camera moves come back through
 * onLocationChanged. The query is sent last, after the observers are in place.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.mivira.sdk.bean.gps.GeoGpsPoint

/**
 * A watch's geofence page (key_geo_fence_sn names the watch): shows the watch's last position and
 * its fence, the map framed around the watch (AMapUtils); tapping the map sets the fence there.
 */
class GeofenceSettingFragment : BaseMapFragment() {

    private lateinit var viewModel: GeofenceViewModel
    private var sn: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val textureMapView = TextureMapView(requireContext())
        // The map view and its map must be set here, before onViewCreated, which reads map.
        setMapView(textureMapView)
        setMap(textureMapView.map)
        return textureMapView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sn = arguments?.getString("key_geo_fence_sn")
        map?.let { AMapUtils.setupMapUi(it, -1) }
        viewModel = ViewModelProvider(this)[GeofenceViewModel::class.java]
        viewModel.gpsLive.observe(viewLifecycleOwner) { onGpsPointReceived(it) }
        viewModel.fencesLive.observe(viewLifecycleOwner) { fences ->
            map?.clear()
            fences?.forEach { fence ->
                val center = fence.center ?: return@forEach
                map?.addCircle(createCircleOptions(LatLng(center.latitude, center.longitude), fence.radius.toDouble()))
            }
        }
        map?.setOnMapClickListener { latLng ->
            val watchSn = sn ?: return@setOnMapClickListener
            viewModel.addGeoFence(watchSn, FenceMapBean(latLng, DEFAULT_RADIUS, 0))
        }
        viewModel.queryGeoInfo(sn)
    }

    override fun onLocationChanged(lastGpsPoint: GeoGpsPoint, lastLatLng: LatLng) {
        // Passes twice DEFAULT_RADIUS, 1000, as the range around the last point.
        map?.let { AMapUtils.moveCameraAround(it, lastLatLng.latitude, lastLatLng.longitude, DEFAULT_RADIUS * 2) }
    }

    companion object {
        /** Radius in metres of a fence set by tapping the map. */
        private const val DEFAULT_RADIUS = 500
    }
}
