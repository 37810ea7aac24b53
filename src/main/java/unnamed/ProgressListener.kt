/*
 * A single-method callback, so a Kotlin lambda can implement it.
 */
package unnamed

/** Told how many bytes of a request body have been written so far, of how many in all. */
fun interface ProgressListener {
    fun onProgress(bytesWritten: Long, contentLength: Long)
}
