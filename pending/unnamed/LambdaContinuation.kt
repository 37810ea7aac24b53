package unnamed

import kotlin.coroutines.Continuation

/**
 * Base class for suspend lambdas.
 */
abstract class LambdaContinuation public constructor(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationBase(completion), FunctionWithArity<Any?> {

    /**
     * A null completion renders this as a lambda. Otherwise the base class text is used.
     */
    public override fun toString(): String =
        if (completion == null)
            LambdaRenderer.render(this) // this is lambda
        else
            super.toString() // this is continuation
}
