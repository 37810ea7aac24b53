/*
 * Function type that is also a Callable2; implementers must state whether it suspends.
 */
package unnamed

interface SuspendableFunction<R> : Callable2<R>, Function<R> {

    override val isSuspend: Boolean
}
