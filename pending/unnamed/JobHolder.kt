/*
 * An always-active node tied to one BaseJob, with no NodeChain of its own; dispose removes it from
 * that job, so job must be assigned before dispose or toString.
 */
package unnamed

internal abstract class JobHolder : CompletionCallbackBase(), Disposable, IncompleteState {

    lateinit var job: BaseJob

    override fun isActive(): Boolean {
        return true
    }

    override fun nodeList(): NodeChain? {
        return null
    }

    override fun dispose() {
        job.removeNode(this)
    }

    override fun toString(): String {
        return DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this) +
            "[" + "job@" + DebugStrings.hexAddress(job) + "]"
    }
}
