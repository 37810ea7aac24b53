/*
 * Buffers writes in an okio Buffer in front of a BufferSink and passes data to that sink in whole
 * segments. Most writes go through commit, which checks that the sink is open, appends to the
 * buffer and then calls emitCompleteSegments, so a partly filled last segment stays buffered until
 * emit, flush or close sends it. Once closed is set, the checks in commit, emit,
 * emitCompleteSegments and flush throw IllegalStateException.
 */
package unnamed

import okio.Buffer
import okio.ByteString
import okio.Source
import okio.Timeout
import kotlin.Unit
import java.nio.ByteBuffer

class RealBufferedSink(
    @JvmField val sink: BufferSink,
) : BufferedSink {
    @JvmField val buffer = Buffer()

    @JvmField var closed: Boolean = false

    override fun buffer(): Buffer = buffer

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun write(source: ByteString): BufferedSink =
        commit { buffer.write(source) }

    override fun write(
        source: ByteArray,
        offset: Int,
        byteCount: Int,
    ): BufferedSink = commit { buffer.write(source, offset, byteCount) }

    override fun write(source: ByteArray): BufferedSink = commit { buffer.write(source) }

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun writeByte(i: Int): BufferedSink = commit { buffer.writeByte(i) }

    override fun writeShort(i: Int): BufferedSink = commit { buffer.writeShort(i) }

    override fun writeUtf8(string: String): BufferedSink = commit { buffer.writeUtf8(string) }

    override fun writeIntBE(i: Int): BufferedSink = commit { buffer.writeInt(i) }

    /**
     * Reads at most 8192 bytes per pass until the source returns -1 and returns the total read;
     * the trailing partial segment stays in the buffer.
     */
    override fun writeAllFrom(source: Source): Long {
        var totalBytesRead = 0L
        while (true) {
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) return totalBytesRead
            totalBytesRead += readCount
            emitCompleteSegments()
        }
    }

    override fun writeLongLE(v: Long): BufferedSink = commit { buffer.writeLongLe(v) }

    /**
     * With 8192-byte okio segments, 10000 buffered bytes send 8192 to the sink and keep 1808 here.
     */
    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    /**
     * Unlike flush, this sends every buffered byte but does not flush the sink.
     */
    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun writeDecimalLong(v: Long): BufferedSink = commit { buffer.writeDecimalLong(v) }

    override fun flush() {
        check(!closed) { "closed" }
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun isOpen(): Boolean = !closed

    /**
     * Still closes the sink when writing the remaining bytes fails, rethrows the first failure and
     * sets closed before throwing, so a repeated close returns at once.
     */
    override fun close() {
        if (closed) return
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    private inline fun commit(block: () -> Unit): BufferedSink {
        check(!closed) { "closed" }
        block.invoke()
        return emitCompleteSegments()
    }
}
