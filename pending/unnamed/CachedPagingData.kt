package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MulticastedPagingData<T : Any>(
  private val scope: CoroutineScope, 
  private val parent: PagingData<T>, 
  accumulatedState: AccumulatedState? = null) {
  
  /**
   * Shares a single collection of parent.flow through scope, so several collectors do not each
   * re-run the upstream.
   */
  private val accumulated = MulticastedFlow(
    upstream =
    parent.flow
      .onStart { getAccumulatedState() }
      .onCompletion { getAccumulatedState() }
    ,
    scope = scope
  )
  
  /**
   * Always returns null, so the onStart and onCompletion hooks have no effect.
   */
  private fun getAccumulatedState(): AccumulatedState? = null
  
  fun toPagingData(): PagingData<T> = PagingData(accumulated.getPagingData(), parent.receiver)
  
  suspend fun invalidate() = accumulated.reset()
}

/**
 * Returns a [Flow] containing cached [PagingData]s of type [T] produced by
 * this [Flow] of [PagingData]s. The returned [Flow] is shared in [scope] and
 * replays the most recent emission to new collectors.
 *
 * @param scope the [CoroutineScope] in which this [Flow] can be observed.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(
    scope: CoroutineScope
): Flow<PagingData<T>> = cachedIn(scope, null)

/**
 * Same as [cachedIn] with a [tracker]; the start and completion hooks do not use it.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(
    scope: CoroutineScope,
    tracker: FlowTracker?
): Flow<PagingData<T>> {
    // transformLatest wraps each upstream PagingData; runningReduce then invalidates the previous
    // wrapper before emitting the next, so only the newest wrapper stays valid.
    val cached = this
        .transformLatest { pagingData -> send(CachedPagingData(scope, pagingData)) }
        // Invalidate the previous cached data when new data arrives from upstream.
        .runningReduce { previous, next ->
            previous.invalidate()
            next
        }
    // Collectors get plain PagingData. Sharing starts lazily with the first collector and replays
    // the latest value to later ones.
    return object : Flow<PagingData<T>> {
        override suspend fun collect(p0: SuspendConsumer<in PagingData<T>>) {
            cached.collect(CachedPageCollector(p0))
        }
    }
        .onStart { /* no - op */ }
        .catch { /* no - op */ }
        .shareIn(scope, SharingStarted.Lazily, 1)
}
