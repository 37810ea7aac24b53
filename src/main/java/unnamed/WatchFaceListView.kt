/*
 * Keeps its own copy of the faces and the watch's connection flag, which subclasses read when
 * binding rows. Each setter swaps its value in and rebinds every row, since a change in either can
 * alter any row.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.face.WatchFace

/**
 * Adapter of the Device tab's watch-face strip: the faces stored on the selected watch, and
 * whether that watch is connected (faces can only be switched while it is).
 */
abstract class WatchFaceListView<VH : BaseViewHolder2> : RecyclerView.Adapter<VH>() {
    protected val data = ArrayList<WatchFace>()

    var connected: Boolean = false
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<WatchFace>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setConnected(connected: Boolean) {
        this.connected = connected
        notifyDataSetChanged()
    }

    /**
     * A position outside the list yields null, so a click that arrives after the data shrank gives
     * no face.
     */
    fun getItem(position: Int): WatchFace? = data.getOrNull(position)

    override fun getItemCount(): Int = data.size
}
