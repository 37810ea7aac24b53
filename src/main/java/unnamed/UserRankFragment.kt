/*
 * Shows a ranking screen with three parts: the current user's own row, a podium of the top three,
 * and a paged list of all entries. The own row and the podium first show "--" placeholders and the
 * cached user's name and avatar. They are replaced when the view model's rankingLiveData and
 * rankingListLiveData deliver. The list is fed by a PagingData flow collected in the view's
 * lifecycle scope. Pull-to-refresh reruns both the paging source and queryRankingList, and the
 * adapter's load-state listener ends the refresh animation.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.ui.mine.Ranking
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserRankFragment : Fragment() {

    companion object {
    }

    private lateinit var binding: RefreshListBinding

    private lateinit var viewModel: RankingViewModel

    private lateinit var rankListAdapter: RankListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the application-scoped factory, so RankingViewModel is created with the Application
        // and survives configuration changes of this fragment.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[RankingViewModel::class.java]

        binding.includeSearch.also { titleBar ->
            titleBar.titleTv.setText(StringRes.user_rank_title)
            titleBar.backIv.setOnClickListener { onBackClick(it) }
        }

        // With no saved user, the row shows the name "--" and loads a null avatar.
        val user = MiviRaSdk.getInstance().userCache().getSavedUserInfo()
        val avatar = user?.headImg
        // Placeholder values, shown until rankingLiveData emits a ranking.
        bindMyRankView(user?.name ?: "--", avatar, "--", "--")

        rankListAdapter = RankListAdapter()
        // Only the refresh state is examined; append and prepend states do not change the layout.
        rankListAdapter.addLoadStateListener {
            when (it.refresh) {
                is LoadState.Loading -> {
                    Log.d("User", "paging loading")
                }

                is LoadState.NotLoading -> {
                    Log.d("User", "paging not_loading")
                    // finishLoadMore is called only while the layout is in load-more; a
                    // pull-to-refresh is finished separately.
                    if (binding.refreshLayout.isLoading) {
                        binding.refreshLayout.finishLoadMore(true)
                    }
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.finishRefresh(true)
                    }
                }

                is LoadState.Error -> {
                    Log.d("User", "paging error")
                    if (binding.refreshLayout.isLoading) {
                        binding.refreshLayout.finishLoadMore(false)
                    }
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.finishRefresh(false)
                    }
                }
            }
        }
        binding.rvFunctionList.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = rankListAdapter
        }

        // Null emissions are ignored, so the placeholder row stays as it was.
        viewModel.rankingLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showMyRanking(it)
            }
        }

        binding.includeDevice.also {
            // Gives the own-rank row's index, nickname and value a separate colour.
            val textColorInt = ContextCompat.getColor(requireContext(), ColorRes.rank_text)
            it.rankIndexTv.setTextColor(textColorInt)
            it.rankNicknameTv.setTextColor(textColorInt)
            it.rankValueTv.setTextColor(textColorInt)
            it.rankIndexTv.text = "--"
            ImageLoaderAdapter.load(
                avatar,
                this,
                it.rankAvatarIv,
                2,
                SettingsHolder.settings().avatarStyle()
            )
        }

        // Fills all three podium slots with "--" before any list arrives.
        bindTopRankView(null, 1)
        bindTopRankView(null, 2)
        bindTopRankView(null, 3)
        viewModel.rankingListLiveData.observe(viewLifecycleOwner) {
            Log.d("Innocent", "top3查询结果 : " + it)
            // getOrNull keeps short lists from throwing. With two entries the third slot gets null
            // and shows "--", and a null list resets all three slots.
            val ranking1 = it?.getOrNull(0)
            val ranking2 = it?.getOrNull(1)
            val ranking3 = it?.getOrNull(2)
            bindTopRankView(ranking1, 1)
            bindTopRankView(ranking2, 2)
            bindTopRankView(ranking3, 3)
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest cancels a pending submitData when a newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            Log.d("User", "lifecycleScope.launch 查询运动排行榜")
            viewModel.queryRankingListFlow().collectLatest {
                rankListAdapter.submitData(it)
            }
        }

        // Starts the view model query once on view creation; onRefresh repeats it.
        viewModel.queryRankingList()

        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }

    }

    private fun onBackClick(view: View) {
        // Does nothing when the fragment is detached from its activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh spinner is ended by the load-state listener once this paging refresh reaches
        // NotLoading or Error.
        rankListAdapter.refresh()
        viewModel.queryRankingList()
    }

    /**
     * A rankNo or step of 0 is shown as "--". For example, rankNo 5 with step 0 shows "5" and
     * "--", and a step of 1200 is formatted through format_number_target.
     */
    private fun showMyRanking(ranking: Ranking) {
        val nickName: String = ranking.uiName()
        val rankNo = ranking.rankNo
        val rankText = if (rankNo == 0) {
            "--"
        } else {
            rankNo.toString()
        }
        val valueText = if (ranking.step == 0) {
            "--"
        } else {
            getString(StringRes.format_number_target, ranking.step)
        }
        Log.d("Rank", "myRanking : step = " + valueText + ", rankNo = " + rankNo)
        bindMyRankView(nickName, ranking.headImg, rankText, valueText)
    }

    /**
     * Also called before any ranking exists, with the cached user's name and avatar and "--"
     * texts.
     */
    private fun bindMyRankView(name: String?, avatarUrl: String?, rankText: String, valueText: String) {
        with(binding.includeDevice) {
            ImageLoaderAdapter.load(
                avatarUrl,
                this@UserRankFragment,
                rankAvatarIv,
                2,
                SettingsHolder.settings().avatarStyle()
            )
            rankNicknameTv.text = name
            rankIndexTv.text = rankText
            rankValueTv.text = valueText
        }
    }

    /**
     * Fills one podium slot, where topIndex 1 to 3 selects the first, second or third view. A null
     * ranking shows "--" for name and value, but unlike the own row, a step of 0 is still
     * formatted as a number.
     */
    private fun bindTopRankView(ranking: Ranking?, topIndex: Int) {
        val avatarUrl = ranking?.headImg
        val name = ranking?.nickName ?: "--"
        val valueText = if (ranking == null) {
            "--"
        } else {
            getString(StringRes.format_number_target, ranking.step)
        }

        // The 0 fallback is never applied: any other topIndex returns at the next when before the
        // views are touched.
        val rankIconId = when (topIndex) {
            1 -> DrawableRes.ic_rank_first
            2 -> DrawableRes.ic_rank_second
            3 -> DrawableRes.ic_rank_third
            else -> 0
        }

        val topRankView = when (topIndex) {
            1 -> binding.includeProduct.rankFirst
            2 -> binding.includeProduct.rankSecond
            3 -> binding.includeProduct.rankThird
            else -> return
        }
        ImageLoaderAdapter.load(
            avatarUrl,
            this,
            topRankView.rankAvatarIv,
            1,
            SettingsHolder.settings().avatarStyle()
        )
        // Uses nickName directly, while the own row and the list use uiName().
        topRankView.rankNicknameTv.text = name
        topRankView.rankValueTv.text = valueText
        topRankView.rankIconIv.setImageResource(rankIconId)
    }

    /**
     * Pages Ranking items, treating two items as the same entry when their cid matches. An item is
     * rebound only when its step, uiName or headImg changes, with names and URLs compared ignoring
     * case and null treated as empty. So "Ann" replaced by "ann" counts as unchanged.
     */
    inner class RankListAdapter :
        PagingDataAdapter<Ranking, RankViewHolder>(object :
            DiffUtil.ItemCallback<Ranking>() {
            override fun areItemsTheSame(oldItem: Ranking, newItem: Ranking): Boolean {
                return oldItem.cid == newItem.cid
            }

            override fun areContentsTheSame(
                oldItem: Ranking,
                newItem: Ranking
            ): Boolean {
                return oldItem.cid == newItem.cid
                        && oldItem.step == newItem.step
                        && (oldItem.uiName() ?: "").equals(newItem.uiName() ?: "", true)
                        && (oldItem.headImg ?: "").equals(newItem.headImg ?: "", true)
            }
        }) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_user_rank, parent, false)
            return RankViewHolder(view)
        }

        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
            // getItem returns null for a placeholder, and the holder's views are then left with
            // whatever they last showed.
            val item = getItem(position)
            Log.d("User", "" + position + " : " + item)
            if (item != null) {
                holder.nicknameTv.text = item.uiName()
                holder.valueTv.text = if (item.step == 0) {
                    "--"
                } else {
                    getString(StringRes.format_number_target, item.step)
                }
                // without a rank number, the list position is shown instead
                val rankNo = if (item.rankNo == 0) {
                    // Position 0 shows "1", position 4 shows "5".
                    holder.bindingAdapterPosition + 1
                } else {
                    item.rankNo
                }
                holder.rankIndexTv.text = rankNo.toString()
                val avatarUrl = item.headImg
                // Loads the avatar through the same loader and style settings as the own-rank row.
                ImageLoaderAdapter.load(
                    avatarUrl,
                    this@UserRankFragment,
                    holder.avatarIv,
                    2,
                    SettingsHolder.settings().avatarStyle()
                )
            }
        }

    }

    /**
     * Looks up the four row views once per holder, so binding does not repeat findViewById.
     */
    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankIndexTv: TextView = itemView.findViewById(ResIds.rank_index_tv)
        val avatarIv: ImageView = itemView.findViewById(ResIds.rank_avatar_iv)
        val nicknameTv: TextView = itemView.findViewById(ResIds.rank_nickname_tv)
        val valueTv: TextView = itemView.findViewById(ResIds.rank_value_tv)
    }

}
