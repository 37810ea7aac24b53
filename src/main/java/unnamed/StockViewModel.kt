/*
 * Keeps the phone-side copy of the watch's stock list in step with a quote server and with the
 * watch. Messages from the watch arrive through stockListener, which is registered in init and
 * removed in onCleared. A reported code list is resolved against the server into watchListData,
 * and opening the watch's stock page refreshes quotes during trading hours. Each resolved quote is
 * pushed back to the watch by saveStockInfoToWatch, which also edits watchListData in place.
 * Manual lookups fill serverListData, and lookupStockInfo copies one entry from either list into
 * singleStockData; every LiveData write uses setValue, so it must run on the main thread.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivira.sdk.bean.data.WatchFuncSupport
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.stock.StockInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 股票业务 ViewModel
 * 负责从手表端读取数据及从服务器端查询数据
 */
class StockViewModel(application: Application) : AndroidViewModelBase(application) {

    /**
     * 手表设备信息
     */
    var deviceRecord: MiviRaDeviceRecord? = null

    /**
     * 手表端股票列表回调
     */
    private val stockListener = object : WatchStockCallback() {

        // The watch reported its stock codes, so each one is resolved against the server and the
        // result becomes the new watch list.
        override fun handleStockList(stockCodeList: List<String>) {
            queryStockOnWatch(stockCodeList)
        }

        // Opening the stock page on the watch triggers a quote refresh of the current list.
        override fun enterStockPage() {
            refreshWatchStocks()
        }
    }

    /**
     * 手表端股票信息
     */
    val watchListData = MutableLiveData<MutableList<StockInfo>>()

    /**
     * 服务器端股票信息
     */
    val serverListData = MutableLiveData<MutableList<StockInfo>>()

    /**
     * 单只股票信息
     */
    val singleStockData = MutableLiveData<StockInfo>()

    init {
        CustomCmdDispatcher.registerReceiver(stockListener)
    }

    /**
     * Codes are queried one after another and keep the watch's order. A failed query still yields
     * a row from createStockInfo, so the list always has one entry per reported code. Each
     * successful quote is also pushed to the watch.
     */
    private fun queryStockOnWatch(stockCodeList: List<String>) {
        viewModelScope.launch(QueryStockOnWatchErrorHandler(CoroutineExceptionHandler)) {
            val listInfo = ArrayList<StockInfo>()
            stockCodeList.forEach { code ->
                val stockInfo = queryStockInfoFromServer("从手表读取到股票列表", code)
                if (null != stockInfo) {
                    updateStockInfoSafe("手表返回$code", stockInfo)
                    listInfo.add(stockInfo)
                } else {
                    val defaultInfo = createStockInfo(code)
                    listInfo.add(defaultInfo)
                }
            }
            // This replaces whatever saveStockInfoToWatch appended along the way, so the list ends
            // up matching the reported codes exactly.
            watchListData.setValue(listInfo);
        }
    }

    /**
     * Quotes without dapandata, such as createStockInfo placeholders, are not sent to the watch.
     * Any exception from saveStockInfoToWatch, including the five-stock limit, is logged instead
     * of ending the calling coroutine.
     */
    private fun updateStockInfoSafe(intro: String, stockInfo: StockInfo) {
        try {
            if (null == stockInfo.dapandata) {
                return
            }
            saveStockInfoToWatch(intro, stockInfo)
        } catch (e: Exception) {
            StockHelper.logger.logThrowable(6, "更新股票信息异常", e)
        }
    }

