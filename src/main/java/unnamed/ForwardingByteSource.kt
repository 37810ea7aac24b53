package unnamed

import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * A source that forwards calls to another source. Useful for extending another source's behavior or
 * decorating it with another source.
 */
abstract class ForwardingByteSource(
  @get:JvmName("delegate") val delegate: Source
) : Source {
  /**
   * Every call goes straight to the delegate; subclasses override only the calls they change.
   */
  override fun timeout(): Timeout = delegate.timeout()

  override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

  override fun close() = delegate.close()

  /**
   * Example output is "MySource(" plus the delegate's own text plus ")".
   */
  override fun toString() = "${javaClass.simpleName}($delegate)"
}
