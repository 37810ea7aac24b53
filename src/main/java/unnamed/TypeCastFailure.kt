/*
 * Declares an open ClassCastException subtype that carries only a message.
 */
package unnamed

open class TypeCastFailure(msg: String) : ClassCastException(msg)
