/*
 * A list head that never counts as removed and throws when asked whether it is removable; isHead
 * holds while nextNode points back to itself.
 */
package unnamed

open class ListHeadNode : Disposable2() {
    val isHead: Boolean get() = nextNode === this
    fun throwHeadRemoval(): Nothing = throw IllegalStateException("head cannot be removed")
    override fun isRemoved(): Boolean = false // not removed
    override val isRemovable: Boolean get() = throwHeadRemoval()
}
