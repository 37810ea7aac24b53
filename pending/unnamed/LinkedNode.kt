/*
 * Contract for nodes that expose a result and accept resumption with values of type E.
 */
package unnamed

internal interface LinkedNode<in E> {
    fun getResult(): Any?
    fun resume(value: E)
    fun tryResume(value: E, idempotent: BaseTask.ListHeadNode?): Symbol?
}
