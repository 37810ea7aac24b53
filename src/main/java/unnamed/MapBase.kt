package unnamed

/**
 * Base of the map helpers; it holds no state of its own.
 */
open class MapBase
