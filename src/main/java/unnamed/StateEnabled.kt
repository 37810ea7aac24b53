/*
 * A single StateAttribute bound to Android's state_enabled attribute.
 */
package unnamed

object StateEnabled : StateAttribute(android.R.attr.state_enabled)
