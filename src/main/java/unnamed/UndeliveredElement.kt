/*
 * Runs an undelivered-element callback and turns whatever it throws into an
 * UndeliveredElementException. That exception is then either reported to the coroutine context's
 * handler or merged into one already collected.
 */
@file:OptIn(InternalCoroutinesApi::class)
package unnamed

import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

fun <E> createUndeliveredHandler(onUndeliveredElement: (E) -> Unit, value: E, context: CoroutineContext): (Throwable) -> Unit =
	{ callUndeliveredHandler(onUndeliveredElement, value, context) }

fun <E> callUndeliveredHandler(onUndeliveredElement: (E) -> Unit, value: E, context: CoroutineContext) {
	val ex = callUndeliveredElement(onUndeliveredElement, value, null)
	if (ex != null) handleCoroutineException(context, ex)
}

fun <E> callUndeliveredElement(
	onUndeliveredElement: (E) -> Unit,
	value: E,
	caughtException: UndeliveredElementException? = null
): UndeliveredElementException? {
	try {
		onUndeliveredElement(value)
	} catch (e: Throwable) {
		// Creates a new exception when none was passed in or the passed one already wraps e;
		// otherwise e is attached to the existing one as suppressed.
		if (caughtException == null || caughtException.cause === e) return UndeliveredElementException(
			"Exception in undelivered element handler for $value",
			e
		)
		else caughtException.addSuppressed(e)
	}
	return caughtException
}
