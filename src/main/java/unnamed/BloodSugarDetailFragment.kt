/*
 * Shows the blood-sugar charts as pages of a ViewPager2 under the shared detail header. The
 * header's tabs choose the page and its next action opens the date picker of the page on screen.
 * onCreateView must run before the overrides that use binding, because binding and headerBinding
 * are set there.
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
 * 血糖详情: day, week and month blood-sugar charts under the detail header's tabs; the date
 * button opens the date picker of the page shown.
 */
class BloodSugarDetailFragment : TabFragment() {

    private lateinit var binding: ViewPagerLayoutBinding

    /**
     * Sets the page order and count (tab index 2 is page 0); the pager builds its own page
     * instances in createFragment.
     */
    private val pages = arrayOf<BaseBloodSugarChartFragment>(
        BloodSugarChartBuilder.create(),
        BloodSugarChartFragment.newInstance(),
        BloodSugarMonthChartFragment()
    )

    override fun getTitleText(): String = getString(R.string.blood_sugar)

    /**
     * FragmentStateAdapter tags each page it adds as "f" followed by its item id, which by default
     * is the position, so this finds the page on screen; if that page is not attached yet, nothing
     * happens.
     */
    override fun onNextAction() {
        (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? BaseBloodSugarChartFragment)
            ?.showDatePicker()
    }

    override fun onTabPageSelected(index: Int) {
        // Tab index 3 gives page 1; an index below 2 or past the last page is ignored and the
        // pager stays where it is.
        val page = index - 2
        if (page in pages.indices) binding.viewPager.setCurrentItem(page, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        headerBinding = binding.includedLayout
        // The shared header has day/week/month/year tabs; blood sugar has no year page.
        headerBinding.tabLayout.removeTabAt(3)
        val color = ContextCompat.getColor(requireContext(), R.color.blood_sugar_color)
        headerBinding.tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.tab_text_normal), color)
        with(binding.viewPager) {
            // A limit equal to the page count keeps every page created and retained as the tabs
            // change.
            offscreenPageLimit = pages.size
            adapter = object : FragmentStateAdapter(this@BloodSugarDetailFragment) {
                override fun getItemCount(): Int = pages.size
                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> BloodSugarChartBuilder.create()
                    1 -> BloodSugarChartFragment.newInstance()
                    else -> BloodSugarMonthChartFragment()
                }
            }
            // Pages change only through the tabs.
            isUserInputEnabled = false
        }
        return binding.root
    }
}
