package unnamed

/**
 * Base of the app's component layers ([AbstractBaseLayer]); it adds no members.
 */
abstract class BaseComponent
