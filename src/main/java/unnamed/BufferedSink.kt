/*
 * Declares a chainable write API over an okio Buffer: every write returns the sink so calls can be
 * strung together, and buffered bytes move on to the underlying sink through emit,
 * emitCompleteSegments or close.
 */
package unnamed

import java.nio.channels.WritableByteChannel
import okio.Buffer
import okio.ByteString
import okio.Source

/**
 * Sink that keeps an in-memory buffer: the writes return this sink so they can be chained.
 */
interface BufferedSink : BufferSink, WritableByteChannel {
    /**
     * Gives direct access to the buffer the writes fill.
     */
    fun buffer(): Buffer
    fun write(source: ByteString): BufferedSink
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink
    fun write(source: ByteArray): BufferedSink
    fun writeByte(i: Int): BufferedSink
    fun writeShort(i: Int): BufferedSink
    fun writeUtf8(string: String): BufferedSink
    fun writeIntBE(i: Int): BufferedSink
    fun writeLongLE(v: Long): BufferedSink
    fun writeDecimalLong(v: Long): BufferedSink

    /** Writes everything source holds and returns the number of bytes read. */
    fun writeAllFrom(source: Source): Long

    /** Passes the complete segments of the buffer on to the underlying sink. */
    fun emitCompleteSegments(): BufferedSink

    /** Passes all buffered bytes on to the underlying sink. */
    fun emit(): BufferedSink
    override fun close()
}
