/*
 * Shows four pages in a ViewPager2 with swiping turned off, so pages change only when the tab id
 * handed to onTabPageSelected is mapped to a position. The next action finds the shown page in the
 * child fragment manager and opens its date picker. The header and tab colors come from the theme
 * of SettingsHolder.clock, and the shared ChartCache is cleared when the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

class TabbedHealthDetailFragment : TabFragment() {

    /**
     * Sets the page order and count; the pager builds its own page instances in createFragment,
     * and the shown page is looked up from the child fragment manager.
     */
    private val tabs = arrayOf<StepDataFragment>(
        MotionColumnChart.newInstance(),
        ColumnChartFragment.newInstance(),
        MonthDayLabelPicker.create(),
        SleepTabFragment.newInstance()
    )

    private lateinit var binding: ViewPagerLayoutBinding

    override fun onNextAction() {
        // Page position identifies the shown page, so tabs order must match the pager order and
        // the selectTab mapping.
        val currentTab = binding.viewPager.currentItem
        // FragmentStateAdapter tags each page "f" plus its item id, which by default equals the
        // position, so page 1 is "f1"; a missing or other-typed page makes this a no-op.
        val currentFragment = childFragmentManager.findFragmentByTag("f$currentTab") as? StepDataFragment ?: return
        currentFragment.showDatePicker()
    }

    override fun getTitleText(): String =
        resources.getString(R.string.step_number)

    // Maps a tab id to its page position; unknown ids are ignored
    override fun onTabPageSelected(index: Int) {
        // For example, tab id 4 selects position 2, the MonthDayLabelPicker page.
        val newTabIndex = when (index) {
            2 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            else -> return
        }
        binding.viewPager.setCurrentItem(newTabIndex, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        // Hands the included header to the inherited headerBinding.
        headerBinding = binding.includedLayout

        // The !! throws if SettingsHolder.clock is still null when the view is created.
        val color = ContextCompat.getColor(requireContext(), SettingsHolder.clock!!.themeColorRes())

        binding.includedLayout.root.setBackgroundColor(color)

        // Unselected tabs use the normal text color and the selected tab uses the theme color.
        binding.includedLayout.tabLayout.setTabTextColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.tab_text_normal
            ), color
        )
        initView()
        return binding.root
    }

    private fun initView() {
        with(binding.viewPager) {
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            // Binding the adapter to this fragment keeps its pages in childFragmentManager, where
            // onNextAction looks them up.
            adapter = object : FragmentStateAdapter(this@TabbedHealthDetailFragment) {
                override fun getItemCount(): Int {
                    return tabs.size
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> MotionColumnChart.newInstance()
                        1 -> ColumnChartFragment.newInstance()
                        2 -> MonthDayLabelPicker.create()
                        else -> SleepTabFragment.newInstance()
                    }
                }
            }

            // With swipes off, only onTabPageSelected moves between pages.
            isUserInputEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChartCache.getInstance().clearCache()
    }

    companion object
}
