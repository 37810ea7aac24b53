/*
 * Holds one media item: its Uri, whether it is a video, and a date value.
 */
package unnamed

import android.net.Uri

data class Media(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long,
)
