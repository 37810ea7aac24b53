/*
 * Keeps the cards in items. RecyclerView asks for a view type per position, gets the position back
 * and uses it in onCreateViewHolder to pick the card that inflates the row and builds its holder.
 * Clicks come in as positions and are turned back into cards.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of the Health tab: one row per health card. Each card inflates its own layout
 * (BaseAnalysisAdapter.columnCount), makes and binds its own holder; a tap on a row's click area
 * reaches the listener with the card of that row.
 */
class HealthCardAdapter(private val listener: ItemClickListener<BaseAnalysisAdapter>?) :
    RecyclerView.Adapter<BaseAnalysisAdapter.AnalysisViewHolder>() {

    val items: MutableList<BaseAnalysisAdapter> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(cards: List<BaseAnalysisAdapter>) {
        items.clear()
        items.addAll(cards)
        // Replacing the list calls for a full refresh, since positions are view types and any card
        // may change.
        notifyDataSetChanged()
    }

    /** Every card has its own layout and holder, so the position is the view type. */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAnalysisAdapter.AnalysisViewHolder {
        val card = items[viewType]
        val itemView = LayoutInflater.from(parent.context).inflate(card.columnCount, parent, false)
        return card.createViewHolder(itemView, object : ItemClickListener<Int> {
            override fun onItemClick(item: Int?) {
                // A null position or one past the end of items, for example after setItems shrank
                // the list, is dropped.
                val clicked = item?.let { items.getOrNull(it) } ?: return
                listener?.onItemClick(clicked)
            }
        })
    }

    override fun onBindViewHolder(holder: BaseAnalysisAdapter.AnalysisViewHolder, position: Int) {
        items[position].bindViewHolder(holder)
    }

    override fun getItemCount(): Int = items.size
}
