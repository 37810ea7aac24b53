/*
 * Builds a search box, a horizontal row of travel modes and a result list in code, and wires them
 * to a GaodeNaviViewModel from the activity. A search action asks the view model for POIs, whose
 * LiveData fills the list. Tapping a result sets the start and destination points and requests a
 * route; the routePoints observer then opens the navigation page.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2

/**
 * The search page of the map navigation (MapNavigationFragment): searches a destination
 * (GaodeNaviViewModel, POI search in the current city); picking a result makes it the destination,
 * the phone's location the start, and asks for the route of the travel mode chosen in the row of
 * modes above the results (NaviTypeAdapter). Once that route is found, the navigation page
 * (GaodeNavExecuteFragment) opens.
 */
class MapSearchFragment : BaseFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view and is the
     * same object for any fragment of the activity that asks for it.
     */
    private lateinit var viewModel: GaodeNaviViewModel

    /** Set when a route is asked for, so that only its answer opens the navigation page. */
    private var routeRequested = false

    private val poiClickListener = object : ClickListener<PoiItemV2> {
        override fun onClick(item: PoiItemV2?) {
            val poi = item ?: return
            // Without a known location, the start point is left as it was.
            viewModel.getCurrentLocation()?.let {
                // The start point gets an empty name.
                viewModel.srcPoint.update(RoutePoint("", LatLonPoint(it.latitude, it.longitude)))
            }
            viewModel.destPoint.update(RoutePoint(poi.title, poi.latLonPoint))
            // Set before requestRoute, so an answer that arrives at once is not ignored.
            routeRequested = true
            viewModel.requestRoute()
        }
    }

    private lateinit var naviTypeAdapter: NaviTypeAdapter

    /** A travel mode tapped: the routes asked for from then on are of that mode. */
    private val naviTypeClickListener = ItemClickListener<NaviTypeItem> { item ->
        viewModel.travelMode = item ?: return@ItemClickListener
        // Moves the highlight; the chosen mode is already stored for the next requestRoute.
        naviTypeAdapter.setSelectedNaviType(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val searchInput = EditText(context).apply {
            setHint(R.string.device_page_map_nav_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        val poiList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val naviTypes = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        // onViewCreated finds these views again by child position, so the addView order must stay
        // search box, modes, list.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(naviTypes, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Height 0 with weight 1 gives the list all the space left below the other two rows.
            addView(poiList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These casts rely on onCreateView returning this LinearLayout with its children in that
        // order.
        val root = view as LinearLayout
        val searchInput = root.getChildAt(0) as EditText
        val naviTypes = root.getChildAt(1) as RecyclerView
        val poiList = root.getChildAt(2) as RecyclerView
        viewModel = ViewModelProvider(requireActivity())[GaodeNaviViewModel::class.java]
        naviTypeAdapter = NaviTypeAdapter(requireContext(), naviTypeClickListener)
        // The current mode is marked before the adapter is attached, so the first draw shows it.
        naviTypeAdapter.setSelectedNaviType(viewModel.travelMode)
        naviTypes.adapter = naviTypeAdapter
        val poiAdapter = PoiAdapter(requireContext(), poiClickListener)
        poiList.adapter = poiAdapter
        // Observers are tied to viewLifecycleOwner and are removed when the view is destroyed.
        viewModel.destPois.observe(viewLifecycleOwner) { pois -> poiAdapter.updateItems(pois) }
        viewModel.routePoints.observe(viewLifecycleOwner) {
            // LiveData hands a new observer its last value; the flag keeps a route already held by
            // the view model from reopening the navigation page when this view is created again.
            if (routeRequested) {
                // Reset before navigating, so a second answer cannot navigate twice.
                routeRequested = false
                NavHostFragment.findNavController(this).navigate(R.id.action_start_navigation)
            }
        }
        searchInput.setOnEditorActionListener { v, actionId, _ ->
            val keyword = v.text.toString().trim()
            // Other editor actions and blank text do nothing, but true is returned either way, so
            // the event counts as handled in every case.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.isNotEmpty()) {
                viewModel.searchPoi(2, keyword)
            }
            true
        }
        // Asked for when the view is created, so a location can be known by the time a result is
        // tapped.
        viewModel.requestLocation()
    }
}
