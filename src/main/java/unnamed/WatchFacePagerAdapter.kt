/*
 * Shows the watch's faces in item_device_watch_face rows, with pictures loaded by Glide. A row's
 * button reports its position to positionListener, which turns the position into a face and hands
 * that face to the callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.mivira.sdk.bean.face.WatchFace

/**
 * The watch faces of the selected watch, side by side; the button under a face applies it (the
 * callback gets the face), the face in use (localStatus 3) is marked.
 */
class WatchFacePagerAdapter(
    private val activity: FragmentActivity,
    private val callback: ItemClickListener<WatchFace?>
) : WatchFaceListView<WatchViewHolder>() {

    private val positionListener = object : ItemClickListener<Int> {
        override fun onItemClick(item: Int?) {
            // A null position is dropped. An out-of-range position still reaches the callback, as
            // a null face from getItem.
            val position = item ?: return
            callback.onItemClick(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_watch_face, parent, false)
        return WatchViewHolder(view, positionListener)
    }

    override fun onBindViewHolder(holder: WatchViewHolder, position: Int) {
        val watchFace = data[position]
        val inUse = watchFace.localStatus == 3
        holder.nameTv.text = watchFace.displayName ?: watchFace.name
        holder.statusIv?.visibility = if (inUse) View.VISIBLE else View.GONE
        holder.watchBtn.setText(if (inUse) R.string.watch_face_in_use else R.string.watch_face_switch)
        // Switching needs a connected watch and a face that is not in use, so the in-use face's
        // button stays disabled even while connected.
        holder.watchBtn.isEnabled = connected && !inUse
        // The default face drawable shows when the picture fails to load.
        Glide.with(activity).load(watchFace.picUrl).error(R.drawable.ic_default_face).into(holder.iconIv)
    }
}
