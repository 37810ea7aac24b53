/*
 * Declares a Continuation<Unit> subtype, imported here as SuspendResultCallback, with type
 * parameter V.
 */
package unnamed

import kotlin.coroutines.Continuation as SuspendResultCallback

interface ResultCallback2<V> : SuspendResultCallback<Unit>
