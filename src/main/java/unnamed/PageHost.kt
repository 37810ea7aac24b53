/*
 * Two Fragment extensions that let a route page host a child screen: one builds a container with a
 * fixed id, and the other adds a child into that id.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

/**
 * The view of a route page that shows one existing screen: a container for that screen.
 */
fun Fragment.createPageContainer(): View =
    FragmentContainerView(requireContext()).apply { id = R.id.page_container }

/**
 * Adds the screen made by create into the page container, once: after a recreation the child
 * fragment manager has restored it already.
 */
fun Fragment.showChildPage(savedInstanceState: Bundle?, create: () -> Fragment) {
    // Without this return, a recreated page would get a second copy of the screen on top of the
    // restored one.
    if (savedInstanceState != null) return
    // commit is asynchronous, so the child is attached after the current main-thread work
    // finishes.
    childFragmentManager.beginTransaction().add(R.id.page_container, create()).commit()
}
