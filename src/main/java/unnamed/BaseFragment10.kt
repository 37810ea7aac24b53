package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the page in route slot 13 of AppRouteTable (HomeOverlayPage); adds nothing to
 * Fragment.
 */
abstract class BaseFragment10 : Fragment()
