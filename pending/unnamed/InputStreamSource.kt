/*
 * Reads bytes from an InputStream into an okio Buffer. Each read call first checks the
 * ReadTimeout, then copies as much as fits into the sink's tail segment. Matching assertion errors
 * are rewrapped as IOException. timeout(), close() and toString() delegate to or describe the
 * wrapped stream.
 */
package unnamed

import okio.Buffer
import java.io.IOException
import java.io.InputStream

/**
 * 从输入流读取数据的 [DataSource] 实现。
 *
 * 封装 [InputStream]，通过 [ReadTimeout] 控制读取超时，按段读取到目标缓冲区。
 *
 * @property input 源输入流
 * @property timeout 读取超时控制
 */
open class InputStreamSource(
    val input: InputStream,
    val timeout: ReadTimeout
) : DataSource {

    override fun read(sink: Buffer, byteCount: Long): Long {
        // A zero count returns 0 before the sign check runs, so only negative counts fail the
        // require.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        return try {
            timeout.throwIfReached()
            readFromInputStream(sink, byteCount)
        } catch (e: AssertionError) {
            // Errors accepted by IoErrors.isSocketError are rethrown as IOException so callers see
            // an I/O failure; any other AssertionError propagates unchanged.
            if (IoErrors.isSocketError(e)) throw IOException(e) else throw e
        }
    }

    private fun readFromInputStream(sink: Buffer, byteCount: Long): Long {
        val tail = sink.K0(1)
        // The copy is capped at the room left in the tail segment. For example, tail.limit 8000
        // with byteCount 1000 reads at most 192 bytes.
        val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
        val bytesRead = input.read(tail.data, tail.limit, maxToCopy)

        if (bytesRead == -1) {
            // At end of stream, a tail holding no unread bytes (pos == limit) is popped into
            // sink.a and handed to SegmentRecycler before -1 is returned.
            if (tail.pos == tail.limit) {
                sink.a = tail.pop()
                SegmentRecycler.recycle(tail)
            }
            return -1L
        }

        // The limit advances only by the count actually read, so the next call appends after these
        // bytes.
        tail.limit += bytesRead
        sink.G0(sink.H0() + bytesRead)
        return bytesRead.toLong()
    }

    override fun timeout(): ReadTimeout = timeout

    override fun close() = input.close()

    override fun toString() = "source($input)"
}
