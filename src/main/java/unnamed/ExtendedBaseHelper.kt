/*
 * Opens BaseHelper to subclassing without adding or changing any behavior.
 */
package unnamed

open class ExtendedBaseHelper : BaseHelper()
