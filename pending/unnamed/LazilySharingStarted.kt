/*
 * Emits PlaybackCommand.START once, the first time the collected subscription count becomes
 * positive, then keeps collecting without emitting again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LazilySharingStarted: FlowProvider {
    override fun command(subscriptionCount: ValueHolder<Int>): Flow<PlaybackCommand> = flow {
        var started = false
        subscriptionCount.collect {
            if (it > 0 && !started) {
                started = true
                emit(PlaybackCommand.START)
            }
        }
    }

    override fun toString() = "SharingStarted.Lazily"
}
