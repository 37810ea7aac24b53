/*
 * View state without a node that holds only an active flag; it prints as Empty{Active} or
 * Empty{New}.
 */
package unnamed

class EmptyState(val active: Boolean) : ViewState {
    override fun isActive(): Boolean = active
    override fun getStateNode(): StateNode? = null
    override fun toString(): String {
        return "Empty{" + (if (isActive()) "Active" else "New") + '}'
    }
}
