package unnamed

/** Infix way of creating a pair. */
infix fun <A, B> A.pairOf(that: B): Pair<A, B> = Pair(this, that)
