package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Skips the first [count] values and forwards the rest to [collector].
class DropCollector<T>(
    private val count: Int,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Stops growing at count, so long flows never overflow it.
     */
    private var skipped = 0
    override suspend fun emit(value: T) {
        if (skipped < count) {
            skipped++
        } else {
            collector.emit(value)
        }
    }
}
