/*
 * Builds a multi-line log text from a list: format(listOf("a", "b"), "Items") { it } gives "Items
 * (2)", "0: a", "1: b" on three lines, and an empty list gives only "Items (0)".
 */
package unnamed

/**
 * Turns a list into a log text: the title and the size on the first line, then one line per
 * item as given by toText.
 */
object ListLogFormatter {

    /**
     * The object itself under a second name.
     */
    val instance: ListLogFormatter = this

    fun <T> format(list: List<T>, title: String, toText: (T) -> String): String {
        val builder = StringBuilder().append(title).append(" (").append(list.size).append(')')
        list.forEachIndexed { index, item ->
            builder.append('\n').append(index).append(": ").append(toText(item))
        }
        return builder.toString()
    }
}
