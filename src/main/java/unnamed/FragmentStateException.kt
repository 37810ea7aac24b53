package unnamed

import androidx.fragment.app.Fragment

/**
 * Base exception type that carries the fragment it concerns.
 */
abstract class FragmentStateException(val fragment: Fragment, message: String?) : RuntimeException(message)
