/*
 * Holds a row's icon and name views and passes each row click to the listener as the binding
 * adapter position, which is -1 once the holder is unbound.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(view: View, private val clickListener: ClickListener<Int>) :
    RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener(this::onItemClick)
    }

    val iconIv: ImageView = view.findViewById(R.id.icon_iv)
    val nameTv: TextView = view.findViewById(R.id.name_tv)

    private fun onItemClick(v: View) {
        clickListener.onClick(bindingAdapterPosition)
    }
}
