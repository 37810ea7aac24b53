package unnamed

/** Infix way of creating a pair. */
infix fun <A, B> A.pairOf(that: B): by2<A, B> = by2(this, that)
