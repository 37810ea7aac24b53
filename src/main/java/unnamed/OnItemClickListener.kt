/*
 * Declares one callback, onItemClick, which receives an Int position.
 */
package unnamed

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
