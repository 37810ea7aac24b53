/*
 * Sports screen with one tab per WatchFeature item, each tab a SportsTabFragment inside a
 * ViewPager2, plus a map fragment in its own container. Creating the view also starts a sport sync
 * and a summary refresh.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SportsFragment : BaseViewModelFragment() {

    private lateinit var mSportsBinding: SportsBinding

    /**
     * Read once when the fragment is built. The page count and tab titles both index this list, so
     * position n names tab n and builds page n.
     */
    private val tabItems: List<WatchFeature> = WatchFeatureRegistry.getItems()


    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabItems[position].minValue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mSportsBinding = SportsBinding.inflate(inflater, container, false)

        val root = mSportsBinding.titleBar
        root.root.visibility = View.VISIBLE
        root.thirdText.setText(ResourceIds.sports_title)
        root.secondText.visibility = View.INVISIBLE
        DensityUtil.setupViewPager(mSportsBinding.viewPager)
        mSportsBinding.viewPager.adapter = object : FragmentStateAdapter(this@SportsFragment) {
            override fun getItemCount(): Int {
                return tabItems.size
            }

            override fun createFragment(position: Int): Fragment {
                return SportsTabFragment.newInstance(position)
            }
        }

        // Passing true lets the mediator rebuild the tabs when the adapter's data changes;
        // attach() must run after the adapter is set.
        TabLayoutMediator(mSportsBinding.tabLayout, mSportsBinding.viewPager, true) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()

        return mSportsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SportSyncManager.sync()
        SportsSummaryModel.refresh()


        // replace swaps out whatever fragment the container holds, so each view creation leaves a
        // single map fragment there.
        childFragmentManager.beginTransaction()
            .replace(R.id.sports_map_container, SportsMapFragment(), "sports_map_fragment")
            .commit()
    }

    companion object {
    }
}
