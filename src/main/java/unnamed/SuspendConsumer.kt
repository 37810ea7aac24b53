/*
 * Takes values one at a time through a send call that may suspend the caller.
 */
package unnamed

public interface SuspendConsumer<T> {
    suspend fun send(t: T)
}
