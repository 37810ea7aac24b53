package unnamed

/**
 * Callable function type that reports whether it suspends.
 */
interface SuspendableFunction<R> : ReflectedCallable<R>, FunctionType<R> {

    override val isSuspend: Boolean
}
