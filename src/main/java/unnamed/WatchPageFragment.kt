/*
 * The page's view is the container from createPageContainer. Once that view exists, showChildPage
 * puts a DeviceListFragment into it, given the saved state and a lambda that creates the child.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 4: the watch (device) tab's page, showing DeviceListFragment.
 */
class WatchPageFragment : BaseFragment5() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChildPage(savedInstanceState) { DeviceListFragment.create() }
    }
}
