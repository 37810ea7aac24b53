/*
 * Exception whose message names the fragment, the target fragment and the request code of an
 * attempt to set that target; the fragment and message go to FragmentException.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentTargetException(
    fragment: Fragment,
    private val targetFragment: Fragment,
    private val requestCode: Int
) : FragmentException(
    fragment,
    "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment"
)
