/*
 * Builds its page in code: a vertical column with the record's summary row on top and a map taking
 * the rest of the height. It then fills the row through SportRecordViewHolder and draws the track
 * when the view model delivers points. The record must come in the arguments, and the map view is
 * handed to the base class before anything reads map. Each non-empty batch of points replaces the
 * previous line and moves the camera around the first point.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.mivira.sdk.bean.ui.sport.SportRecordDetail

/**
 * A sport record's page (the route registry's recordDetailClass; SportRecordFragment hands the
 * record over under key_record_detail): the record's row as the records list shows it, and below it
 * the map with the track that SportRecordDetailViewModel.queryTrace answers, drawn as a line.
 */
class SportRecordDetailFragment : BaseMapFragment() {

    private lateinit var record: SportRecordDetail

    /** The record's track on the map, once its points have come. */
    private var track: Polyline? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument fails at creation instead of later, during binding.
        record = requireArguments().getParcelableCompat("key_record_detail", SportRecordDetail::class.java)
            ?: throw IllegalArgumentException("key_record_detail is required")
        val textureMapView = TextureMapView(requireContext())
        setMapView(textureMapView)
        setMap(textureMapView.map)
        // Types that SportDebugHelper accepts get the detailed row layout, the rest the simple
        // one; the row is not attached here because the column below adds it.
        val row = inflater.inflate(
            if (SportDebugHelper.isSportType(record.sportType)) LayoutRes.item_sport_record_detail
            else LayoutRes.item_sport_record_simple, container, false
        )
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(row)
            // Height 0 with weight 1 gives the map all the space under the row.
            addView(textureMapView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unitType = UnitSettings.getInstance().unitType
        // Child 0 is the row, added first in onCreateView.
        SportRecordViewHolder((view as ViewGroup).getChildAt(0), null).bind(
            record, WatchFeatureRegistry.getItem(record.sportType), KMUnitConverter().getConverter(unitType),
            UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KM, unitType)
        )
        // Without a map the row stays bound, but no track is drawn or even queried.
        val aMap = map ?: return
        AMapUtils.setupMapUi(aMap, -1)
        val viewModel = ViewModelProvider(this)[SportRecordDetailViewModel::class.java]
        viewModel.tracePoints.observe(viewLifecycleOwner) { points ->
            val line = points.map { LatLng(it.latitude, it.longitude) }
            // An empty batch leaves any earlier line in place.
            if (line.isEmpty()) return@observe
            track?.remove()
            // Removing the old line first keeps a repeated result from stacking lines.
            track = aMap.addPolyline(PolylineOptions().addAll(line).width(12f).color(Color.BLUE))
            // the track can't leave the box as far around its start as the record's distance
            AMapUtils.moveCameraAround(aMap, line[0].latitude, line[0].longitude, record.distance.coerceAtLeast(100))
        }
        viewModel.queryTrace(record)
    }
}
