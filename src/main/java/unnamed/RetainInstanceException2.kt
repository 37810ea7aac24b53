/*
 * Exception whose message names the fragment, using its toString.
 */
package unnamed

import androidx.fragment.app.Fragment

class RetainInstanceException2 (fragment: Fragment) : FragmentAdapterBase(fragment, "Attempting to get retain instance for fragment $fragment")
