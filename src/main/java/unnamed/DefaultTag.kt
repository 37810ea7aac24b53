/*
 * Returns the same constant string on every call, so these tags compare equal.
 */
package unnamed

/** The tag of requests that were given none, so untagged requests are tracked together. */
object DefaultTag {
    private const val TAG = "DefaultTag"

    @JvmStatic
    fun get(): Any = TAG
}
