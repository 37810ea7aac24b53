/*
 * A fragment that gets its view model in onCreate, inflates its view binding in onCreateView, and
 * then gives the action view a click listener that does nothing.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BoundViewModelFragment : Fragment() {
    private lateinit var binding: FragmentBinding

    private lateinit var viewModel: AppViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A ViewModelProvider scoped to this fragment returns the same instance for as long as the
        // fragment's view model store lives, including across configuration changes.
        viewModel = ViewModelProvider(this).get(AppViewModelFactory::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // consumes the click without any action
        binding.actionView.setOnClickListener {

        }
    }
}
