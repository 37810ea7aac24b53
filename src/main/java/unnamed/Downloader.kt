/*
 * Builder.start creates a Downloader and runs it at once: onStart is posted to the main looper,
 * then a thread of the shared cached pool runs download, and its DownloadInfo or exception becomes
 * onComplete or onError, followed by onFinish. Every listener call goes through one main-thread
 * Handler, so the calls arrive in the order they were posted. One lazily created OkHttp client
 * serves all downloads.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Downloads one file over HTTP into dir/fileName on a background thread; the Listener is told on
 * the main thread: onStart, onProgress, then onComplete or onError, then onFinish. With overwrite
 * an existing file is replaced; without it a partial file is continued (Range request).
 */
class Downloader private constructor(private val builder: Builder) {

    /** The outcome of a download. */
    abstract class Listener {
        open fun onStart() {}
        open fun onProgress(downloadBytes: Long, totalBytes: Long) {}
        abstract fun onComplete(downloadInfo: DownloadInfo?)
        abstract fun onError(e: Throwable?)
        open fun onFinish() {}
    }

    class Builder internal constructor() {
        internal var context: Context? = null
        internal var dir: String = ""
        internal var fileName: String = ""
        internal var overwrite: Boolean = false
        internal var url: String = ""
        internal var headers: Map<String, String>? = null

        /**
         * Keeps the application context instead of the one passed, so no Activity is retained.
         */
        fun context(context: Context): Builder = apply { this.context = context.applicationContext }
        fun dir(dir: String): Builder = apply { this.dir = dir }
        fun fileName(fileName: String): Builder = apply { this.fileName = fileName }
        fun overwrite(overwrite: Boolean): Builder = apply { this.overwrite = overwrite }
        fun url(url: String): Builder = apply { this.url = url }
        fun headers(headers: Map<String, String>?): Builder = apply { this.headers = headers }

        /**
         * Returns once onStart is posted and the work is queued; the download itself runs later on
         * a pool thread.
         */
        fun start(listener: Listener): Downloader = Downloader(this).also { it.start(listener) }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun start(listener: Listener) {
        mainHandler.post { listener.onStart() }
        executor.execute {
            try {
                val info = download(listener)
                mainHandler.post { listener.onComplete(info) }
            } catch (e: Exception) {
                mainHandler.post { listener.onError(e) }
            } finally {
                mainHandler.post { listener.onFinish() }
            }
        }
    }

    private fun download(listener: Listener): DownloadInfo {
        val dir = File(builder.dir)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, builder.fileName)
        // Overwrite removes the old file first, so the offset below is 0 and no Range header goes
        // out.
        if (builder.overwrite && file.exists()) file.delete()
        // Without overwrite, a 4096-byte partial file gives offset 4096 and the header
        // bytes=4096-.
        val offset = if (file.exists()) file.length() else 0L
        val request = Request.Builder().url(builder.url)
        builder.headers?.forEach { (name, value) -> request.addHeader(name, value) }
        if (offset > 0) request.addHeader("Range", "bytes=$offset-")
        client.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("download failed : HTTP ${response.code}")
            val body = response.body ?: throw IllegalStateException("download failed : empty body")
            // A server that ignores the Range header sends the whole file again.
            val append = offset > 0 && response.code == 206
            // For example, offset 4096 with a 206 reply appends and counts from 4096; a 200 reply
            // truncates the file and counts from 0.
            var downloaded = if (append) offset else 0L
            val contentLength = body.contentLength()
            // An unknown length (-1) keeps total at -1; otherwise 4096 bytes on disk plus a
            // 6000-byte body give 10096.
            val total = if (contentLength < 0) -1L else downloaded + contentLength
            val info = DownloadInfo(builder.url, dir.absolutePath, builder.fileName)
            FileOutputStream(file, append).use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var lastReport = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        downloaded += read
                        val now = System.currentTimeMillis()
                        // lastReport starts at 0, so the first chunk reports at once; after that
                        // reports come at most every 200 ms, plus the chunk that reaches total.
                        // Without a positive total nothing is posted.
                        if (total > 0 && (now - lastReport >= 200 || downloaded == total)) {
                            lastReport = now
                            val current = downloaded
                            mainHandler.post { listener.onProgress(current, total) }
                        }
                    }
                }
            }
            info.downloadedSize = downloaded
            // When the length is unknown, totalSize falls back to the bytes counted.
            info.totalSize = if (total > 0) total else downloaded
            return info
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
