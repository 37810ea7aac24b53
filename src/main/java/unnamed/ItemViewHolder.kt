/*
 * Base holder that turns a click anywhere on the item view into a clickListener call, reading
 * bindingAdapterPosition at click time.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 适配器的 viewHolder 。
 * 点击子项时将其在适配器中的位置回调给点击监听器。
 */
abstract class ItemViewHolder(itemView: View, val clickListener: ItemClickListener<Int>) :
    RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener { clickListener.onClick(bindingAdapterPosition) }
    }

}
