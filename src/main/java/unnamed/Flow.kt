/*
 * collect is a suspend function, so it must run inside a coroutine.
 */
package unnamed

/**
 * A cold stream of values that a collector receives through [SuspendConsumer.send]; each
 * [collect] call runs it again.
 */
interface Flow<T> {
    suspend fun collect(collector: SuspendConsumer<T>)
}
