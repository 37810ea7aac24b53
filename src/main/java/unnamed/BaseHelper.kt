package unnamed

/**
 * Root of the helper classes; it holds no state and declares no members of its own.
 */
open class BaseHelper
