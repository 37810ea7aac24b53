/*
 * Adds one method, offerItem, which takes an item and returns a Boolean, to the standard Queue
 * contract.
 */
package unnamed

import java.util.Queue

interface ItemCollection<T> : Queue<T> {
    fun offerItem(item: T): Boolean
}
