/*
 * Forwards the CoroutineContext operations to delegate and also carries an exception.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionCoroutineContext(
    val exception: Throwable,
    private val delegate: CoroutineContext
) : CoroutineContext by delegate
