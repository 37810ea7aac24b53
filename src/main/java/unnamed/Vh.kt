/*
 * Finds name_tv once per holder and attaches one click listener per holder, not one per bind.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 使用指南列表的 viewHolder：标题，点击时回调其在适配器中的位置。
 */
class Vh(itemView: View, private val clickListener: ClickListener<Int>) :
    RecyclerView.ViewHolder(itemView) {

    val nameTv: TextView = itemView.findViewById(R.id.name_tv)

    init {
        // The position is read when the row is tapped, so it follows moves made since binding; it
        // is RecyclerView.NO_POSITION (-1) while the row is being removed.
        itemView.setOnClickListener { clickListener.onClick(bindingAdapterPosition) }
    }
}
