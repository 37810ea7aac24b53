package unnamed

/** Small helpers for lists. */
object ListUtil {

    /** The items as one string, separator between them; "" for an empty list. */
    @JvmStatic
    fun join(list: List<String>, separator: String): String = list.joinToString(separator)
}
