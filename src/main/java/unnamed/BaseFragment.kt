package unnamed

import androidx.fragment.app.Fragment

/**
 * Common base of the app's plain screens; adds nothing to Fragment.
 */
abstract class BaseFragment : Fragment()
