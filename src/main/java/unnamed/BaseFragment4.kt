/*
 * Abstract Fragment base class that adds no members of its own.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class BaseFragment4 : Fragment()
