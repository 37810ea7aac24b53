/*
 * Exception for a fragment added through a <fragment> tag to a container; the message names both,
 * and the container may be null.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class FragmentContainerMismatchException(
    fragment: Fragment,
    val container: ViewGroup?
) : FragmentStateException(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to " +
            "container $container"
)
