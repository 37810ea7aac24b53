/*
 * @JvmField puts it on the class as a static field for Java.
 */
package unnamed

/**
 * String resource id of the find-watch item.
 * The fields are not final, like those of the other id holders.
 */
object InstabugLayoutIds {
    @JvmField var find_watch = R.string.find_watch
}
