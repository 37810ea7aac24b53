/*
 * A collectable channel with suspending send, non-blocking offer, close and an observable size.
 */
package unnamed

interface Channel2<T> : CollectableFlow<T>, SuspendConsumer<T> {
    override suspend fun send(value: T)

    val sizeFlow: ValueHolder<Int>

    fun offer(value: T): Boolean

    fun close()
}
