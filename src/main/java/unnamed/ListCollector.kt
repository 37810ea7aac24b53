/*
 * Accumulates elements without a list for a single one: it holds null when empty, the element
 * itself for one, then an ArrayList appended in place.
 */
package unnamed

import java.util.ArrayList

@JvmInline
internal value class ListCollector<E : Any>(private val result: Any? = null) {
    fun add(element: E): ListCollector<E> {
        val result = result
                as Any?
        return if (result == null) ListCollector(element)
        else if (result is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            (result as ArrayList<Any?>).add(element)
            ListCollector(result)
        } else {
            ListCollector(ArrayList<Any?>(4).apply {
                add(result)
                add(element)
            })
        }
    }
}
