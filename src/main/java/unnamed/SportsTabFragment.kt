/*
 * Inflates a sport card layout, wraps it in one view holder, and rebinds that holder each time the
 * total for the tab's sport is emitted. The tab position travels in the fragment arguments set by
 * newInstance and selects the sport type from the registry.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * One tab of the sports page: the totals of the sport at its position in
 * WatchFeatureRegistry.getItems() (number of workouts, duration, calories, distance, steps).
 */
class SportsTabFragment : Fragment() {

    private val card = SportCard()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.item_sport_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = SportCard.SportViewHolder(view, null)
        // Without arguments the first sport is shown; a position outside the registry's items
        // throws.
        val position = arguments?.getInt(KEY_POSITION) ?: 0
        val sportType = WatchFeatureRegistry.getItems()[position].defaultValue
        // Observing with the view's lifecycle ends the subscription when the view is destroyed,
        // even though the fragment itself lives on.
        SportTotalLiveData(sportType).observe(viewLifecycleOwner) { total ->
            card.setData(total)
            card.bindViewHolder(holder)
        }
    }

    companion object {
        private const val KEY_POSITION = "key_position"

        fun newInstance(position: Int): SportsTabFragment {
            return SportsTabFragment().apply {
                arguments = Bundle().apply { putInt(KEY_POSITION, position) }
            }
        }
    }
}
