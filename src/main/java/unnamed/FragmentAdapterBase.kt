/*
 * Passes fragment and name straight to FragmentStateException and adds no members.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentAdapterBase(
    fragment: Fragment,
    name: String?
) : FragmentStateException(fragment, name)
