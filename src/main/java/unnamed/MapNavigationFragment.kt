/*
 * Only inflates the map_navigation layout; switching between its pages is done by the pages
 * themselves through the navigation controller.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 地图导航 (FF 1B): hosts its pages (map_navigation_graph): the destination search
 * (MapSearchFragment) and, once a route is found, the navigation (GaodeNavExecuteFragment) that
 * sends the turns to the watch.
 */
class MapNavigationFragment : BaseFragment() {

    /**
     * Inflated unattached; the fragment manager adds the view to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.map_navigation, container, false)
}
