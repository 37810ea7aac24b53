/*
 * Debug helpers that give an object's identity hash in hex, its simple class name, and a printable
 * label for a continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

val Any.identity: String
    get() {
        return Integer.toHexString(System.identityHashCode(this))
    }
val Any.name: String
    get() = this::class.java.simpleName
val Continuation<*>.str: String
    get() = (this as? uu0<*>)?.toString() ?:
    runCatching { "$this@${identity}" }
        .getOrElse { "${this::class.java.name}@${identity}" }
