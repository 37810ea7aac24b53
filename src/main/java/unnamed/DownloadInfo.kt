/*
 * Both download paths fill this; the two sizes are set once writing ends.
 */
package unnamed

/** A file download: where from, where to, and how many bytes of how many are on disk. */
data class DownloadInfo(
    val url: String,
    val dirPath: String,
    val fileName: String
) {
    var totalSize: Long = 0L
    var downloadedSize: Long = 0L
}
