/*
 * Stock page that queries the watch stock list each time its view is created. It handles back
 * presses through a nested navigation controller found from stockLayout.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback

class StockPageFragment : BaseViewModelFragment()
{
    private lateinit var binding: StockPageBinding
    private val stockViewModel: StockViewModel = MiviRaSdk.getInstance().getStockViewModel()

    private fun onCloseClick(view: View) {
        // Finishes the whole activity directly, without popping the nested back stack.
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StockPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleBar.thirdText.setText(ResourceIds2.stock_title)
        binding.titleBar.firstText.setOnClickListener(View.OnClickListener { onCloseClick(it) })

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When nothing is left to pop, the callback disables itself and the activity
                    // finishes. The callback is tied to viewLifecycleOwner, so it is removed along
                    // with the view.
                    if (!androidx.navigation.Navigation.findNavController(binding.stockLayout).popBackStack()) {
                        this.isEnabled = false
                        activity?.finish()
                    }
                }
            })

        stockViewModel.queryWatchStockList()
    }
}
