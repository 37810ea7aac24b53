package unnamed

/**
 * One drawable state (an android.R.attr.state_* id) for [DrawableItem] state lists.
 */
open class StateAttribute(val attr: Int)
