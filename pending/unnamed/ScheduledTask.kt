/*
 * Abstract Runnable carrying a mutable delay, zero by default, and a dispatcher.
 */
package unnamed

abstract class ScheduledTask(var delayMillis : Long = 0L, var dispatcher : Dispatcher = DispatcherDefaults.defaultDispatcher) : Runnable
