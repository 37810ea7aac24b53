/*
 * A coroutine context with no elements. Lookups return null, fold returns its initial value,
 * adding a context returns that context, and removing a key returns this object. readResolve makes
 * a deserialized copy resolve back to the single object.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    public override fun <E : Element> get(key: Key<E>): E? {
        return null
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return initial
    }

    public override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    public override fun minusKey(key: Key<*>): CoroutineContext {
        return this
    }

    public override fun hashCode(): Int {
        return 0
    }

    public override fun toString(): String {
        return "EmptyCoroutineContext"
    }

    private fun readResolve(): Any {
        return EmptyCoroutineContext
    }

    private const val serialVersionUID: Long = 0
}
