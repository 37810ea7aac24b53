package unnamed

/**
 * Three-argument function that also extends of1 with the same result type.
 */
public interface TriFunction<in P1, in P2, in P3, out R> : Function<R> {
    /**
     * Accepts the given arguments and returns a result
     *
     * @param p1 The first input argument
     * @param p2 The second input argument
     * @param p3 The third input argument
     *
     * @return The result of applying the function
     */
    public fun apply(p1: P1, p2: P2, p3: P3): R

}
