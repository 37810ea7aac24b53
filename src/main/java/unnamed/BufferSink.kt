/*
 * Declares a sink that takes bytes from an okio Buffer, with flush, close and a timeout.
 */
package unnamed

import okio.Buffer
import java.io.Closeable
import java.io.Flushable
import okio.Timeout

interface BufferSink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)
    override fun flush()
    override fun close()
    fun timeout(): Timeout
}
