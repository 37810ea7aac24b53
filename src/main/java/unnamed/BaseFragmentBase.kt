package unnamed

import androidx.fragment.app.Fragment

/**
 * Base type of the settings fragments (SettingsBase); adds nothing to Fragment.
 */
abstract class BaseFragmentBase : Fragment()
