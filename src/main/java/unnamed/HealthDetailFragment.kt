/*
 * Shows the blood pressure pages in a ViewPager2 that only the tab callback can switch, since
 * swiping is off. onCreateView inflates the layout, colours the background and tab text from the
 * clock's theme, then builds the pager. onNextAction passes the action to the page on screen, and
 * onDestroyView releases the shared chart repository.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HealthDetailFragment : TabFragment() {

    private lateinit var binding: ViewPagerLayoutBinding

    /**
     * Sets the page order and count; the pager builds its own page instances in createFragment,
     * and the shown page is looked up from the child fragment manager.
     */
    private val pages = arrayOf(
        BloodPressureRecordFragment.newInstance(),
        BloodPressureChartFragment.newInstance(),
        BloodPressureStatsFragment.newInstance(),
        MonthNameProvider.create()
    )

    companion object {}

    override fun getTitleText(): String {
        return resources.getString(StringRes.blood_pressure)
    }

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which is the position by default.
     * On page 1 the tag "f1" finds the chart fragment and its date picker opens; on any other page
     * the cast gives null and nothing happens.
     */
    override fun onNextAction() {
        (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? BloodPressureChartFragment)
            ?.showDatePicker()
    }

    private fun initView() {
        with(binding.viewPager) {
            // With four pages, a limit of 4 keeps every page alive once it has been created.
            offscreenPageLimit = 4
            adapter = object : FragmentStateAdapter(this@HealthDetailFragment) {
                override fun getItemCount(): Int {
                    return pages.size
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> BloodPressureRecordFragment.newInstance()
                        1 -> BloodPressureChartFragment.newInstance()
                        2 -> BloodPressureStatsFragment.newInstance()
                        else -> MonthNameProvider.create()
                    }
                }
            }
            isUserInputEnabled = false
        }
    }

    /**
     * Tabs 2 to 5 map to pages 0 to 3 without animation, so tab 4 shows the stats page. Any other
     * tab leaves the pager where it is.
     */
    override fun onTabPageSelected(tab: Int) {
        when (tab) {
            2 -> binding.viewPager.setCurrentItem(0, false)
            3 -> binding.viewPager.setCurrentItem(1, false)
            4 -> binding.viewPager.setCurrentItem(2, false)
            5 -> binding.viewPager.setCurrentItem(3, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        headerBinding = binding.includedLayout
        // The !! throws if SettingsHolder has no clock, so the view cannot be created without one.
        val mainColor = ContextCompat.getColor(requireContext(), SettingsHolder.clock!!.themeColorRes())
        val normalColor = ContextCompat.getColor(requireContext(), ColorIds.text_normal)
        binding.rootLayout.setBackgroundColor(mainColor)
        headerBinding.tabLayout.setTabTextColors(normalColor, mainColor)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChartRepository.instance().release()
    }

}
