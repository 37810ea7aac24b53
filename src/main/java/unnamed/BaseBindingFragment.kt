/*
 * Fragment that uses its binding's root as its view, so a subclass's binding must be ready when
 * onCreateView runs.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is the root of its binding; subclasses supply the binding and what going
 * back means for them.
 */
abstract class BaseBindingFragment<B : ViewBinding>(layoutId: Int) : Fragment(layoutId) {

    abstract val binding: B

    /**
     * Subclasses decide where back goes; nothing in this class calls it.
     */
    abstract fun navigateBack()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }
}
