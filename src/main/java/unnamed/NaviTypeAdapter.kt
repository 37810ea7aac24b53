/*
 * Shows each entry of NaviTypes.getAll() as a row whose text colour, icon and background show
 * whether it equals the current selection. A tap arrives as a row index, is mapped back to its
 * item and is passed to the outer listener. The adapter never changes the selection on a tap, so
 * the caller must call setSelectedNaviType to move the highlight.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Navigation type adapter.
 *
 * Renders selectable cards with icon + text.
 */
class NaviTypeAdapter(
    private val context: Context,
    private val naviTypeClickListener: ItemClickListener<NaviTypeItem>,
) : RecyclerView.Adapter<NaviTypeViewHolder>() {

    private var selectedNaviType: NaviTypeItem = NaviTypes.getDefault()

    private val itemClickListener: ItemClickListener<Int> = object : ItemClickListener<Int> {
        override fun onItemClick(index: Int?) {
            if (index == null) return
            // A null or out-of-range index is dropped without notifying the outer listener.
            val item = NaviTypes.getAll().getOrNull(index) ?: return
            naviTypeClickListener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NaviTypeViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_navi_type_layout, parent, false)
        return NaviTypeViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: NaviTypeViewHolder, position: Int) {
        val naviTypeItem = NaviTypes.getAll().getOrNull(position) ?: return
        val isSelected = naviTypeItem == selectedNaviType

        // Text color
        val textColor = if (isSelected) Color.WHITE else Color.BLACK
        holder.getNameTv().setTextColor(textColor)
        holder.getNameTv().setText(naviTypeItem.nameRes)

        // Icon
        val iconRes = if (isSelected) naviTypeItem.checkedImgRes else naviTypeItem.normalImgRes
        holder.getIconIv().setImageResource(iconRes)

        // Background
        val bgRes = if (isSelected) R.drawable.selected_bg else Color.TRANSPARENT
        // Color.TRANSPARENT is 0, and a resource id of 0 removes the background, so unselected
        // rows clear any highlight left on a recycled view.
        holder.itemView.setBackgroundResource(bgRes)
    }

    override fun getItemCount(): Int = NaviTypes.getAll().size

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedNaviType(value: NaviTypeItem) {
        selectedNaviType = value
        // The whole list is rebound because the position of the previously selected row is not
        // kept.
        notifyDataSetChanged()
    }
}
