package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the page in route slot 4 of AppRouteTable (WatchPageFragment); adds nothing to
 * Fragment.
 */
abstract class BaseFragment5 : Fragment()
