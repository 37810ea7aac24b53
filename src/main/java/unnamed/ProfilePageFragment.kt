/*
 * Hosts MineFragment as a child page inside the container that BaseFragment builds for this tab.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 10: the profile (Mine) tab's page, showing MineFragment.
 */
class ProfilePageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is passed as a factory lambda, so a MineFragment is built only when
        // showChildPage calls it.
        showChildPage(savedInstanceState) { MineFragment.newInstance() }
    }
}
