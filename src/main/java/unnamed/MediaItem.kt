package unnamed

import android.net.Uri

/**
 * One photo or video of the app's album: its uri, whether it is a video, and when it was taken (ms).
 */
data class MediaItem(val uri: Uri, val video: Boolean, val date: Long)
