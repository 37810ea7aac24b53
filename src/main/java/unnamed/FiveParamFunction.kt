/*
 * Types a five-argument function returning R; it declares no invoke itself.
 */
package unnamed

interface FiveParamFunction<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
