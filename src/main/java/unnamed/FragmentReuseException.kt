package unnamed

import androidx.fragment.app.Fragment

/**
 * Reports an attempt to reuse [Fragment] that previously had [previousFragmentId].
 */
public class FragmentReuseException(
    fragment: Fragment,
    public val previousFragmentId: String
) : FragmentStateException(fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
