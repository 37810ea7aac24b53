package unnamed

/**
 * Base of the emitters ([BaseEmitter]); it adds no members.
 */
abstract class Emitter
