/*
 * Gives each view one parent job, so all work started for that view can be stopped together.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The cancel tag of a view (kept under R.id.cancelTag, see ViewTagsKt): work started for the view
 * runs as a child of job, and cancel() cancels that work while the holder stays usable.
 */
class ViewTagHolder {
    /**
     * A SupervisorJob, so a failing child cancels neither its siblings nor the job itself.
     */
    val job: Job = SupervisorJob()

    fun cancel() = job.cancelChildren()
}