    /**
     * 向手表发送股票信息并更新本地手表端列表
     * 来自服务器且手表上还没有的股票, 最多允许5支
     */
    fun saveStockInfoToWatch(from: String, stockInfo: StockInfo) {
        // Missing fields become empty strings, so the command never carries null values.
        val code = stockInfo.data?.gid ?: ""
        val name = stockInfo.data?.name ?: ""
        val todayStartPrice = stockInfo.dapandata?.dot ?: ""
        val currentPrice = stockInfo.dapandata?.nowPic ?: ""
        val priceChangeRate = stockInfo.dapandata?.rate ?: ""
        val list = watchListData.value ?: ArrayList()
        val existInList = list.any {
            it.data.gid == code
        }
        // The five-stock limit applies only when from equals VALUE_FROM_SERVER and the code is
        // new. The in-file callers pass descriptive labels, so they never hit it.
        if (from == VALUE_FROM_SERVER && !existInList) {
            if (list.size >= 5) {
                throw ExtraBundleException(1, "手表上最多允许添加5支股票")
            }
        }
        CommandSender.send(
            "向手表更新股票",
            WatchStockCallback.buildUpdateStockCmd(
                code,
                name,
                todayStartPrice,
                currentPrice,
                priceChangeRate
            )
        )
        // The list from the server is dropped once a stock has been sent to the watch.
        serverListData.setValue(null) //释放从服务器查询的数据
        if (existInList) {
            val index = list.indexOfFirst {
                it.data.gid == code
            }
            if (index < 0 || index >= list.size) {
                return
            }
            // An existing row is replaced in place to keep its position; a new code is appended to
            // the end.
            list[index] = stockInfo
        } else {
            list.add(stockInfo)
        }
        watchListData.setValue(list)
    }

