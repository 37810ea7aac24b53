/*
 * An open class with no body; all of its behavior comes from ExtendedBaseHelper.
 */
package unnamed

open class DefaultHolder : ExtendedBaseHelper()
