package unnamed

import androidx.fragment.app.Fragment

/**
 * A misuse of the fragment API, naming the [fragment] it happened on.
 */
abstract class FragmentException(val fragment: Fragment, message: String? = null) : RuntimeException(message)
