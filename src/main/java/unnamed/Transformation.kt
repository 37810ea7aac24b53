package unnamed

/**
 * A transformation that a Transformer turns into another one.
 */
interface Transformation
