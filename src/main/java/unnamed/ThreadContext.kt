package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

// Yields the element itself when it is the only thread context element, otherwise their count
internal val countAll: (Any?, Element) -> Any? = { found, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int found is the single element already seen, counted as 1, so a second element
        // gives 2.
        val value = found as? Int ?: 1
        if (value == 0) element else value + 1
    } else found
}

internal val findOne: (ThreadContextElement<*>?, Element) -> ThreadContextElement<*>? = { found, element ->
    if (found != null) found
    else if (element is ThreadContextElement<*>) element
    else null
}

internal val updateState: (ParameterBuffer, Element) -> ParameterBuffer = { state, e ->
    if (e is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        val el = e as ThreadContextElement<Any?>
        val oldValue = el.updateThreadContext(state.owner)
        state.add(e, oldValue)
    }
    state
}

/**
 * Marker state for a context without thread context elements.
 */
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates context of the current thread, if the context has thread elements, otherwise does nothing.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used as the count and the fold is skipped.
    val state = oldState ?: context.threadContextSize()
    return when {
        state == 0 -> NO_THREAD_ELEMENTS
        // An Int here is at least 2; each old value is buffered for restore.
        state is Int -> context.fold(ParameterBuffer(context, state), updateState)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * Never null: the fold starts at 0 and countAll returns only an Int or an element.
 */
internal fun CoroutineContext.threadContextSize(): Any =
    fold<Any?>(0, countAll)!!

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // nothing to do
        oldState is ParameterBuffer -> oldState.bindAll(context)
        else -> (context.fold<ThreadContextElement<*>?>(null, findOne) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}
