package unnamed

/**
 * Single shared attribute bound to the platform state_pressed attribute.
 */
object StatePressed : StateAttribute(android.R.attr.state_pressed)
