package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.Unit

/**
 * Pages of the album preview, one full-screen image per [MediaItem]. Tapping a page calls
 * [onItemClick]; [removePage] drops a page and calls [onRemoved] with whether the list is now empty
 * and the removed item's uri.
 */
class PreviewPageAdapter(
    private val onItemClick: (View, MediaItem) -> Unit,
    private val onRemoved: (Boolean, Uri) -> Unit
) : ListAdapter<MediaItem, PreviewPageAdapter.PageHolder>(DIFF) {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = getItem(position)
        holder.imageView.setImageURI(item.uri)
        holder.imageView.setOnClickListener { onItemClick(it, item) }
    }

    fun removePage(position: Int) {
        if (position !in 0 until itemCount) return
        val list = currentList.toMutableList()
        val item = list.removeAt(position)
        submitList(list)
        onRemoved(list.isEmpty(), item.uri)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem.uri == newItem.uri
            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem == newItem
        }
    }
}
