/*
 * A fragment state error whose message names the fragment, the expected parent fragment and the
 * container id, for nesting done without the parent's childFragmentManager.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentNestingException(fragment: Fragment, val expectedParentFragment: Fragment,
                               val containerId: Int
) : FragmentStateException(
    fragment,
    "Attempting to nest fragment $fragment within the view of parent fragment $expectedParentFragment " +
            "via container with ID $containerId without using parent's childFragmentManager"
)
