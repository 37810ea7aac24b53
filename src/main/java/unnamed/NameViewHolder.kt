/*
 * Item view holder that looks up its name TextView once, at construction.
 */
package unnamed

import android.view.View
import android.widget.TextView

/**NameViewHolder*/
class NameViewHolder(
    itemView: View,
    itemClickListener: ItemClickListener<Int>,
) : ItemViewHolder(
    itemView,
    itemClickListener
) {
    val nameTv: TextView = itemView.findViewById(ResIds.name_tv)

}
