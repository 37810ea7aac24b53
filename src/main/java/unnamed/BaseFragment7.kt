package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the page in route slot 6 of AppRouteTable (HeartPageFragment); adds nothing to
 * Fragment.
 */
abstract class BaseFragment7 : Fragment()
