/*
 * Shows installed watch faces in a RecyclerView, with one WatchItemViewHolder per face. Each row
 * is inflated from item_setting_store_watchface1 and shares the click listener. Binding sets the
 * holder's key to the face uuid, loads images through FaceImageLoader, and fills in the name and
 * size text.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.face.WatchFace

/**
 * 表盘Adapter
 */
class WatchFaceAdapter2 constructor(
    private val context: Context,
    installedList: List<WatchFace>,
    private val itemClickListener: FaceClickListener?
) : RecyclerView.Adapter<WatchItemViewHolder?>() {

    /**
     * Refers to the list passed in, and getItemCount reads its size on every call.
     */
    private val faces: List<WatchFace> = installedList

    /**
     * 创建
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return WatchItemViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_setting_store_watchface1,
                    parent,
                    false
                ),
            itemClickListener,
            null
        )
    }

    /**
     * 每个item会回调
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WatchItemViewHolder, position: Int) {
        if (position < faces.size) {
            val watchFace = faces[position]
            val uuid = watchFace.getUuid()
            holder.itemKey = uuid
            FaceImageLoader.loadWatchFaceBackground(
                context,
                watchFace,
                holder.iconIv,
                holder.statusIv
            )
            holder.nameTv.text = watchFace.getDisplayName()

            val fileSize = watchFace.getFileSize()
            if (fileSize > 0) {
                // The size is shown with a " K" suffix, e.g. 512 shows "512 K". A size of zero or
                // less clears the subtitle.
                holder.subtitleTv?.text = "${fileSize} K"
            } else {
                holder.subtitleTv?.text = ""
            }
        } else {
            // A position at or past faces.size resets the row to the add drawable, with an empty
            // key and blank texts.
            holder.itemKey = ""
            holder.iconIv.setImageResource(R.drawable.add)
            holder.nameTv.text = ""
            holder.subtitleTv?.text = ""
        }
    }

    override fun getItemCount(): Int {
        return faces.size
    }
}
