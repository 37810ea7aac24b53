/*
 * Implementers answer both queries; getStateNode may return null.
 */
package unnamed

/**
 * A state that is active or not and may carry a [StateNode].
 */
interface ViewState {
    fun isActive(): Boolean

    fun getStateNode(): StateNode?
}
