/*
 * Receives list change notifications as a start position and item count.
 */
package unnamed

interface ListUpdateCallback2 {
    fun onInserted(position: Int, count: Int)
    fun onRemoved(position: Int, count: Int)
    fun onChanged(position: Int, count: Int)
}
