/*
 * Turns an iterator into a sequence wrapped in OnceSequence, avoids wrapping twice, and builds
 * generated sequences, giving EmptySequence for a null seed.
 */
package unnamed

public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is OnceSequence<T>) this else OnceSequence(this)
}

public fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    if (seed == null) EmptySequence else GeneratorSequence({ seed }, nextFunction)
