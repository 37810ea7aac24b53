/*
 * Holds a result row's two text views, found once, and reports each tap to the listener.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 地点搜索结果的 viewHolder：名称与地址，点击时回调其在适配器中的位置。
 */
class PoiViewHolder(itemView: View, private val clickListener: ClickListener<Int>) :
    RecyclerView.ViewHolder(itemView) {

    val titleTv: TextView = itemView.findViewById(R.id.title_tv)
    val snippetTv: TextView = itemView.findViewById(R.id.snippet_tv)

    init {
        // The position is read at tap time, so a moved row reports where it is now; it is
        // RecyclerView.NO_POSITION once the item is removed.
        itemView.setOnClickListener { clickListener.onClick(bindingAdapterPosition) }
    }
}
