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
