/*
 * An abstract fragment wires a shared header's title, next and back buttons and tab strip on each
 * resume, leaving the title, next action and tab handling to subclasses. Tab positions are shifted
 * by two before being passed on and stored.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

abstract class TabFragment : Fragment() {
    lateinit var headerBinding: IncludedBinding
    /**
     * Starts at 1, below any value a tab selection can store, which is 2 or more.
     */
    private var currentTab = 1

    private fun initView() {
        // Nothing is wired unless a subclass assigns headerBinding before onResume.
        val b = if (::headerBinding.isInitialized) headerBinding else return
        b.title.text = getTitleText()
        b.nextButton.setOnClickListener { onNextAction() }
        b.backButton.setOnClickListener { activity?.finish() }
        b.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return

                // tab positions map to step indices starting at 2
                val tabIndex = tab.position + 2

                onTabPageSelected(tabIndex)

                // Position 0 gives index 2, the only index that keeps the next button visible;
                // position 1 gives 3 and hides it.
                b.nextButton.visibility = if (tabIndex > 2) View.GONE else View.VISIBLE
                currentTab = tabIndex
            }
        })
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    abstract fun getTitleText(): String
    abstract fun onNextAction()
    abstract fun onTabPageSelected(index: Int)

    companion object
}
