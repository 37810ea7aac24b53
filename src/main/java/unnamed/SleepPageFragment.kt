/*
 * Returns the container BaseFragment6 creates as its view. Once the view exists, it asks the base
 * class to show a SleepFragment built by the lambda, passing savedInstanceState along.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 5: the sleep page, showing SleepFragment.
 */
class SleepPageFragment : BaseFragment6() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChildPage(savedInstanceState) { SleepFragment() }
    }
}
