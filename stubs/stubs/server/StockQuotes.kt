// Stand-in for the stock quote service that StockApiProvider calls (which can't be had): served by
// StandInServer at {root}stock/hs?gid=<code>&key=<key>. It holds listed stocks (code, name,
// yesterday's close, current price) and computes each quote from them: the change, the change in
// percent and the market summary. An unknown code gets error 202102, a missing one 202101.
package stubs.server

import com.mivira.sdk.bean.stock.StockInfo
import java.util.Locale

class StockQuotes {

    private class Listing(val name: String, val close: Double, val now: Double)

    private val listings = LinkedHashMap<String, Listing>()

    init {
        list("sh600519", "Kweichow Moutai", 1687.50, 1700.00)
        list("sz000001", "Ping An Bank", 11.20, 11.30)
        list("sh600000", "SPD Bank", 7.10, 7.05)
    }

    /** Lists a stock (or changes its prices) under its code, e.g. "sh600519". */
    fun list(gid: String, name: String, close: Double, now: Double) {
        listings[gid.lowercase(Locale.US)] = Listing(name, close, now)
    }

    /** The answer to a quote query: {reason, result: [quote], error_code}. */
    fun answer(call: HttpCall): Map<String, Any?> {
        val gid = call.param("gid")?.lowercase(Locale.US)
            ?: return mapOf("reason" to "参数错误", "result" to null, "error_code" to 202101)
        val listing = listings[gid]
            ?: return mapOf("reason" to "查询不到结果", "result" to null, "error_code" to 202102)
        return mapOf("reason" to "SUCCESSED!", "result" to listOf(quote(gid, listing)), "error_code" to 0)
    }

    private fun quote(gid: String, listing: Listing): StockInfo {
        val change = listing.now - listing.close
        val percent = if (listing.close == 0.0) 0.0 else change / listing.close * 100
        return StockInfo().also { info ->
            info.data = StockInfo.Data().also {
                it.gid = gid
                it.name = listing.name
                it.yestodEndPri = money(listing.close)
                it.nowPri = money(listing.now)
                it.increase = money(change)
                it.increPer = money(percent)
                it.date = Times.format(System.currentTimeMillis(), "yyyy-MM-dd")
                it.time = Times.format(System.currentTimeMillis(), "HH:mm:ss")
            }
            info.dapandata = StockInfo.DapanData().also {
                it.name = listing.name
                it.dot = money(listing.now)
                it.nowPic = money(change)
                it.rate = money(percent)
            }
        }
    }

    private fun money(value: Double) = String.format(Locale.US, "%.2f", value)
}
