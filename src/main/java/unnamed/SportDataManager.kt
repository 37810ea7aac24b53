/*
 * Keeps per-type sport totals for types 1 to 20, merged from server totals and local records. It
 * also answers record queries by merging local and server results, and sends both kinds of output
 * to listeners through the private notifier. On first access the object registers its local and
 * server callbacks. Each delivery replaces that source's snapshot and recomputes all totals, while
 * a single added local record updates only its own type. queryAsync reports Start on the caller's
 * thread and delivers the merged result later from a ThreadManager task.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.sport.SportRecord
import com.mivira.sdk.bean.sport.algorithm.SportAlgorithmConfig
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import kotlin.math.max

object SportDataManager {
    private const val TAG = "SportDebug"
    /**
     * Holds one entry per sport type. calculateTotals rewrites it and onRecordAdded patches it.
     * Listeners receive this live map, not a copy.
     */
    private val sportDataTotalMap: HashMap<Int, SportDataTotal> = HashMap()
    /**
     * calculateTotals fills exactly these types; records or totals with any other type are skipped
     * there.
     */
    val sportTypes = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20)

    private val notifier = object : SportDataListener {
        override fun onTotalsChanged(sportDataTotalMap: java.util.HashMap<kotlin.Int, com.mivira.sdk.bean.ui.entity.SportDataTotal>) {
            // Iterates a copy taken under the lock, so a listener may add or remove listeners
            // during the callback.
            for (l in synchronized(listeners) { ArrayList(listeners) })
                l.onTotalsChanged(sportDataTotalMap)
        }
        private fun compare(sportRecordDetail: SportRecordDetail, sportRecordDetail1: SportRecordDetail): Int {
            // Sorts by parsed start time, newest first, because the second argument is compared
            // against the first; for example 12:00 comes before 10:00. A start time DateUtil.parse
            // cannot read counts as 0.
            return (DateUtil.parse(sportRecordDetail1.startTime)?.time
                ?: 0L).compareTo(DateUtil.parse(sportRecordDetail.startTime)?.time
                ?: 0L)
        }

        override fun onQueryResult(currentTimeMillis: Int, queryState: QueryState, message: String, sportRecordDetails: ArrayList<SportRecordDetail>?) {
            // Sorts the given list in place before forwarding it; a null or empty list is passed
            // on unchanged.
            if (sportRecordDetails != null && sportRecordDetails.isNotEmpty()) java.util.Collections.sort(sportRecordDetails,
                { sportRecordDetail, sportRecordDetail2 ->
                    compare(sportRecordDetail, sportRecordDetail2)
                })
            for (l in synchronized(listeners) { ArrayList(listeners) })
                l.onQueryResult(currentTimeMillis, queryState, message, sportRecordDetails)
        }
    }

    open interface SportDataListener {
        open fun onTotalsChanged(sportDataTotalMap: HashMap<Int, SportDataTotal>)
        open fun onQueryResult(currentTimeMillis: Int, state: QueryState, message: String, list: ArrayList<SportRecordDetail>?)
    }

    // 1，运动总数据来源于服务器和本地。
    // 2，计算除服务器和本地运动总数据。
    //   a，仅本地数据生成的总数据直接使用。
    //   b，两个数据源都有数据时，追加使用。
    //   c，仅服务器数据结构的总数据直接使用。比如服务器总数据，本地没有新运动记录
    fun calculateTotals() {
        // serverList is null until the first server delivery, so until then every type is built
        // from local records alone.
        val serverList = serverCallback.totals
        val localList = localCallback.records
        for (type in sportTypes) {
            // serverList是服务器运动数据
            // localList是本地运动数据
            // a，仅本地数据生成的总数据直接使用。
            // b，两个数据源都有数据时，追加使用。
            var serverTotal =
                serverList?.firstOrNull { st ->
                    st.sportType == type
                }
            // Holds all local records of this type, synced or not; they are used as they are when
            // the server has no total for the type.
            val localSportRecords = localList.filter { sr ->
                sr.sportType == type
            }
            if (serverTotal == null) {
                // For example, local records with steps 100 and 300 give totalNum 2, totalStep 400
                // and maxStep 300.
                sportDataTotalMap[type] =
                    buildTotal(type, localSportRecords)
                        ?: SportDataTotal.generateDefaultObject(type)
            } else {
                // The additions below are applied to the result of SportDataTotal.copy rather than
                // to the list element itself.
                serverTotal = SportDataTotal.copy(serverTotal)
                // Only records with isSync false are added on top of the server total.
                val localSportRecords = localSportRecords.filter { sr ->
                    !sr.isSync
                }
                val localTotal = buildTotal(type, localSportRecords)
                if (localTotal != null) {
                    // Totals are summed and maxima keep the larger value. For example, server
                    // totalNum 5 and maxStep 800, plus unsynced steps 100 and 900, give totalNum
                    // 7, totalStep 1000 higher, and maxStep 900.
                    serverTotal.totalNum += localTotal.totalNum
                    serverTotal.totalStep += localTotal.totalStep
                    serverTotal.maxStep = max(serverTotal.maxStep, localTotal.maxStep)
                    serverTotal.totalDistance += localTotal.totalDistance
                    serverTotal.maxDistance =
                        max(serverTotal.maxDistance, localTotal.maxDistance)
                    serverTotal.totalCalories += localTotal.totalCalories
                    serverTotal.maxCalories =
                        max(serverTotal.maxCalories, localTotal.maxCalories)
                    serverTotal.totalDuration += localTotal.totalDuration
                    serverTotal.maxDuration =
                        max(serverTotal.maxDuration, localTotal.maxDuration)
                }
                sportDataTotalMap[type] = serverTotal
            }
        }
        notifier.onTotalsChanged(sportDataTotalMap)
    }

    // 从本地和服务器，查询记录，并合并结果。
    fun queryAsync(currentTimeMillis: Int, cid: Int, userId: String, startTime: Long, endTime: Long, sportType: Int) {
        // Reports Start synchronously with a null list. The result follows from a ThreadManager
        // task, on that thread, and currentTimeMillis is handed back unchanged with each result.
        notifier.onQueryResult(currentTimeMillis, QueryState.Start, "开始查询", null)
        ThreadManager.getInstance().postRunnable { queryAndMerge(cid, userId, startTime, endTime, sportType, currentTimeMillis) }
    }

    private fun queryAndMerge(cid: Int, userId: String, startTime: Long, endTime: Long, sportType: Int, currentTimeMillis: Int) {
        // 本地查询结果转换
        val localList =
            LocalSportRecords.query(cid, userId, startTime, endTime, sportType).map {
                SportRecordDetail.adapt(it)
            }
        // 服务器记录
        val serverList = ServerSportTotals.query(userId, startTime, sportType)
        SportDebugHelper.logTag.log(Log.DEBUG, "serverList = $serverList")
        SportDebugHelper.logTag.log(Log.DEBUG, "localList = $localList")

        // Each single-source case forwards that list in a new ArrayList, which the notifier then
        // sorts.
        if (localList.isEmpty() && serverList.isEmpty()) {
            notifier.onQueryResult(currentTimeMillis, QueryState.Success, "没有查询到结果", ArrayList())
        } else if (serverList.isEmpty()) {
            notifier.onQueryResult(currentTimeMillis, QueryState.Success, "server无-返回local", ArrayList(localList))
        } else if (localList.isEmpty()) {
            notifier.onQueryResult(currentTimeMillis, QueryState.Success, "local无-返回server", ArrayList(serverList))
        } else {
            // 两者都有数据
            val arrayList = ArrayList<SportRecordDetail>()
            // 服务器数据优先
            arrayList.addAll(serverList)
            // A local record is dropped when a server record has the same cid, sportType and
            // startTime; TextUtils.equals treats two nulls as equal. For example, server A plus
            // local A and B gives A from the server, then B.
            for (local in localList) {
                val find = serverList.firstOrNull {
                    it.cid == local.cid &&
                        it.sportType == local.sportType &&
                        TextUtils.equals(local.startTime, it.startTime)
                }
                // 服务器中没有的本地记录追加到结果
                find ?: arrayList.add(local)
            }
            val newList = ArrayList<SportRecordDetail>()
            // Sorted here with LocalRecordCallback, then sorted again by the notifier's
            // comparator.
            newList.addAll(arrayList.sortedWith(LocalRecordCallback<SportRecordDetail>()))
            SportDebugHelper.logTag.log(Log.DEBUG, "合并server&local = $newList")
            notifier.onQueryResult(currentTimeMillis, QueryState.Success, "合并server&local", newList)
        }
    }
    // 按开始时间降序排列
    private class LocalRecordCallback<T> : java.util.Comparator<T> {
        /**
         * Casts both arguments to SportRecordDetail and passes them to
         * LongComparator.compareStartTimes in swapped order.
         */
        override fun compare(sportRecordDetail: T, sportRecordDetail1: T): Int {
            return LongComparator.compareStartTimes(
                (sportRecordDetail1 as SportRecordDetail).startTime,
                (sportRecordDetail as SportRecordDetail).startTime
            )
        }
    }
    /**
     * Totals here change only when the registered callbacks deliver again after the refresh.
     */
    fun deleteRecord(id: Int) {
        LocalSportRecords.deleteRecord(id)
        ServerSportTotals.refresh()
    }

    fun buildTotal(sportType: Int, unsyncedLocal: List<SportRecord>?): SportDataTotal? {
        // A null list gives null. An empty list gives a total with totalNum 0 and all sums and
        // maxima at 0. Callers pass either every local record of a type or only the unsynced ones.
        if (unsyncedLocal == null) return null
        var totalStep = 0L
        var maxStep = 0L
        var totalDistance = 0L
        var maxDistance = 0L
        var totalCalories = 0F
        var maxCalories = 0F
        var totalDuration = 0L
        var maxDuration = 0L
        for (r in unsyncedLocal) {
            totalStep += r.step
            maxStep = max(maxStep, r.step.toLong())
            totalDistance += r.distance
            maxDistance = max(maxDistance, r.distance.toLong())
            totalCalories += r.calories
            maxCalories = max(maxCalories, r.calories.toFloat())
            totalDuration += r.duration
            maxDuration = max(maxDuration, r.duration.toLong())
        }
        val total = SportDataTotal()
        total.sportType = sportType
        total.totalNum = unsyncedLocal.size
        total.totalStep = totalStep
        total.maxStep = maxStep
        total.totalDistance = totalDistance
        total.maxDistance = maxDistance
        total.totalCalories = totalCalories
        total.maxCalories = maxCalories
        total.totalDuration = totalDuration
        total.maxDuration = maxDuration
        return total
    }

    private val serverCallback = object : ServerSportTotals.Callback() {
        var totals: List<SportDataTotal>? = null
        override fun onServerTotals(list: List<SportDataTotal>?) {
            // A null delivery makes the next calculation use local records only.
            totals = list
            calculateTotals()
        }
    }
    private val localCallback = object : LocalSportRecords.Callback() {
        val records = ArrayList<SportRecord>()
        override fun onLocalRecords(list: List<SportRecord>?) {
            // Replaces the snapshot, leaving it empty for a null list; totals are recomputed in
            // either case.
            records.clear()
            if(list != null) {
                for(r in list) {
                    Log.d(TAG, "local-sportRecord = $r")
                }
                records.addAll(list)
            } else {
                Log.d(TAG, "local-sportRecord list is null")
            }
            calculateTotals()
        }

        // 将本地新增记录合并到运动总数据。
        override fun onRecordAdded(sportRecord: SportRecord) {
            // Also appended to the snapshot, so a later full recalculation includes it. Here only
            // this type's total is updated.
            records.add(sportRecord)
            val st = sportRecord.sportType
            val t =
                sportDataTotalMap.getOrElse(st) {
                    SportDataTotal.generateDefaultObject(st).apply {
                        sportDataTotalMap[st] = this
                    }
                }
            t.totalNum++
            t.level = 1
            val step = sportRecord.step
            t.totalStep += step
            t.maxStep = max(t.maxStep, step.toLong())
            val distance = sportRecord.distance
            t.totalDistance += distance
            t.maxDistance = max(t.maxDistance, distance.toLong())
            val calories = sportRecord.calories
            t.totalCalories += calories
            t.maxCalories = max(t.maxCalories, calories.toFloat())
            val d = sportRecord.duration
            t.totalDuration += d
            t.maxDuration = max(t.maxDuration, d.toLong())
            notifier.onTotalsChanged(sportDataTotalMap)
        }
    }

    init {
        // Object initializers run in textual order, so both callbacks declared above are already
        // set when they are registered here.
        LocalSportRecords.register(localCallback)
        ServerSportTotals.register(serverCallback)
    }

    // 查询服务器算法配置
    fun queryServerConfig(queryResultListener: ResultCallback<SportAlgorithmConfig>) {
        val logger:Logger = LogFactory.getLogger(TAG)
        val callback = ServerTotalsCallback(logger, queryResultListener)
        ApiClient.createDataApi().getSportAlgorithmConfig().enqueue(callback)
    }

    private class ServerTotalsCallback(private val logger: Logger, private val queryResultListener: ResultCallback<SportAlgorithmConfig>) :
        LoggingCallback<SportAlgorithmConfig>(logger, "查询算法配置") {
        override fun onSuccess(config: SportAlgorithmConfig?) {
            logger.log(Log.DEBUG, "${requestName()} : $config")
            // A null config is logged but not forwarded, so the listener then gets no call from
            // onSuccess.
            config?.let {
                queryResultListener.onSuccess(it)
            }
        }
    }

    private val listeners = ArrayList<SportDataListener>()
    fun addListener(listener: SportDataListener) {
        // A listener equal to one already present is not added again, so it is notified once per
        // event.
        synchronized(listeners) { if (!listeners.contains(listener)) listeners.add(listener) }
    }

    fun removeListener(listener: SportDataListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }
}
