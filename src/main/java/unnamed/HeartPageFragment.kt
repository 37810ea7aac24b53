/*
 * Hosts the heart-rate detail page inside a plain page container. onCreateView returns the
 * container that the base class builds; once the view exists, onViewCreated gives showChildPage
 * the saved state and a factory that creates HeartRateDetailFragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 6: the heart-rate page, showing HeartRateDetailFragment (the page the health tab's heart card opens).
 */
class HeartPageFragment : BaseFragment7() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChildPage(savedInstanceState) { HeartRateDetailFragment() }
    }
}
