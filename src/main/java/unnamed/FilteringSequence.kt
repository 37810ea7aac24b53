/*
 * Filters a sequence lazily. Each iterator reads from the source only until it finds the next item
 * that matches the predicate, and it keeps that item between the hasNext and next calls. The state
 * field controls this caching, and next resets it to unknown so the following call searches again.
 */
package unnamed

internal class FilteringSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {
	override fun iterator(): Iterator<T> = object : Iterator<T> {
		val iterator: Iterator<T> = sequence.iterator()
		var nextItem: T? = null
		var state: Int = -1 // -1 = unknown, 0 = no more, 1 = have nextItem to return

        private fun calcNext() {
            while(iterator.hasNext()) {
                val item = iterator.next()
                if(predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            // This is reached only when the source is exhausted, so later hasNext calls return
            // false without reading the source again.
            state = 0
        }

        override fun hasNext(): Boolean {
            // Repeated hasNext calls reuse the cached state and read no further from the source.
            if(state == -1){
                calcNext()
            }
            return state == 1
        }

        override fun next(): T {
            if(state == -1){
                calcNext()
            }
            if(state == 0){
                throw NoSuchElementException()
            }
            val result = nextItem
            @Suppress("UNCHECKED_CAST")
            nextItem = null as T
            state = -1
            return result as T
        }

	}
}
