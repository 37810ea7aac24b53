/*
 * Wraps a StateList as a StateHolder that always reports inactive.
 */
package unnamed

class SimpleDelegate(val delegate: StateList) : StateHolder {
    override fun isActive() = false
    override val list: StateList get() = delegate
    override fun toString(): String = super.toString()


}
