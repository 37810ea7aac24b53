/*
 * @JvmField exposes it to Java as a static field, read without a getter.
 */
package unnamed

/**
 * Layout resource id of the find-watch item.
 * The fields are not final, like those of the other id holders.
 */
object InstabugColorIds {
    @JvmField var find_watch = R.layout.item_find_watch
}
