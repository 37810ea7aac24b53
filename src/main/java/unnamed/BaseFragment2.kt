package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the page in route slot 1 of AppRouteTable (the sport records); adds nothing to
 * Fragment.
 */
abstract class BaseFragment2 : Fragment()
