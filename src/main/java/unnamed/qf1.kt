package unnamed

/**
 * Adds a four-argument call k to of1.
 */
interface qf1<P1, P2, P3, P4, R> : Function<R> {

    fun k(p1: P1, p2: P2, p3: P3, p4: P4): R
}
