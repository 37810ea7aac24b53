/*
 * Declares a command task's contract: an optional preparation hook, a listener, request building,
 * a result and execution.
 */
package unnamed

abstract class AbstractCommandTask : BaseTask() {

    open fun onPrepare() {

    }

    abstract fun setListener(l: TaskCallback<*>)

    abstract fun createRequest(userParams: BaseTask.Param?): Request?

    abstract fun getResult(): Any?

    abstract fun execute()
}
