/*
 * Passes the fragment and a message naming it as a retain-instance attempt to its base.
 */
package unnamed

import androidx.fragment.app.Fragment

class RetainInstanceException(fragment: Fragment) :
    FragmentAdapterBase(fragment, "Attempting to set retain instance for fragment $fragment")
