/*
 * Passes every BufferSink call straight to a wrapped sink, so subclasses override only the calls
 * they change.
 */
package unnamed

import java.io.IOException
import okio.Buffer

abstract class ForwardingSink(private val delegate: BufferSink) : BufferSink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

    @Throws(IOException::class)
    override fun close() = delegate.close()


    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout() = delegate.timeout()

    /**
     * Prints the subclass name around the delegate's own string.
     */
    override fun toString() = "${javaClass.simpleName}($delegate)"

}
