/*
 * Holds one watch row in a RecyclerView. It looks up its views once, wires clicks so they pass the
 * row's itemKey to the two optional listeners, and fills a status label in bindStatus. itemKey is
 * read when a click happens, so it must be set when the row is bound.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class WatchItemViewHolder(
    itemView: View,
    private val listener: FaceClickListener?,
    private val callback: FaceListListener?
) : RecyclerView.ViewHolder(itemView) {

    val iconIv: ImageView = itemView.findViewById(R.id.iv_item_watch_img)
    /**
     * The nullable views may be absent from the layout, and their click handlers are attached only
     * when they exist.
     */
    val statusIv: ImageView? = itemView.findViewById(R.id.iv_watch_status)
    val nameTv: TextView = itemView.findViewById(R.id.tv_item_watch_name)
    val subtitleTv: TextView? = itemView.findViewById(R.id.tv_watch_subtitle)
    val moreBtn: ImageButton? = itemView.findViewById(R.id.btn_watch_more)
    val deleteBtn: ImageButton? = itemView.findViewById(R.id.btn_watch_delete)
    val tagTv: TextView? = itemView.findViewById(R.id.tv_watch_tag)

    /**
     * Rebinding the holder to another item only needs this key updated, because the click lambdas
     * read it at click time.
     */
    var itemKey: String = ""

    init {
        setListeners()
    }

    fun setListeners() {
        itemView.setOnClickListener {
            listener?.onFaceSelected(itemKey)
        }
        tagTv?.setOnClickListener {
            listener?.onFaceClicked(itemKey)
        }
        deleteBtn?.setOnClickListener {
            callback?.onDeleteClick(itemKey)
        }
    }
    
    @SuppressLint("ResourceType", "UseCompatLoadingForColorStateLists")
    fun bindStatus(tv: TextView?, status: Int) {
        // A null label is ignored.
        tv ?: return
        var text = R.string.unknown_state
        val textColorId = R.color.com_jieli_ota_state
        val bg = R.drawable.ic_device_na
        // Only status 3 changes the text, and any other status keeps the unknown-state string. The
        // colour and background are the same for every status.
        when (status) {
            3 -> {
                text = R.string.watch_downloaded
            }
        }
        tv.setText(text)
        tv.setTextColor(
            AppHolder.getInstance()
                .getContext().resources
                .getColorStateList(textColorId)
        )
        tv.setBackgroundResource(bg)
    }
}
