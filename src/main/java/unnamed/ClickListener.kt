/*
 * Single-method click callback; the item is nullable, so implementers must handle null.
 */
package unnamed

/**
 * Click callback of the lists: holders report an adapter position, adapters map it to an item.
 */
interface ClickListener<in T> {
    fun onClick(item: T?)
}
