/*
 * Helpers that find the Job in a coroutine context to cancel it, test it, or throw once it is
 * inactive. For a context without a Job, isActiveContext reports false, while ensureActiveContext
 * returns quietly and cancelJob does nothing.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.CancellationException

object CoroutineJobs {
    @JvmStatic
    fun cancelJob(context: CoroutineContext, cause: CancellationException? = null) {
        val job = context[JobKey]
        job?.cancel(cause)
    }

    /**
     * Creates a job with the given optional parent.
     */
    @JvmStatic
    fun jobAsScope(parent:CoroutineContext2? = null):CoroutineContext2 {
        // Creates a new active job, which is a child of parent when one is given.
        return kotlinx.coroutines.Job(parent)
    }
    @JvmStatic
    fun ensureActiveContext(context: CoroutineContext) {
        val job = context[JobKey]
        job ?: return
        job.ensureActive()
    }
    @JvmStatic
    fun isActiveContext(context: CoroutineContext): Boolean {
        return context[JobKey]?.isActive?:false
    }
}

typealias CoroutineContext = kotlin.coroutines.CoroutineContext
typealias CoroutineContext2 = kotlinx.coroutines.Job
@OptIn(InternalCoroutinesApi::class)
fun CoroutineContext2.ensureActive() {
    // Throws the job's cancellation exception; getCancellationException is internal API, hence the
    // opt-in.
    if (!isActive) throw getCancellationException()
}

val JobKey = kotlinx.coroutines.Job.Key
