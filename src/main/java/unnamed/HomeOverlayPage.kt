/*
 * Hosts the QR scan page inside a plain page container. onCreateView returns the container the
 * base class builds; only after the view exists does onViewCreated give showChildPage the saved
 * state and a factory creating QrScanFragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Route slot 13: the page the home screen's add-device popup opens over home for its QR entry,
 * showing QrScanFragment (scan a device's QR code, then connect).
 */
class HomeOverlayPage : BaseFragment10() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createPageContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChildPage(savedInstanceState) { QrScanFragment() }
    }
}
