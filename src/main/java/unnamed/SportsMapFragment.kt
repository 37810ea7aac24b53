/*
 * Builds the map view in code instead of inflating a layout, hands both the view and its map to
 * the base fragment, and turns on the location display only after the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.TextureMapView

/**
 * The map of the sports page: AMapUtils sets it up and shows the phone's location on it, moving the
 * map there once it is found (AMap's my-location layer, when the location permission is granted).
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
        // Skips the location setup when the base fragment holds no map.
        AMapUtils.enableMyLocationDefault(map ?: return)
    }
}
