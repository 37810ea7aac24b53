/*
 * Holds the image, label and value views of one list row. It reports clicks on the whole row to
 * the listener as the row's adapter position.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder3(itemView: View, private val itemClickListener: ItemClickListener<Int>) : RecyclerView.ViewHolder(itemView) {
    val rightImage : ImageView
    val labelView: TextView
    val valueView: TextView
    init {
        rightImage = itemView.findViewById(R.id.right_img)
        labelView = itemView.findViewById(R.id.label_tv)
        valueView = itemView.findViewById(R.id.value_tv)
        itemView.setOnClickListener { this.onItemClicked(this, it) }
    }

    private fun onItemClicked(holder: ItemViewHolder3, view: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to
        // an adapter, so the listener can receive -1.
        holder.itemClickListener.onItemClick(holder.bindingAdapterPosition)
    }
}
