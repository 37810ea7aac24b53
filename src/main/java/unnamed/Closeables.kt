/*
 * Closes a resource after a block has run. With no pending error, a failure from close propagates;
 * otherwise it is added to that error as suppressed and never replaces it.
 */
package unnamed

import java.io.Closeable

object Closeables {
    @Throws(
        Throwable::class
    )
    fun closeFinally(closeable: Closeable?, e: Throwable?) =
        if (closeable == null) Unit
        else if (e == null) closeable.close()
        else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException);
            }
        }

}
