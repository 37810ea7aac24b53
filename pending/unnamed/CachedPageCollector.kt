/*
 * Lets a PagingData consumer accept CachedPagingData by converting each value before forwarding
 * it.
 */
package unnamed

class CachedPageCollector<T : Any>(
    val collector: SuspendConsumer<in PagingData<T>>
) : SuspendConsumer<CachedPagingData<T>> {
    override suspend fun send(value: CachedPagingData<T>) {
        collector.send(value.toPagingData())
    }
}
