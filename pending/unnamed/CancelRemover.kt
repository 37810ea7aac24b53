/*
 * Cancellation callback that removes its task node whenever cancellation fires, whatever the
 * cause.
 */
package unnamed

class CancelRemover(
    @JvmField val node: BaseTask
) : CancellationCallback() {
    override fun onCancel(cause: Throwable?) {
        node.remove()
    }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
