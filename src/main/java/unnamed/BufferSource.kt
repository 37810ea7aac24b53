package unnamed

import java.io.Closeable
import okio.Buffer
import okio.Timeout

/**
 * Contract for reading bytes into an okio Buffer, with a timeout and close.
 */
interface BufferSource : Closeable {

    fun read(sink: Buffer, byteCount: Long): Long

    val timeout: Timeout
    override fun close()
}
