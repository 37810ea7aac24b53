/*
 * A fun interface, so a Kotlin lambda converts to it directly.
 */
package unnamed

/**
 * A callback taking four arguments.
 */
fun interface FourArgFunction<in A, in B, in C, in D, out R> {
    fun invoke(a: A, b: B, c: C, d: D): R
}
