/*
 * Wraps the standard coroutine iterator builder. Each iterator() call on the returned Sequence
 * runs the block again from the start.
 */
package unnamed

import kotlin.Unit

fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> =
    kotlin.sequences.iterator(block)

fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> =
    object : Sequence<T> {
        override fun iterator(): Iterator<T> = iterator(block)
    }
