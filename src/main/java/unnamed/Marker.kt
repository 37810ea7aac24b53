/*
 * Declares an interface that adds no members of its own to CoroutineContext2.
 */
package unnamed

interface Marker : CoroutineContext2 {}
