/*
 * Shows sleep data as a tab holding a ViewPager2 with three chart pages that the user can't swipe
 * between. The tab host picks pages through onTabPageSelected, and onNextAction opens the date
 * picker of the current page. onViewCreated colours the top line and the tab text from the clock
 * theme and installs the adapter. onDestroyView clears the shared sleep chart repository.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment

/**
 * 睡眠Fragment
 *
 */
class SleepFragment : TabFragment() {

    /**
     * Set in onCreateView; the other overrides read it, so they must run after the view exists.
     */
    private lateinit var fragmentSleepBinding: SleepFragmentBinding

    companion object {

    }

    /**
     * Tab indexes 2, 3 and 4 map to pages 0, 1 and 2; for example, 3 gives page 1 both in this
     * call and after the when.
     */
    override fun onTabPageSelected(pageIndex: Int) {
        fragmentSleepBinding.viewPager.setCurrentItem(pageIndex - 2, false)

        var page=0
        when(pageIndex){
            2 ->{
                page=0
            }
            3 ->{
                page=1
            }
            4 ->{
                page=2
            }
            else -> return
        }
        fragmentSleepBinding.viewPager.setCurrentItem(page,false)
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sleep)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        fragmentSleepBinding = SleepFragmentBinding.inflate(inflater, container, false)
        return fragmentSleepBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SettingsHolder.clock must be set before the view is created, or the !! throws.
        val clockId = SettingsHolder.clock!!.themeColorRes()
        val lineColor = ContextCompat.getColor(requireContext(), clockId)
        val line = view.findViewById<View>(R.id.view_bg_top1)
        line.setBackgroundColor(lineColor)
        headerBinding = fragmentSleepBinding.titleLayout

        val titleColor = ContextCompat.getColor(requireContext(), R.color.tab_text_normal)
        // Unselected tabs use the normal text colour, and the selected tab uses the same theme
        // colour as the line.
        headerBinding.tabLayout.setTabTextColors(titleColor, lineColor)

        fragmentSleepBinding.viewPager.setAdapter(SleepPagerAdapter(requireActivity()))
        // -1 is ViewPager2's default, which leaves off-screen pages to the RecyclerView's own
        // caching.
        fragmentSleepBinding.viewPager.setOffscreenPageLimit(-1)
        // Swiping is off, so pages change only through onTabPageSelected.
        fragmentSleepBinding.viewPager.setUserInputEnabled(false)
    }

    override fun onNextAction() {
        // 通过adapter拿到fragment判断
        val currentPage: Int = fragmentSleepBinding.viewPager.currentItem
        // The pager keeps its pages in the activity's fragment manager under "f" and the position;
        // after the activity is recreated they are restored ones, not the adapter's own.
        val sleepDataFragment = requireActivity().supportFragmentManager
            .findFragmentByTag("f$currentPage") as? BaseSleepDataFragment ?: return
        sleepDataFragment.showDatePicker()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chart repository is a shared singleton, so its data is cleared whenever this view is
        // destroyed.
        SleepChartRepo.getInstance().clear()
    }

    /**
     * The three pages are created along with the adapter, and createFragment returns these same
     * instances. Their order must match the page numbers used in onTabPageSelected.
     */
    class SleepPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        // 注意下标对应关系
        val pages: Array<BaseSleepDataFragment> = arrayOf(
            PermissionFragment.newInstance(),
            WeekChartFragment.newInstance(),
            MonthChartFragment.create()
        )

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun createFragment(position: Int): Fragment {
            return pages[position]
        }
    }
}
