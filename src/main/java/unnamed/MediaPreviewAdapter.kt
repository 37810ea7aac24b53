/*
 * Shows media items as image previews in a RecyclerView through a diffing ListAdapter and reports
 * taps and deletions back to its owner. Each holder loads the item's Uri with Glide and shows a
 * play icon only for videos, and a tap calls onItemClick with the video flag and the Uri.
 * removeItem submits a shortened copy of the list and then calls onDeleteClick.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import kotlin.Unit

class MediaPreviewAdapter(
    private val onItemClick: (Boolean, Uri?) -> Unit,
    private val onDeleteClick: (Boolean, Uri?) -> Unit,
) : ListAdapter<MediaItem, MediaPreviewAdapter.PreviewViewHolder>(MediaItemDiffCallback()) {
    /**
     * Positions at or past the end are ignored. currentList is read-only, so a copy is edited and
     * submitted; onDeleteClick then gets true only when this removal emptied the list, along with
     * the removed item's Uri.
     */
    fun removeItem(position: Int) {
        if (position >= currentList.size) return
        val item = getItem(position)
        val mediaList = ArrayList(currentList)
        mediaList.removeAt(position)
        submitList(mediaList)
        onDeleteClick.invoke(mediaList.isEmpty(), item.uri)
    }

    /** PreviewFragment's name for [removeItem]. */
    fun removePage(position: Int) = removeItem(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PreviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemMediaPreview, parent, false)
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PreviewViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class PreviewViewHolder(
        item: View,
    ) : RecyclerView.ViewHolder(item) {
        private val imagePreview: ImageView =
            item.findViewById(ResourceIds.imagePreview)
        private val playButton: ImageView =
            item.findViewById(ResourceIds.imagePlay)

        fun bind(item: MediaItem) {
            playButton.visibility = if (item.video) View.VISIBLE else View.GONE

            Glide
                .with(itemView.context)
                .load(item.uri)
                .into(imagePreview)

            // The listener is set on every bind so that a recycled holder reports the item it now
            // shows.
            imagePreview.setOnClickListener { view -> onItemClicked(item, view) }
        }

        private fun onItemClicked(
            mediaItem: MediaItem,
            view: View,
        ) {
            onItemClick.invoke(mediaItem.video, mediaItem.uri)
        }
    }
}
