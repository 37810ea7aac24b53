/*
 * Hosts four blood oxygen pages in a ViewPager2 under a tab header. Swiping is turned off, so
 * pages change only when the tab selection changes. onCreateView inflates the binding, and
 * onViewCreated colours the header from the theme and then builds the pager. onNextAction asks the
 * visible page to open its date picker. The repository cache is cleared when the view goes away.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HeadFragment : TabFragment() {
    lateinit var headBinding: ViewPagerLayoutBinding

    override fun getTitleText(): String =
        resources.getString(ResourceIds2.blood_oxygen_saturation)
    /**
     * Sets the page count; the pager builds its own page instances in createFragment, in the
     * same order. Positions here must line up with the mapping in selectTab.
     */
    private val tabs = arrayOf(
        BloodOxygenChartFragment2(),
        BloodOxygenChartFragment(),
        MonthDayLabels(),
        MonthPicker()
    )

    private fun initView() {
        with(headBinding) {
            // A limit of 4 keeps all four pages attached, so switching tabs does not recreate
            // them.
            viewPager.offscreenPageLimit = 4
            viewPager.adapter = object : FragmentStateAdapter(this@HeadFragment) {
                override fun getItemCount(): Int = tabs.size
                // Each call builds a new page and does not reuse the instances in tabs, which only
                // supply the count.
                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> BloodOxygenChartFragment2()
                    1 -> BloodOxygenChartFragment()
                    2 -> MonthDayLabels()
                    else -> MonthPicker()
                }
            }
            viewPager.isUserInputEnabled = false
        }

    }

    override fun onNextAction() {
        val realPos = headBinding.viewPager.currentItem
        // FragmentStateAdapter tags each page "f" plus its item id, which by default equals its
        // position. If the current page is not a DatePickerFragment, nothing happens.
        val fragment = childFragmentManager.findFragmentByTag("f$realPos") as? DatePickerFragment ?: return
        fragment.showDatePicker()
    }

    override fun onTabPageSelected(tab: Int) {
        headBinding.viewPager.setCurrentItem(
            when (tab) {
                // Tabs 2 to 5 map to pages 0 to 3, so tab 4 opens page 2, and any other tab falls
                // back to page 0. Passing false jumps to the page without the scroll animation.
                2 -> 0
                3 -> 1
                4 -> 2
                5 -> 3
                else -> 0
            },
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        headBinding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        headerBinding = headBinding.includedLayout
        return headBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BloodOxygenRepo.clearCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if SettingsHolder.clock is still null when this view is created.
        val colorThemeId = SettingsHolder.clock!!.themeColorRes()
        val color = ContextCompat.getColor(requireContext(), colorThemeId)
        val onPrimary = ContextCompat.getColor(requireContext(), ColorIds.tab_text_normal)
        // Unselected tabs use tab_text_normal and the selected tab uses the theme colour, which
        // also fills the root background.
        headBinding.includedLayout.tabLayout.setTabTextColors(
            onPrimary,
            color
        )
        headBinding.rootLayout.setBackgroundColor(color)
        initView()
    }

    companion object {}
}
