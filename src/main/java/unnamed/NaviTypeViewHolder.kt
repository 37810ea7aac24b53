/*
 * Holds a navigation-mode card's icon and name views for the adapter to fill, and reports a tap on
 * the card as the holder's adapter position.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 导航方式卡片的 viewHolder：图标与名称，点击时回调其在适配器中的位置。
 */
class NaviTypeViewHolder(itemView: View, private val itemClickListener: ItemClickListener<Int>) :
    RecyclerView.ViewHolder(itemView) {

    private val iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
    private val nameTv: TextView = itemView.findViewById(R.id.name_tv)

    init {
        // The position is read at tap time; an unbound holder reports RecyclerView.NO_POSITION,
        // -1.
        itemView.setOnClickListener { itemClickListener.onItemClick(bindingAdapterPosition) }
    }

    fun getIconIv(): ImageView = iconIv

    fun getNameTv(): TextView = nameTv
}