    /**
     * 每次打开手表上面的股票界面, 都读取所有股票实时行情数据并更新到手表端
     * 交易时间内才查询, 查询到的数据同时更新到本地列表
     */
    fun refreshWatchStocks() {
        // The handler logs failures under the coroutine name "手表更新数据" given below.
        val handler = WatchPageOpenErrorHandler(CoroutineExceptionHandler)
        if (!StockHelper.isTradingHours()) {
            StockHelper.logger.log(6, "不在交易时间, 不需要查询")
            return
        }
        val list = watchListData.value
        if (list.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(
            handler
                    + CoroutineName("手表更新数据")
        ) {
            // The list captured before launch is edited in place by index. Rows without a gid, or
            // whose query failed, keep their old data.
            val l = list.size
            var isUpdate = false
            for (i in 0 until l) {
                val stockInfo = list.getOrNull(i)
                if (null == stockInfo) {
                    continue
                }
                val code = stockInfo.data?.gid
                if (null == code || code.isEmpty()) {
                    continue
                }
                val nameOnWatch = stockInfo.data?.name ?: ""
                val serverStockInfo = queryStockInfoFromServer("手表更新数据", code)
                if (null == serverStockInfo) {
                    continue
                }
                updateStockInfoSafe("定时更新${nameOnWatch}的信息", serverStockInfo)
                list[i] = serverStockInfo
                isUpdate = true
            }
            // LiveData is set only if at least one row got fresh data. For example, if all three
            // queries of a three-stock list fail, observers are not notified.
            if (isUpdate) {
                StockHelper.logger.log(3, "刷新股票列表UI")
                watchListData.setValue(list)
            }
        }
    }

    /**
     * 手表支持股票功能且手表系统正常时, 记录设备并查询手表端股票列表
     */
    fun onDeviceRecordChanged(deviceRecord: MiviRaDeviceRecord?) {
        // A null record yields an empty string, which is still passed to isSupported.
        val watchFuncOnOff = deviceRecord?.device?.watchFuncOnOff ?: ""
        if (!RecordSorter.isSupported(
                WatchFuncSupport.Stock,
                watchFuncOnOff
            )
        ) {
            return
        }
        if (!WatchManager.getInstance().isWatchSystemOk()) {
            return
        }
        // The record is stored only after both checks pass. The watch's reply then arrives through
        // stockListener.handleStockList.
        this.deviceRecord = deviceRecord
        queryWatchStockList()
    }

    /**
     * Clears all state on the main thread. stockListener stays registered.
     */
    fun clearStockData() {
        deviceRecord = null
        watchListData.setValue(null)
        serverListData.setValue(null)
        singleStockData.setValue(null)
    }

    /**
     * 从服务器查询股票信息
     */
    fun queryStockInfoByCode(stockCode: String) {
        viewModelScope.launch {
            val listInfo = ArrayList<StockInfo>()
            // The whole string must be digits. For example, "sh600000" is queried once, while
            // "600000" is queried as both "sh600000" and "sz600000". An empty string takes the
            // single-query path.
            if (!stockCode.matches("\\d+".toRegex())) {
                val stockInfo =
                    async { queryStockInfoFromServer("手动输入code查询", stockCode) }.await()
                StockHelper.logger.log(3, "$stockCode : $stockInfo")
                if (null != stockInfo) {
                    listInfo.add(stockInfo)
                }
            } else {
                //纯数字代码无法区分沪深, 同时加上sh与sz前缀查询
                val stockInfoSH = async { queryStockInfoFromServer("手动输入code查询","sh$stockCode") }
                val stockInfoSZ = async { queryStockInfoFromServer("手动输入code查询","sz$stockCode") }
                val resultSH = stockInfoSH.await()
                val resultSZ = stockInfoSZ.await()
                StockHelper.logger.log(3, "沪 : $resultSH")
                StockHelper.logger.log(3, "深 : $resultSZ")
                if (null != resultSH) {
                    listInfo.add(resultSH)
                }
                if (null != resultSZ) {
                    listInfo.add(resultSZ)
                }
            }
            // Set even when empty, so observers see that the search found nothing.
            serverListData.setValue(listInfo)
        }
    }

    /**
     * 查询手表上面的股票列表
     */
    fun queryWatchStockList() {
        CommandSender.send(
            "查询手表端股票列表",
            WatchStockCallback.buildQueryStockCmd()
        )
    }

    /**
     * 从手表删除股票
     */
    fun removeStockFromWatch(stockCode: String) {
        CommandSender.send(
            "从手表上删除股票",
            WatchStockCallback.buildAddStockCmd(stockCode)
        )
        // The watch command is sent even if the code is absent from the local list; only the local
        // removal is skipped.
        val list = watchListData.value ?: return
        val targetStockInfo = list.firstOrNull {
            it.data.gid == stockCode
        } ?: return
        list.remove(targetStockInfo)
        watchListData.setValue(list)
    }

    /**
     * 按来源查找单只股票信息
     */
    fun lookupStockInfo(code: String?, flag: String?) {
        if (code.isNullOrEmpty() || flag.isNullOrEmpty()) {
            singleStockData.setValue(null)
            return
        }
        // An unknown flag, or a code not found in the chosen list, publishes null.
        val stockInfo = when (flag) {
            VALUE_FROM_WATCH -> {
                watchListData.value?.firstOrNull { it.data.gid == code }
            }
            VALUE_FROM_SERVER -> {
                serverListData.value?.firstOrNull { it.data.gid == code }
            }
            else -> {
                null
            }
        }
        singleStockData.setValue(stockInfo)
    }

    /**
     * Returns the first entry of the result list, or null when result is null or empty. Any
     * exception is logged under the caller's label s and also yields null, so callers only need to
     * check for null.
     */
    private suspend fun queryStockInfoFromServer(s: String, code: String): StockInfo? {
        try {
            val rsp = StockApiProvider.stockApi.fetchStockList(code,
                "YOUR_STOCK_API_KEY")
            StockHelper.logger.log(3, "${rsp.reason} : ${rsp.result}")
            return if (null == rsp.result) {
                null
            } else {
                rsp.result?.getOrNull(0)
            }
        } catch (e: Exception) {
            StockHelper.logger.log(3, "$s 从服务器查询股票信息异常 : $e")
        }
        return null
    }

    /**
     * Builds a placeholder that has only gid set and empty sub-objects, so field access on it does
     * not fail on null. Its null-free dapandata still marks it as not sendable in
     * updateStockInfoSafe.
     */
    private fun createStockInfo(code: String): StockInfo {
        val stockInfo = StockInfo()
        stockInfo.data = StockInfo.Data().also { it.gid = code }
        stockInfo.dapandata = StockInfo.DapanData()
        stockInfo.gopicture = StockInfo.Gopicture()
        return stockInfo
    }

    /**
     * Unregisters the listener that init registered, so no callbacks reach this ViewModel after it
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        CustomCmdDispatcher.unregisterReceiver(stockListener)
    }

    /**
     * Source flags compared by saveStockInfoToWatch and lookupStockInfo.
     */
    companion object {
        const val VALUE_FROM_WATCH = "value_from_watch"
        const val VALUE_FROM_SERVER = "value_from_server"
    }

}
