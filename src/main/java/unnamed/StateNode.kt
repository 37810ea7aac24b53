package unnamed

/**
 * The node a [ViewState] carries; [EmptyState] has none.
 */
open class StateNode
