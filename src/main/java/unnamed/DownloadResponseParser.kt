/*
 * Streams the body into the target file in 8192-byte chunks, keeping a running byte count that
 * each chunk queues to callback.onProgress on ThreadPoolHolder's executor, and returns a
 * DownloadInfo holding the final sizes.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import okhttp3.ResponseBody

/**
 * Writes a download's body to the builder's dir/fileName and gives its DownloadInfo. Overwrite mode
 * appends to a file still on disk (the request resumed it with a Range header); otherwise the file is
 * written from the start. Progress goes to the callback through ThreadPoolHolder's executor.
 */
class DownloadResponseParser<T>(
    private val request: FileSaveBuilder,
    private val callback: ResultCallback<T>
) {
    @Suppress("UNCHECKED_CAST")
    fun parse(body: ResponseBody, type: Type): T {
        val dir = File(request.getDir())
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, request.getFileName())
        val append = request.isOverwrite() && file.exists()
        // When appending, the count starts at the file's current length, so progress covers the
        // whole file rather than only the new bytes.
        var downloaded = if (append) file.length() else 0L
        val contentLength = body.contentLength()
        // An unknown body length (-1) makes every reported total -1; otherwise, for example, 1000
        // bytes on disk and a 500-byte body give 1500.
        val total = if (contentLength < 0) -1L else downloaded + contentLength
        val downloadInfo = DownloadInfo(request.requestUrl, dir.absolutePath, request.getFileName())
        body.use {
            val input = it.byteStream()
            FileOutputStream(file, append).use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    downloaded += read
                    val current = downloaded
                    // With no executor the progress for that chunk is skipped while writing goes
                    // on.
                    ThreadPoolHolder.getInstance().getExecutor()?.execute { callback.onProgress(current, total) }
                }
            }
        }
        downloadInfo.totalSize = if (total < 0) downloaded else total
        downloadInfo.downloadedSize = downloaded
        return downloadInfo as T
    }
}
