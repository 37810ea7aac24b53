/*
 * Sends every dispatched block to TaskScheduler with the blocking task context; dispatchYield
 * differs only by passing true as the last argument.
 */
package unnamed

object MainThreadDispatcher : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) =
            TaskScheduler.dispatchWithContext(block, blockingTaskContext, false)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
            TaskScheduler.dispatchWithContext(block, blockingTaskContext, true)
}
