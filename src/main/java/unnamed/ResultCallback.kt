/*
 * Base callback for asynchronous work, with optional start, progress and finish hooks and required
 * success and failure handlers; type holds the resolved superclass type argument.
 */
package unnamed

import java.lang.reflect.Type

/**
 * description : 异步回调
 */
abstract class ResultCallback<T> {
    var type: Type = TypeResolver.resolveSuperTypeArgument(this::class.java)

    open fun onFinish() = Unit

    open fun onStart() = Unit

    open fun onProgress(current: Long, total: Long) = Unit

    abstract fun onSuccess(result: T)

    abstract fun onFailure(exception: Throwable)
}
