/*
 * Shows one sport's history: a totals footer and best-record summary fed by SportTotalLiveData,
 * above a list of the last 25 months that each expand into that month's records. Tapping a month
 * that has never been loaded does not open it at once. Instead it asks the activity-scoped
 * SportRecordViewModel to query that month's time range. resultLiveData then drives the loading
 * dialog, fills that month's RecordAdapter, marks it loaded and toggles its holder through
 * keepOne. Tapping a record opens the reporter's detail screen with the record in a bundle. The
 * sport is resolved from the "sport_index" argument in onCreate, so it is set before any view code
 * reads sportDesc.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.healthaide.ui.widget.expand.ExpandableViewHoldersUtil
import com.mivira.fit.bean.rank.Rank
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SportRecordFragment : BaseFragment2() {

    companion object

    /**
     * Looks up the tapped record from the holder's monthPosition, which indexes titleList, and
     * itemPosition, which indexes that month's records. Holders of any other type are ignored, and
     * nothing opens when the reporter gives no detail class.
     */
    private val recordClickListener = object : SportRecordViewHolder.OnItemClickListener {
        override fun onItemClick(holder: SportRecordViewHolder?, itemPosition: Int) {
            if (holder !is RecordViewHolder) return
            val recordPosition = holder.monthPosition
            val record = titleList[recordPosition].adapter.records[itemPosition]
            SportDebugHelper.logTag.log(Log.DEBUG, "SportRecord被点击 : $record")
            val clz = AppSettings.reporter?.recordDetailClass
            val bundle = bundleOf("key_record_detail" to record)
            if(clz != null) ContentActivity.startContentActivity(requireContext(), clz.canonicalName, bundle)
        }
    }

    private lateinit var binding: DetailScrollBinding
    private lateinit var viewModel: SportRecordViewModel
    private var userId: String? = null

    /**
     * Holds one entry per month, newest first, with index 0 being the current month. Adapter
     * positions and result.index both index this list, so its order must match the adapter.
     */
    private val titleList = ArrayList<MonthItem>()
    private lateinit var monthAdapter: MonthAdapter

    private lateinit var sportDesc: WatchFeature

    /**
     * Shared by every month holder, both when binding and when toggling expansion.
     */
    private val keepOne by lazy { ExpandableViewHoldersUtil.getInstance().getKeepOneHolder<MonthViewHolder>() }

    /**
     * Non-null while a dialog is tracked; showLoadingDialog checks it so dialogs never stack.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The throw fires only when arguments is null. A bundle without the key makes getInt
        // return 0, which selects the first registry item.
        val index = arguments?.getInt("sport_index")
            ?: throw IllegalArgumentException("必须传入运动index然后获取对应的运动类型")
        // Any lookup failure, such as an out-of-range index, is rethrown as
        // IllegalArgumentException carrying the index.
        sportDesc = try {
            WatchFeatureRegistry.getItems()[index]
        } catch (e: Exception) {
            throw IllegalArgumentException("运动index越界 : $index")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the view model outlives this view; observers below are bound
        // to viewLifecycleOwner.
        viewModel = ViewModelProvider(requireActivity())[SportRecordViewModel::class.java]
        // Passed as the user filter on every month query.
        userId = AuthManager.getCid().toString()

        monthAdapter = MonthAdapter()
        binding.itemList.apply {
            addItemDecoration(ItemSpacingDecoration(spacing = DensityUtils.dpToPx(6f)))
            layoutManager = LinearLayoutManager(requireContext())
            adapter = monthAdapter
        }

        // Each non-null emission redraws the footer totals, the title bar and the best-record
        // summary. A zero value shows the "----" placeholder instead of a number.
        SportTotalLiveData(sportDesc.defaultValue).observe(viewLifecycleOwner) { sportTotal ->
            Log.d("SportData", "Record界面收到数据更新 : $sportTotal")
            val dataTotal = sportTotal ?: return@observe
            //=========================================Footer部分
            // 获取单位类型和单位转换器
            val unitType: Int = UnitSettings.getInstance().unitType
            val unitResId = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KM, unitType)
            val converter = KMUnitConverter().getConverter(unitType)

            val unitName = getString(unitResId)

            // 提取基础数据
            val totalDistance = dataTotal.getTotalDistance()
            val totalCalories = dataTotal.getTotalCalories()
            val totalDuration = dataTotal.getTotalDuration()
            val totalNum = dataTotal.getTotalNum()

            // 设置标题或单位区域
            binding.footerView.setText(getString(StringRes.total_distance) + " (" + unitName + ")")
            // Stored distance is divided by 1000 before conversion, e.g. 12345 becomes 12.345,
            // then goes through toMetric and is shown with two decimals. Locale.CHINA keeps '.' as
            // the decimal separator.
            binding.hintView.setText(if (totalDistance == 0L) "----" else {
                String.format(Locale.CHINA, "%.2f", converter.toMetric(totalDistance / 1000.0))
            })
            // 设置卡路里总和，0显示占位
            binding.labelView.setText(if(totalCalories == 0F) "----" else totalCalories.toString())
            // 设置时长总和，统一用 DurationFormatter
            binding.unitView.setText(if(totalDuration == 0L) "----" else CalendarUtils.formatDuration(totalDuration))
            // 设置次数，0占位，字符串直接显示
            binding.noteView.setText(if(totalNum == 0) "----" else totalNum.toString())
            //=========================================吸顶的标题
            binding.actionBinding.apply {
                actionText.text = "${getString(sportDesc.minValue)} ${getString(StringRes.record)}"
                // Registered again on every emission, replacing the previous listener.
                actionButton.setOnClickListener {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            //=========================================内容
            val distance = dataTotal.getMaxDistance()
            val calories = dataTotal.getMaxCalories()
            val duration = dataTotal.getMaxDuration()
            binding.summaryBinding.apply {
                // 等级信息
                try {
                    // Level is 1-based, so level 3 reads index 2. Level 0, or a level past the
                    // list size, throws; the catch below then shows the default icon and "----".
                    val rank =
                        Rank.getRankList(Rank.Companion.RankType.Distance)[dataTotal.getLevel() - 1]
                    rankIcon.setImageResource(rank.getIcon().resId)
                    rankIcon.isEnabled = true
                    rankName.text = rank.getName()
                } catch (e: Exception) {
                    rankIcon.setImageResource(DrawableRes.ic_rank_default)
                    rankName.text = "----"
                }

                summaryTitle.text = getString(StringRes.max_distance) + " (" + unitName + ")"
                // 最远距离
                distanceText.text = if (distance == 0L) {
                    "----"
                } else {
                    String.format(Locale.CHINA, "%.2f", converter.toMetric(distance / 1000.0))
                }
                // 最长时间
                durationText.text = if(duration == 0L) "----" else CalendarUtils.formatDuration(duration)
                // 最多卡路里
                caloriesText.text = if(calories == 0f) "----" else calories.toString()
            }
        }
        // Start shows the dialog and returns without toggling. Success fills the month's records
        // and marks it loaded, while Failure only dismisses the dialog. Both Success and Failure
        // then fall through to toggle the holder.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            val state = result.state ?: return@observe

            when (state) {
                QueryState.Start -> {
                    showLoadingDialog()
                    return@observe
                }

                QueryState.Success -> {
                    dismissLoadingDialog()
                    // result.index is the month position passed to query, so it indexes titleList
                    // directly.
                    val item = titleList[result.index]
                    item.expanded = true
                    item.adapter.updateRecords(result.records)
                }

                QueryState.Failure -> {
                    dismissLoadingDialog()
                }

                else -> return@observe
            }
            // When the month's holder is off screen, no holder is found and no toggle happens,
            // though a Success has already set item.expanded.
            val recyclerView = binding.itemList
            // 切换对应月份的展开状态
            recyclerView.findViewHolderForAdapterPosition(result.index)?.let { holder ->
                if (holder is MonthViewHolder) {
                    keepOne.toggle(holder)
                }
            }
        }
        // titleList is filled here without a notify call, so the adapter reads the full list on
        // its first layout.
        ExpandableViewHoldersUtil.getInstance().init().setNeedExpandOnlyOne(false)
        initMonths()
    }

    private fun dismissLoadingDialog() {
        // When the fragment is detached or not added, this returns early and the reference is
        // kept. Otherwise clearing it lets the next Start show a new dialog.
        if(isDetached || !isAdded) return
        loadingDialog?.takeIf { it.isShow }?.dismiss()
        loadingDialog = null
    }

    private fun showLoadingDialog() {
        // Returns early while a dialog is already tracked, so repeated Start states show one
        // dialog.
        if (isDetached || !isAdded || loadingDialog != null) return
        val dialog = LoadingDialog(true)
        if (!dialog.isShow) {
            dialog.show(childFragmentManager, LoadingDialog::class.java.simpleName)
        }
        loadingDialog = dialog
    }

    private fun initMonths() {
        titleList.clear()
        val calendar = Calendar.getInstance()
        // Builds 25 entries, 0..24, stepping back one month each time. For example, a current
        // month of 2 gives 2, 1, then 12 and 11 of the previous year. i becomes the
        // RecordAdapter's position, so its holders know their month index.
        for (i in 0..24) {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            titleList.add(MonthItem(year, month, RecordAdapter(i, arrayListOf())))
            calendar.add(Calendar.MONTH, -1)
        }
    }

    inner class MonthAdapter : RecyclerView.Adapter<MonthViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(LayoutRes.item_sport_record_month, parent, false)
            return MonthViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
            val item = titleList[position]
            holder.yearMonthText.text =
                "${item.year}-${if (item.month < 10) "0" + item.month else item.month}"
            // Each month keeps its own RecordAdapter instance, so loaded records survive
            // rebinding.
            holder.dateRecycler.adapter = item.adapter
            val expand = ExpandableViewHoldersUtil.isExpand(position)
            holder.toggleIcon.rotation = if (expand) 90f else 0f
            // 绑定展开管理器
            keepOne.bind(holder, position)
        }

        override fun getItemCount(): Int = titleList.size
    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ExpandableViewHoldersUtil.Expandable {
        val titleLayout: ViewGroup = itemView.findViewById(ResIds.sport_record_title_layout)
        val yearMonthText: TextView = itemView.findViewById(ResIds.sport_record_year_month_tv)
        val dateRecycler: RecyclerView = itemView.findViewById(ResIds.sport_record_date_rv)
        val toggleIcon: ImageView = itemView.findViewById(ResIds.toggle_iv)

        init {
            titleLayout.setOnClickListener { onTitleClick(this@MonthViewHolder, this@SportRecordFragment, it) }
            dateRecycler.layoutManager = LinearLayoutManager(requireContext())
        }

        /**
         * A query runs only when the helper reports the position as collapsed and the month was
         * never loaded; in that case the toggle waits for the result. expanded is never reset to
         * false, so once a month has loaded, later taps only toggle and never query again.
         */
        private fun onTitleClick(holder: MonthViewHolder, fragment: SportRecordFragment, view: View) {
            val position = holder.absoluteAdapterPosition
            val item = fragment.titleList[position]
            val next = !ExpandableViewHoldersUtil.isExpand(position) && !item.expanded
            if (!next) {
                fragment.keepOne.toggle(holder)
                return
            }

            Log.d("SportData", "需要先去读取数据 然后再执行开关")
            // The formatted times are used only for the log line.
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA)
            val from = sdf.format(Date(item.startMillis))
            val to = sdf.format(Date(item.endMillis))
            Log.d("SportData", "查询 type=${fragment.sportDesc.defaultValue} from $from to $to")
            // Passing the month position lets the result observer find this item again.
            fragment.viewModel.query(position, fragment.userId, item.startMillis, item.endMillis, fragment.sportDesc.defaultValue)
        }

        override fun doCustomAnim(expand: Boolean) {
            // 图标旋转
            if (expand) {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(toggleIcon, 90f, 0f)
            } else {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(toggleIcon, 0f, 90f)
            }
        }

        override fun getExpandView(): View = dateRecycler

    }

    /**
     * Computes the month's query range once, when the item is created.
     */
    inner class MonthItem(
        val year: Int,
        val month: Int,
        val adapter: RecordAdapter,
        var expanded: Boolean = false
    ) {
        val startMillis: Long
        val endMillis: Long

        init {
            // 计算该月的起始和结束时间（毫秒）
            val calendar = Calendar.getInstance()
            // Calendar months are 0-based, hence month - 1. Adding one month and subtracting one
            // second gives the last second of the month, e.g. 23:59:59.000 on the 28th of month 2
            // in a non-leap year. The final 999 ms are excluded.
            calendar.set(year, month - 1, 1, 0, 0, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            startMillis = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.SECOND, -1)
            endMillis = calendar.timeInMillis
        }
    }


    /**
     * position is the month index, not a row index. Unit type, unit name and converter are
     * captured when the adapter is created, so later unit changes do not reach it.
     */
    inner class RecordAdapter(val position: Int, val records: MutableList<SportRecordDetail>) : RecyclerView.Adapter<RecordViewHolder>() {
        private val unitType: Int = UnitSettings.getInstance().unitType
        private val unitNameResId = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KM, unitType)
        private val converter: UnitConverter = KMUnitConverter().getConverter(unitType)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(
                if (SportDebugHelper.isSportType(sportDesc.defaultValue)) LayoutRes.item_sport_record_detail
                else LayoutRes.item_sport_record_simple, parent, false
            )
            // Passes the month index, which the click listener later uses to reach titleList.
            return RecordViewHolder(position, view, recordClickListener)
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            holder.bind(records[position], sportDesc, converter, unitNameResId)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateRecords(newRecords: List<SportRecordDetail>) {
            records.clear()
            records.addAll(newRecords)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = records.size
    }

    /**
     * Carries monthPosition so a click can be resolved back to its month.
     */
    inner class RecordViewHolder(val monthPosition: Int, itemView: View, listener: SportRecordViewHolder.OnItemClickListener) : SportRecordViewHolder(itemView, listener)

    /**
     * Gives every item spacing on the left, top and right, and adds bottom spacing only to the
     * last item. For example, with 5 items only position 4 gets a bottom gap.
     */
    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(spacing, spacing, spacing, 0)
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.bottom = spacing
            }
        }
    }

}
