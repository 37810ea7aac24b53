/*
 * Declares an open subclass of Sequences that adds no members.
 */
package unnamed

open class DefaultBase : Sequences()
