/*
 * Hosts the three heart-rate chart pages in a ViewPager2 under the shared detail header. The
 * header's tabs drive the pager through onTabPageSelected. The header's next action opens the date
 * picker of whichever page is showing. onCreateView wires the header, the tab colours and the
 * adapter once per view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 心率详情: day, week and month heart-rate charts under the detail header's tabs; the date
 * button opens the date picker of the page shown.
 */
class HeartRateDetailFragment : TabFragment() {

    private lateinit var binding: ViewPagerLayoutBinding

    /**
     * Sets the page order and count (tab index 2 is page 0); the pager builds its own page
     * instances in createFragment.
     */
    private val pages = arrayOf<HeartRateChartFragment>(
        HeartRateDayChartFragment(),
        HeartRateWeekChartFragment(),
        HeartRateMonthChartFragment()
    )

    override fun getTitleText(): String = getString(R.string.card_heart_rate)

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which by default is its position.
     * A page that has not been created yet makes the lookup null, and the tap then does nothing.
     */
    override fun onNextAction() {
        (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? HeartRateChartFragment)
            ?.showDatePicker()
    }

    override fun onTabPageSelected(index: Int) {
        // Example: tab 4 selects page 2, the month chart; tabs 0 and 1 fall outside the range and
        // are ignored. The switch has no animation.
        val page = index - 2
        if (page in pages.indices) binding.viewPager.setCurrentItem(page, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        headerBinding = binding.includedLayout
        // The shared header has day/week/month/year tabs; heart rate has no year page.
        headerBinding.tabLayout.removeTabAt(3)
        val color = ContextCompat.getColor(requireContext(), R.color.heart_rate_color)
        headerBinding.tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.tab_text_normal), color)
        with(binding.viewPager) {
            // With three pages, a limit of three keeps every page alive, so switching tabs does
            // not rebuild a chart.
            offscreenPageLimit = pages.size
            adapter = object : FragmentStateAdapter(this@HeartRateDetailFragment) {
                override fun getItemCount(): Int = pages.size
                // Any position other than 0 or 1, which with three items can only be 2, gives the
                // month page.
                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> HeartRateDayChartFragment()
                    1 -> HeartRateWeekChartFragment()
                    else -> HeartRateMonthChartFragment()
                }
            }
            // Pages change only through the tabs.
            isUserInputEnabled = false
        }
        return binding.root
    }
}
