/*
 * Keeps a list of callbacks and pushes the server's per-type workout totals to all of them
 * whenever a fetch succeeds. It also runs a blocking request for one month's workout records.
 * register adds a callback once and starts a fetch. refresh enqueues the request, and its success
 * handler passes the list to notifyTotals, which copies the callback list under its lock and calls
 * each callback outside it.
 */
package unnamed

import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import java.util.Date

/**
 * The workout data kept by the server: the per-type totals, delivered to the registered callbacks
 * on each refresh, and the records of a month.
 */
object ServerSportTotals {

    private val logger = Logger.tag("ServerSportTotals")

    private val callbacks = ArrayList<Callback>()

    abstract class Callback {
        /** The server's totals, one per sport type; null when they could not be fetched. */
        abstract fun onServerTotals(list: List<SportDataTotal>?)
    }

    /** Adds the callback and fetches the totals for it. */
    fun register(callback: Callback) {
        synchronized(callbacks) {
            // contains keeps a callback from being added twice, so calling register again only
            // starts another fetch.
            if (!callbacks.contains(callback)) callbacks.add(callback)
        }
        // Each fetch reaches every registered callback, not only the one just added.
        refresh()
    }

    /** Fetches the totals again and hands them to every callback. */
    fun refresh() {
        val call = ApiClient.createDataApi().getSportInfoCall()
        call.enqueue(object : LoggingCallback<List<SportDataTotal>>(logger, "getSportInfo") {
            override fun onSuccess(data: List<SportDataTotal>?) {
                notifyTotals(data)
            }
        })
    }

    private fun notifyTotals(list: List<SportDataTotal>?) {
        // The copy lets a callback register from inside onServerTotals without changing the list
        // being iterated.
        val targets = synchronized(callbacks) { ArrayList(callbacks) }
        for (c in targets) c.onServerTotals(list)
    }

    /**
     * The server's records of the month that holds startTime, of the given sport type; runs the
     * request on the calling thread and gives an empty list when it fails.
     */
    fun query(userId: String, startTime: Long, sportType: Int): List<SportRecordDetail> {
        // Only the month of startTime is sent, so any time within the same month gives the same
        // request.
        val month = DateUtil.format("yyyy-MM").format(Date(startTime))
        return try {
            val response = ApiClient.createSportApi().fetchSportDataList(userId, month, sportType).execute()
            val body = response.body()
            // A result needs HTTP success, a body and a body code of 200. Even then, a null t
            // gives an empty list.
            if (response.isSuccessful && body != null && body.code == 200) body.t ?: emptyList() else emptyList()
        } catch (e: Exception) {
            logger.log(6, "query failed : $e")
            emptyList()
        }
    }
}
