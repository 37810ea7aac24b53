/*
 * Wraps a lambda as a JobHolder whose invoke forwards the cause.
 */
package unnamed

/**
 * 将处理函数包装为完成回调，回调时转交给该函数
 */
class CancelHandler(
    private val handler: (Throwable?)->Unit
) : JobHolder() {
    override operator fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }
}
