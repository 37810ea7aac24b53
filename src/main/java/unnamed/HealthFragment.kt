/*
 * Shows a scrollable list of health summary cards and keeps each one updated from live data while
 * the view exists. onViewCreated builds the cards, orders them for the latest device, hands them
 * to one HealthCardAdapter and then attaches the observers. Each observer finds its card by its
 * spacing value, checks the card's type, writes the new data into it and refreshes only that row.
 * Clicks on a card open a detail screen through gotoContentActivity. Pull-to-refresh starts a sync
 * unless the scheduler already reports a connection, and the connection-state observer is what
 * ends the refresh animation.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList

class HealthFragment : Fragment() {

    private lateinit var binding: HealthTabBinding
    private lateinit var watchSystem: WatchManager
    private lateinit var viewModel: HealthViewModel

    private lateinit var cardAdapter: HealthCardAdapter
    private lateinit var addDeviceCard: DeviceActionAdapter
    private lateinit var stepCard: StepSummaryItem
    private lateinit var sleepCard: SleepTimeDelegate
    private lateinit var heartRateCard: HeartRateCard
    private lateinit var bloodOxygenCard: BloodOxygenCard
    private lateinit var bloodSugarCard: BloodSugarItemDelegate
    private lateinit var bloodPressureCard: BloodPressureItem
    private lateinit var womenHealthCard: WomenHealthItemAdapter
    private lateinit var sportCard: SportCard
    private lateinit var sportRecordCard: SportRecordAdapter

    private var stepGoal: Int = 5000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        watchSystem = WatchManager
        // The view model is scoped to this fragment, so it lives until the fragment is destroyed
        // rather than the activity.
        viewModel = ViewModelProvider(this).get(HealthViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HealthTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userInfo = MiviRaSdk.app.userProvider.getSavedUserInfo()
        // A missing user record or a saved goal of 0 both fall back to 5000, so 0 never becomes
        // the goal.
        stepGoal = userInfo?.step?.takeIf { it != 0 } ?: 5000

        // 刷新
        binding.refreshLayout.setOnRefreshListener {
            refreshWatchStatus(it)
        }
        // 确保刷新状态同步
        SyncScheduler.getInstance().connectionState.observe(viewLifecycleOwner) {
            val refreshLayout: SmartRefreshLayout = binding.refreshLayout
            // A true state ends the pull-to-refresh animation and a false one ends load-more, so
            // the spinner stops only when this state is posted.
            if (it!!) refreshLayout.finishRefresh()
            else refreshLayout.finishLoadMore()
        }

        // The card's spacing value picks the screen to open; values with no branch, such as 7, do
        // nothing on click.
        cardAdapter = HealthCardAdapter(object : ItemClickListener<BaseAnalysisAdapter> {
            override fun onItemClick(adapter: BaseAnalysisAdapter?) {
                adapter ?: return
                when (adapter.spacing) {
                    1 -> gotoContentActivity(TabbedHealthDetailFragment::class.java.canonicalName)
                    2 -> gotoContentActivity(SleepFragment::class.java.canonicalName)
                    3 -> gotoContentActivity(HeartRateDetailFragment::class.java.canonicalName)
                    4 -> gotoContentActivity(HealthDetailFragment::class.java.canonicalName)
                    5 -> gotoContentActivity(HeadFragment::class.java.canonicalName)
                    8 -> gotoContentActivity(BloodSugarDetailFragment::class.java.canonicalName)
                    9 -> gotoContentActivity(WomenHealthDetailFragment::class.java.canonicalName)
                    6 -> gotoContentActivity(SportsFragment::class.java.canonicalName)
                }
            }
        })
        addDeviceCard = DeviceActionAdapter(object : OnItemClickListener {
            override fun onItemClick(data: Int) {
                // Add and scan clicks reach the activity only when it implements
                // AddDevicePopupHost; in any other activity they are ignored.
                val host = activity as? AddDevicePopupHost
                host ?: return
                if (data == R.id.add_device_btn) {
                    host.showAddDevice()
                } else if (data == R.id.scan_device_btn) {
                    host.startScan()
                }
            }
        })
        stepCard = StepSummaryItem()
        sleepCard = SleepTimeDelegate()
        heartRateCard = HeartRateCard()

        bloodOxygenCard = BloodOxygenCard()
        bloodSugarCard = BloodSugarItemDelegate()
        bloodPressureCard = BloodPressureItem()
        womenHealthCard = WomenHealthItemAdapter()
        sportCard = SportCard()
        sportRecordCard = SportRecordAdapter(object : OnItemClickListener {
            override fun onItemClick(data: Int) {
                if (data == R.id.sport_record_btn) {
                    gotoContentActivity(SportRecordFragment::class.java.canonicalName)
                }
            }
        })

        // This list order is the default layout. orderForDevice may then rearrange only the six
        // health metric cards, leaving the device, step and sport cards in place.
        val cards: MutableList<BaseAnalysisAdapter> = mutableListOf()
        cards.add(addDeviceCard)
        cards.add(stepCard)
        cards.add(sleepCard)
        cards.add(heartRateCard)
        cards.add(bloodOxygenCard)
        cards.add(bloodSugarCard)
        cards.add(bloodPressureCard)
        cards.add(womenHealthCard)
        cards.add(sportCard)
        cards.add(sportRecordCard)
        orderForDevice(cards)
        cardAdapter.setItems(cards)


        // Setup RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cardAdapter
        }

        // Observers are attached after setItems, because each one looks up its card in
        // cardAdapter.items by position.
        observeRealtimeHealth()
        observeUserInfo()

        val config = MiviRaSdk.app.healthDataViewModel
        // The sport total query runs after its observer is attached in observeRealtimeHealth, so
        // the result reaches the sport card.
        config.queryConnectedSportTotal()
    }

    /**
     * Puts the health cards in the order saved for the current device (CardOrderStore): its chosen
     * cards first, the ones moved out left off, the others after in their own order.
     */
    private fun orderForDevice(cards: MutableList<BaseAnalysisAdapter>) {
        // Without a latest device record carrying a mac, the default order stays.
        val mac = DeviceRecordStore.getLatestRecord()?.device?.mac ?: return
        val store = CardOrderStore(requireContext().getSharedPreferences("mivira_data", Context.MODE_PRIVATE), mac)
        // A device with nothing saved keeps the default order.
        if (store.selectedRaw().isEmpty() && store.unselectedRaw().isEmpty()) return
        val byKey = mapOf(DeviceKey.HeartRate to heartRateCard, DeviceKey.Sleep to sleepCard,
            DeviceKey.BloodOxygen to bloodOxygenCard, DeviceKey.BloodSugar to bloodSugarCard,
            DeviceKey.BloodPressure to bloodPressureCard, DeviceKey.WomenHealth to womenHealthCard)
        // A card is kept only when its stored entry is pending. Keys with no card in byKey are
        // dropped by mapNotNull.
        val chosen = store.cards.filter { it.isPending }.mapNotNull { byKey[it.deviceKey()] }
        val movedOut = store.cards.filter { !it.isPending }.mapNotNull { byKey[it.deviceKey()] }
        // The reordered block goes where the first metric card was. In the default list that is
        // the sleep card, at index 2.
        val first = cards.indexOfFirst { it in byKey.values }
        // Cards named in neither stored list keep their default relative order after the chosen
        // ones. For example, say Heart Rate and Sleep are pending and Blood Sugar is not. The
        // result is add-device, step, heart rate, sleep, blood oxygen, blood pressure, women
        // health, sport, sport record, and blood sugar is gone.
        val others = cards.filter { it in byKey.values && it !in chosen && it !in movedOut }
        // All six metric cards are removed first, so that index first still points just past the
        // cards that came before them.
        cards.removeAll(byKey.values)
        cards.addAll(first, chosen + others)
    }

    private fun gotoContentActivity(fragmentTag: String?) {
        // ContentActivity gets the fragment's canonical class name under fragment_tag and decides
        // which fragment to show from it.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("fragment_tag", fragmentTag)
        startActivity(intent)
    }

    private fun observeRealtimeHealth() {
        // Every observer below follows the same pattern. indexOfFirst gives -1 when no card has
        // the spacing, and takeIf turns that into null so nothing happens. The type check stops
        // the wrong card from getting data that shares a spacing value.
        MiviRaSdk.app.healthDataViewModel.run {
            heartRateLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                logger.log(4, "收到实时健康数据 -- 心率 -- ${it.lastHeartBeat}")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 3 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    // If a card was removed by orderForDevice, its lookup finds nothing and the
                    // update is skipped.
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is HeartRateCard) {
                        data.setData(it)
                        // Only this row is redrawn, so the other cards keep their bound views.
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            bloodOxygenLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                logger.log(4, "收到实时健康数据 -- 血氧 -- ${it.bloodOxygen}")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 5 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is BloodOxygenCard) {
                        data.setData(it)
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            sleepLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                logger.log(4, "收到实时健康数据 -- 睡眠 -- ${it.hour}:${it.minute}")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 2 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is SleepTimeDelegate) {
                        // The sleep card holds the entity itself rather than a copy of its fields,
                        // so the next bind reads whatever this object contains.
                        data.sleepEntity = it
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            stepEntityLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                logger.log(4, "收到实时健康数据 -- 步数 -- ${it.steps}步:${it.distance}KM:${it.heatQuantity}KCal")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 1 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is StepSummaryItem) {
                        data.stepEntity = it
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            // Unlike the observers above, this one passes a null value on to the card, so a null
            // update can clear what the card shows.
            bloodSugarLiveData.observe(viewLifecycleOwner) {
                Logger.tag("BloodSugar").log(3, "收到血糖数据更新 = $it")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 8 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is BloodSugarItemDelegate) {
                        data.entity = it
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            bloodPressureLiveData.observe(viewLifecycleOwner) {
                Logger.tag("BloodPressure").log(3, "收到血压数据更新 = $it")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 4 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is BloodPressureItem) {
                        data.setBloodPressureEntity(it)
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            sportTotalLiveData.observe(viewLifecycleOwner) {
                Logger.tag("SportTotal").log(3, "收到运动总量更新 = ${it.size}")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 6 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is SportCard) {
                        // A fresh total is built on each update, so the values replace the earlier
                        // sum rather than adding to it.
                        val totalData = SportDataTotal()
                        val sportTypes = SportDataManager.sportTypes
                        sportTypes.forEach { type ->
                            val entity = it.firstOrNull { entity -> entity.sportType == type }
                            entity?.let {
                                // Zero and negative fields are skipped one field at a time. With
                                // running steps 1200 and calories -1, and walking steps 800, the
                                // sum is 2000 steps and the running calories add nothing.
                                if (entity.totalStep > 0) {
                                    totalData.totalStep += entity.totalStep
                                }
                                if (entity.totalDuration > 0) {
                                    totalData.totalDuration += entity.totalDuration
                                }
                                if (entity.totalCalories > 0) {
                                    totalData.totalCalories += entity.totalCalories
                                }
                                if (entity.totalDistance > 0) {
                                    totalData.totalDistance += entity.totalDistance
                                }
                                if (entity.totalNum > 0) {
                                    totalData.totalNum += entity.totalNum
                                }
                            }
                        }
                        data.setData(totalData)
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }

            MiviRaSdk.app.userProvider.getWomenHealthData().observe(viewLifecycleOwner) {
                logger.log(4, "收到女性健康 -- $it")
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 9 }.takeIf { index -> index >= 0 && index < cardAdapter.items.size }
                if (null != index) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is WomenHealthItemAdapter) {
                        // The raw data is stored even when it is null, and weekPhases then becomes
                        // an empty list. The card is cleared rather than left stale.
                        data.healthData = it
                        
                        // 计算每天的阶段
                        val phases = ArrayList<MenstruationPhase>()
                        it?.let { womenHealthData ->
                            // 计算本周7天的阶段
                            for (i in 0..6) {
                                // A new Calendar each day keeps the day offsets from adding up
                                // across the loop.
                                val calendar = java.util.Calendar.getInstance()
                                // Setting DAY_OF_WEEK moves to the Monday of the current week as
                                // the Calendar's first-day-of-week defines it. Adding i then gives
                                // Monday through Sunday for i from 0 to 6.
                                calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                                calendar.add(java.util.Calendar.DATE, i)
                                // Only the first element of the returned pair, the phase, is kept
                                // for the card.
                                val calendarMonthday = MenstruationCalculator.calculatePhase(calendar, womenHealthData)
                                phases.add(calendarMonthday.first)
                            }
                        }
                        data.weekPhases = phases
                        
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun observeUserInfo() {
        MiviRaSdk.app.userProvider.run {
            getUserInfoData().observe(viewLifecycleOwner) {
                it ?: return@observe
                // The step goal comes from stepOrDefault, not from the fallback in onViewCreated,
                // so a goal changed later reaches the step card through this path.
                val stepOrDefault = it.stepOrDefault
                
                // 更新步数卡片
                val index = cardAdapter.items.indexOfFirst { card -> card.spacing == 1 }
                    .takeIf { idx -> idx >= 0 && idx < cardAdapter.items.size }
                if (index != null) {
                    val data = cardAdapter.items.getOrNull(index) ?: return@observe
                    if (data is StepSummaryItem) {
                        data.stepTarget = stepOrDefault
                        cardAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun refreshWatchStatus(it: Any) {
        // A missing connection value counts as not connected.
        val schedulerConnected = SyncScheduler.getInstance().connectionState.value ?: false

        if (schedulerConnected) {
            // When the scheduler already reports a connection, no sync is started. The refresh
            // animation then waits for the next posted connection state.
            return
        }

        // 检查手表是否真正连接
        val isConnected = RcspManager.getInstance().isWatchSystemOk

        SyncScheduler.logger.log(4, "健康标签页下拉刷新 : $isConnected")

        // 根据连接状态触发同步操作
        SyncTaskDirector.initTasks(isConnected)
    }

    companion object {
        /**
         * One logger tag is shared by every instance of this fragment. The blood sugar, blood
         * pressure and sport observers log under their own tags instead.
         */
        private val logger: Logger2.Logger = Logger.tag("WxFitHealth")

        fun newInstance(): HealthFragment {
            return HealthFragment()
        }
    }

}
