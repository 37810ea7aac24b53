/*
 * Shows a one-column grid of HealthItem tiles on the shared device item-list layout. The items
 * list drives everything: its order gives positions, each item's layoutRes is its view type and
 * spanCount its width, and each item creates and binds its own holder. Holder taps come back as
 * positions, which positionListener maps back to the item.
 */
package unnamed

import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The Device tab's "More" page: further watch functions as [HealthItem] tiles (find watch).
 */
class MoreFragment : BaseViewModelFragment() {
    /**
     * Kept as a field so positionListener can match it against the tapped item.
     */
    private val findWatchItem = StockSearchItem()
    private val items: List<HealthItem> = listOf(findWatchItem)

    private val positionListener = object : ItemClickListener<Int> {
        override fun onItemClick(item: Int?) {
            // A null position returns; a position outside the list matches nothing.
            when (items.getOrNull(item ?: return)) {
                findWatchItem -> findWatchItem.startWatchSearch()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_more_title)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val recycler = view.findViewById<RecyclerView>(R.id.device_item_recycler)
        // Each item takes its own span count out of SPAN_COUNT columns.
        recycler.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = items[position].spanCount
            }
        }
        recycler.adapter = ItemAdapter()
    }

    /** One view type per item layout; each item creates and binds its own holder. */
    private inner class ItemAdapter : RecyclerView.Adapter<HealthItem.BaseViewHolder2>() {
        override fun getItemCount(): Int = items.size

        /**
         * Items sharing a layout share a view type and so reuse each other's holders.
         */
        override fun getItemViewType(position: Int): Int = items[position].layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthItem.BaseViewHolder2 {
            // The holder is made by the first item with that layout, so items sharing a layout
            // must make interchangeable holders.
            val item = items.first { it.layoutRes == viewType }
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return item.createViewHolder(view, positionListener, null)
        }

        override fun onBindViewHolder(holder: HealthItem.BaseViewHolder2, position: Int) {
            items[position].bind(holder)
        }
    }

    companion object {
        /**
         * One column, so every tile fills its row.
         */
        private const val SPAN_COUNT = 1
    }
}
