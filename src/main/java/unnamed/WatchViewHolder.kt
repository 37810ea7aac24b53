/*
 * Holds the views of one watch row and reports a tap on its button to the optional listener as the
 * holder's bindingAdapterPosition.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class WatchViewHolder(itemView: View,val clickListener: ItemClickListener<Int>?) : BaseViewHolder2(itemView) {

    val iconIv :ImageView = itemView.findViewById(ResIds.iv_item_watch_img)
    /**
     * Declared nullable, so a layout without this id leaves it null.
     */
    val statusIv :ImageView? = itemView.findViewById(ResIds.iv_item_watch_status)
    val nameTv :TextView = itemView.findViewById(ResIds.tv_item_watch_name)
    val watchBtn:TextView = itemView.findViewById(ResIds.tv_item_watch_btn)

    init {
        watchBtn.setOnClickListener {
            onWatchClick(it)
        }
    }


    private fun onWatchClick(v:View){
        clickListener?.onItemClick(bindingAdapterPosition)
    }

}
