package unnamed

/**
 * A function type with seven parameters.
 */
public interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> :
    Function<R>
