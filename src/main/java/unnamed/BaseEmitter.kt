/*
 * Declares an abstract Emitter subclass that adds no members of its own.
 */
package unnamed

abstract class BaseEmitter : Emitter()
