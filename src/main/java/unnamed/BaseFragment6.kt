package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the page in route slot 5 of AppRouteTable (SleepPageFragment); adds nothing to
 * Fragment.
 */
abstract class BaseFragment6 : Fragment()
