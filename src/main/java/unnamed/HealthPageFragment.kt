/*
 * Gives the tab a container view and, once it exists, puts the health page in it through
 * showChildPage, passing the saved state along.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 3: the health tab's page, showing HealthFragment.
 */
class HealthPageFragment : BaseFragment4() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChildPage(savedInstanceState) { HealthFragment.newInstance() }
    }
}
