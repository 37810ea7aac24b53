/*
 * Holds array resource ids as mutable static fields for Java callers.
 */
package unnamed

/**
 * Array resource ids.
 * The fields are not final, like those of the other id holders.
 */
object ArrayIds {
    @JvmField var sw_status_string_array = R.array.sw_status_string_array
}
