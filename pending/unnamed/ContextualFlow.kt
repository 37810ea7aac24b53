/*
 * Presents a ValueFlow as a Flow and a FusibleFlow: collecting and reading value go straight to
 * the delegate, while fusing is handed to fuseStateFlow.
 */
package unnamed

class ContextualFlow<T>(val delegate: ValueFlow<T>, val context: CoroutineContext2)
    : ValueFlow<T>, Flow<T>, FusibleFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) = delegate.collect(collector)
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
            fuseStateFlow(context, capacity, onBufferOverflow)

    override val value: T
        get() = delegate.value
}
