package unnamed

/**
 * Base of the app's state holders ([AppStateHolder]); it adds no members.
 */
abstract class BaseStateHolder
