/*
 * Declares the callback through which a fragment receives each posted UI state.
 */
package unnamed

/**
 * A fragment that implements [Renderer] gets every state posted to its [UiStateViewModel].
 */
interface UiStateContract {
    interface Renderer {
        fun render(state: Any)
    }
}
