/*
 * Holds one row's title, subtitle, extra and icon views, each looked up once by id. A tap on the
 * whole item reports the holder's binding adapter position to clickListener. When the listener is
 * null, taps do nothing.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.R.id

class FaceViewHolder(itemView: View, clickListener: ClickListener<Int>?) :
    RecyclerView.ViewHolder(itemView) {
    val titleTv: TextView = itemView.findViewById<TextView>(id.title_tv)
    val subtitleTv: TextView = itemView.findViewById<TextView>(id.subtitle_tv)
    val extraTv: TextView = itemView.findViewById<TextView>(id.extra_tv)
    val iconIv: ImageView = itemView.findViewById<ImageView>(id.icon_iv)

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickListener != null) {
                    clickListener.onClick(this@FaceViewHolder.getBindingAdapterPosition())
                }
            }
        })
    }
}
