package unnamed

/**
 * Callable function type that reports whether it suspends.
 */
interface SuspendableFunction<R> : ReflectedCallable<R>, Function<R> {

    override val isSuspend: Boolean
}
