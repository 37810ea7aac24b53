package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView

/**
 * The map of the sports page, centred on the phone's last known location with a marker there.
 */
class SportsMapFragment : BaseMapFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val textureMapView = TextureMapView(requireContext())
        setMapView(textureMapView)
        setMap(textureMapView.map)
        return textureMapView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val latLng = getLastKnownLatLng() ?: return
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        map?.addMarker(createMarkerOptions(latLng))
    }
}
