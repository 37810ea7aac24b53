package unnamed

/**
 * Base type of the view containers (ViewContainer adds add and remove of views).
 */
interface ViewGroupBase
