/*
 * Tells DiffUtil when two media items are one row and when that row must be rebound.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Media items are the same item when their uris match, and have the same contents when equal.
 */
class MediaItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem.uri == newItem.uri

    /**
     * Data class equality: any changed field, such as the date, rebinds the row.
     */
    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem == newItem
}
