/*
 * onViewCreated sets up the header and the menu, shows the saved user at once and subscribes to
 * DataRepo. Each onResume asks UserInfoViewModel for fresh data, and a successful result reaches
 * userDataListener, which updates the header. The listener and the header views live only while
 * the view exists: onDestroyView unsubscribes and clears them.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.user.UserData

/**
 * The Mine tab: the user's avatar and nickname (tapping them opens the user info page) and the
 * menu of SettingsMenu. Shows the locally saved user first, then the server's on each resume, which
 * UserInfoViewModel's query also keeps in the user cache that the profile page reads.
 */
class MineFragment : UserProfileBase() {

    private val userDataListener = object : DataRepo.DataListener {
        override fun onUserData(state: QueryState, message: String, data: UserData?) {
            // Failures are ignored, leaving the shown user as it was. A result that arrives with
            // no view is dropped, since the header views are cleared by then.
            if (state != QueryState.Success || view == null) return
            // A null user or null appCustomer also leaves the header unchanged.
            data?.appCustomer?.let { updateUserInfo(it) }
        }

        // The Mine tab shows no ranking; the ranking page listens for it.
        override fun onRanking(state: QueryState, message: String, data: Ranking?) {}
    }

    private val menuClickListener = object : ItemClickListener<PageCommonItem> {
        // A null item, or a row whose func is not a MenuType, is ignored.
        override fun onItemClick(item: PageCommonItem?) {
            (item?.func as? MenuType)?.let { onMenuItemClick(it) }
        }
    }

    /**
     * Created on first use and scoped to this fragment, so it outlives each view of the fragment.
     */
    private val userInfoViewModel by lazy { ViewModelProvider(this)[UserInfoViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the first updateUserInfo call below, and cleared in onDestroyView.
        avatarView = view.findViewById<ImageView>(R.id.mine_avatar)
        nicknameTv = view.findViewById<TextView>(R.id.mine_nickname)
        view.findViewById<View>(R.id.mine_header).setOnClickListener { openSdkPage() }
        val menuList = view.findViewById<RecyclerView>(R.id.mine_menu)
        menuList.layoutManager = LinearLayoutManager(requireContext())
        menuList.adapter = MenuAdapter(requireContext(), menuClickListener)
        // The locally saved user shows immediately; with none saved, the header stays as inflated
        // until the server answers.
        MiviRaSdk.getInstance().getDataViewModel().getSavedUserInfo()?.let { updateUserInfo(it) }
        // Added once per view, and removed in onDestroyView, so a recreated view does not leave
        // two listeners.
        DataRepo.addListener(userDataListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another page fetches the user again.
        userInfoViewModel.refreshMinePageData()
    }

    override fun onDestroyView() {
        // Unsubscribed before the fields are cleared, matching the add in onViewCreated.
        DataRepo.removeListener(userDataListener)
        avatarView = null
        nicknameTv = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): MineFragment = MineFragment()
    }
}
