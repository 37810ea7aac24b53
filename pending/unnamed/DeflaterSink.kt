/*
 * Compresses bytes written to it with a Deflater and passes the output to a buffered downstream
 * sink. write hands each source segment to the deflater in place and drains it with deflate before
 * advancing or recycling that segment. deflate writes compressed bytes straight into the tail
 * segment of the downstream buffer.
 */
package unnamed

import java.util.zip.Deflater
import kotlin.math.min
import okio.Buffer
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * A sink that uses [java.util.zip.Deflater] to compress data written to it.
 *
 * Warning: Closing this sink will close the underlying [Sink].
 */
class DeflaterSink internal constructor(private val sink: BufferedByteSink,
                                        private val deflater: Deflater) : Sink {
    private var closed = false

    constructor(sink: Sink, deflater: Deflater) : this(
        sink.buffer(), deflater)


    /**
     * Consumes the source one segment at a time. For example, with byteCount 10000 and 8192
     * readable bytes in the head segment, the first pass deflates 8192 bytes and the second
     * deflates 1808.
     */
    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var byteCount = byteCount
        while (byteCount > 0) {
            val head = source.head!!

            val toDeflate = min(byteCount, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // This runs before pos moves and the segment is recycled, because the deflater reads
            // from head.data. deflate(false) returns only once the deflater needs input.
            deflate(false)

            source.size = source.size - toDeflate
            head.pos += toDeflate

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            byteCount -= toDeflate.toLong()
        }
    }

    /**
     * @param syncFlush true to flush all pending output with `Deflater.SYNC_FLUSH`.
     */
    @IgnoreJRERequirement
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            // Guarantees room for at least one byte at the tail. The deflater then fills from
            // s.limit up to Segment.SIZE.
            val s = buffer.writableSegment(1)

            val deflated: Int
            if (syncFlush) {
                deflated = deflater.deflate(s.data, s.limit, Segment.SIZE - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflated = deflater.deflate(s.data, s.limit, Segment.SIZE - s.limit)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size = buffer.size + deflated
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // A tail segment that holds no bytes is removed and recycled rather than left in
                // the buffer.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    fun finishDeflate() {
        deflater.finish()
        deflate(false)
    }

    /**
     * closed is set even when a step throws, so a second close does nothing. Only the first
     * failure is rethrown, and only after all three steps have run.
     */
    override fun close() {
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            finishDeflate()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        closed = true

        if (thrown != null) throw thrown
    }

    override fun flush() {
        // SYNC_FLUSH makes the deflater emit output for all input so far, so the flushed
        // downstream bytes decompress up to this point.
        deflate(true)
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
