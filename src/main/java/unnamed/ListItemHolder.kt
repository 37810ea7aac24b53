/*
 * Holds the icon and name views of one list row and reports clicks on the row by its adapter
 * position.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ListItemHolder(
    itemView: View,
    private val itemClickListener: ItemClickListener<Int>
) : RecyclerView.ViewHolder(itemView) {
    val iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
    val nameTv: TextView = itemView.findViewById(R.id.name_tv)

    init {
        itemView.setOnClickListener {
            // The position is read at click time, so it follows moves. It is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            itemClickListener.onItemClick(bindingAdapterPosition)
        }
    }
}
