package unnamed

import android.view.View
import android.widget.TextView

/**
 * List row holder that looks up title, hint and state text views once at construction, passing the
 * click listener to ItemViewHolder.
 */
class StateItemViewHolder(
    itemView: View, itemClickListener: ItemClickListener<Int>
) : ItemViewHolder(itemView, itemClickListener) {
    val titleView: TextView = itemView.findViewById(R.id.title_tv)
    val hintView: TextView = itemView.findViewById(R.id.hint_tv)
    val stateView: TextView = itemView.findViewById(R.id.state_tv)
}
