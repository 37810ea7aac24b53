/*
 * Copies bytes from an okio Buffer into an OutputStream one segment at a time. It checks the
 * timeout before each chunk and returns drained segments to the pool. Flush, close and timeout
 * pass straight through.
 */
package unnamed

import java.io.OutputStream

import okio.Buffer

internal class OutputStreamSink(
    private val outputStream: OutputStream,
    private val timeout: Timeout
) : BufferSink {

    override fun write(source: Buffer, byteCount: Long) {
        var count = byteCount
        checkOffsetAndCount(source.size, 0, count)
        while (count > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // The chunk is the smaller of what remains and what the head segment holds: 10000
            // bytes over an 8192-byte head writes 8192, then 1808.
            val toCopy = minOf(count, (head.limit - head.pos).toLong()).toInt()
            outputStream.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            count -= toCopy
            source.size -= toCopy

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = outputStream.flush()

    override fun close() = outputStream.close()

    override fun timeout(): Timeout = timeout

    override fun toString(): String = "sink($outputStream)"
}
