/*
 * Wraps an OkHttp request body so its upload progress can be reported. writeTo routes the body's
 * bytes through a forwarding sink that counts them and passes the running total and contentLength
 * to the listener. Without a listener, the wrapped body is written directly.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * 用于包装真实数据和进度监听
 * 自定义请求参数的上传进度
 */
class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val progressListener: ProgressListener?
) : RequestBody() {

    // 用于缓存内容长度
    private var cachedContentLength: Long = 0

    override fun contentLength(): Long {
        // 使用内部变量缓存内容长度
        if (cachedContentLength == 0L) {
            cachedContentLength = requestBody.contentLength()
        }
        return cachedContentLength
    }

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun writeTo(sink: BufferedSink) {
        // 如果没有设置监听器，就直接写入，返回
        if(progressListener == null) {
            requestBody.writeTo(sink)
            return
        }
        // The counting sink wraps the sink of this write, so a second write (a logging
        // interceptor's, a retry's) reaches its own sink.
        // 使用装饰者写入数据，并在写入时通知监听器
        countingSink(sink).buffer().let {buffered ->
            // 初始写入进度为0
            progressListener.onProgress(0, contentLength())

            // 最核心的方法，将 requestBody 写入接收器中
            // 进度逻辑在装饰者类（下面的sink中）提供的方法中
            requestBody.writeTo(buffered)
            // Flushing pushes the buffered bytes through the counting sink, and closing the buffer
            // also closes the sink it wraps.
            buffered.apply {
                flush()
                close()
            }
        }
    }

    private fun countingSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            private var bytesWritten: Long = 0  //写入长度
            private var bytesWrittenBefore: Long = 0
            /**
             * Counters belong to each wrapper. A write of 8192 bytes after 16384 moves the total
             * to 24576 and reports it. A zero-byte write leaves the total unchanged and reports
             * nothing.
             */
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // 记录之前的值，用于更新
                bytesWrittenBefore = bytesWritten
                // 累加字节数
                bytesWritten += byteCount
                // 这里使用的是 += 因为有可能一次写不完
                if(bytesWritten != bytesWrittenBefore) {
                    // 将已写入的长度和总长度交给监听器
                    progressListener?.onProgress(bytesWritten, contentLength())
                }
            }
        }
    }
}
