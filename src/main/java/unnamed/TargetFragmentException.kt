package unnamed

import androidx.fragment.app.Fragment

/**
 * Reported when the target fragment of a fragment is requested.
 */
 class TargetFragmentException(fragment: Fragment) :
     FragmentException(fragment,"Attempting to get target fragment from fragment $fragment")
