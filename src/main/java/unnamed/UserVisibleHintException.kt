package unnamed

import androidx.fragment.app.Fragment

/**
 * Fragment 状态异常
 */
class UserVisibleHintException(fragment: Fragment, val visible: Boolean) :
    FragmentStateException(
        fragment,
        "Attempting to set user visible hint to $visible for fragment $fragment"
    )
