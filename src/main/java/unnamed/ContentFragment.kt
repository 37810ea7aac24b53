/*
 * Hosts one child page chosen at run time. onCreateView returns a bare FragmentContainerView. On
 * first creation only, onViewCreated builds the named fragment through the child fragment
 * manager's factory and adds it to that container, tagged with its class name.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.jieli.healthaide.ui.ContentActivity

/**
 * The page ContentLauncher opens: shows, as its only content, the fragment named by the
 * "fragment_tag" entry of its arguments, with their "fragment_data" bundle as that fragment's
 * arguments (the same keys ContentActivity reads from its intent).
 */
class ContentFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is made in code with the page_container id, which is the id the add
        // transaction targets.
        return FragmentContainerView(requireContext()).apply { id = R.id.page_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager restores the page itself.
        if (savedInstanceState != null) return
        val args = arguments
        val className = args?.getString(ContentActivity.KEY_FRAGMENT_TAG)
        // Without a class name there is nothing to show, so the hosting activity closes.
        if (className == null) {
            activity?.finish()
            return
        }
        val page = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        // A missing data bundle leaves the page with null arguments.
        page.arguments = args.getBundle(ContentActivity.KEY_FRAGMENT_DATA)
        childFragmentManager.beginTransaction().add(R.id.page_container, page, className).commit()
    }
}
