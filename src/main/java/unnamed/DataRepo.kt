/*
 * Singleton that runs data API queries and passes the outcomes on. queryUserData and queryRanking
 * enqueue calls whose callbacks report Success or Failure through the private broadcaster to every
 * registered DataListener. queryMedalList hands its result only to the ResultCallback the caller
 * passes in. queryHealthInfo blocks the calling thread and only logs what it gets back. The
 * listener list is a plain mutable list that registration and dispatch both use.
 */
package unnamed

import android.util.Log
import com.mivira.sdk.bean.ui.mine.MedalConfig
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.user.UserData

object DataRepo {

    /**
     * The one DataListener the callbacks call; it reads listeners at dispatch time, so a listener
     * added while a call is running still gets its result.
     */
    private val broadcaster = DataBroadcaster()
    private val listeners: MutableList<DataListener> = mutableListOf()

    interface DataListener {
        fun onUserData(state: QueryState, message: String, data: UserData?)
        fun onRanking(state: QueryState, message: String, data: Ranking?)
    }

    // Forwards each event to every registered listener
    private class DataBroadcaster : DataListener {
        override fun onUserData(state: QueryState, message: String, data: UserData?) = listeners.forEach { it.onUserData(state, message, data) }
        override fun onRanking(state: QueryState, message: String, data: Ranking?) = listeners.forEach { it.onRanking(state, message, data) }
    }

    /**
     * contains() uses equals, so registering the same listener twice has no effect and it gets
     * each event once.
     */
    fun addListener(listener: DataListener) { if (!listeners.contains(listener)) listeners.add(listener) }
    fun removeListener(listener: DataListener) { listeners.remove(listener) }

    fun queryHealthInfo() {
        val dataApi = ApiClient.createDataApi()
        
        try {
            // execute() runs the request on the calling thread, unlike the enqueue calls below.
            val response = dataApi.getHealthInfoCall().execute()
            
            val responseBody = response.body()
            if (responseBody != null) {
                val serverCode = responseBody.code
                val serverMessage = responseBody.msg
                
                // Only code 200 counts as success, and even then the data is only logged; nothing
                // is returned or broadcast.
                if (responseBody.code == 200) {
                    val responseData = responseBody.t
                    Logger.withTag("DataRepo").log(3, "查询健康信息 responseData = $responseData")
                } else {
                    Logger.withTag("DataRepo").log(3, "查询健康信息 serverError : $serverCode : $serverMessage")
                }
            } else {
                // Thrown so a missing body ends in the same error log in the catch below as a
                // network failure.
                throw RuntimeException("查询健康信息 response body is null")
            }
        } catch (e: Exception) {
            Logger.withTag("DataRepo").logThrowable(6, "getBasicInfo exception : ", e)
        }
    }
    
    fun queryUserData() {
        val dataApi = ApiClient.createDataApi()
        // Unlike queryRanking, no Start event is sent here; listeners hear only the final result
        // from UserDataCallback.
        dataApi.getMyData().enqueue(UserDataCallback())
    }

    fun queryRanking(rankType: Int, queryDay: String) {
        // Start is sent before the request so listeners can show progress; Success or Failure
        // follows later from RankingCallback.
        broadcaster.onRanking(QueryState.Start, "开始查询", null)
        val dataApi = ApiClient.createDataApi()
        dataApi.getMyRanking(rankType, queryDay).enqueue(RankingCallback("用户运动排名"))
    }
    
    /**
     * Registered DataListeners are not told about medal results.
     */
    fun queryMedalList(queryResultListener: ResultCallback<List<MedalConfig>>) {
        val userLogger = Logger.withTag("User")
        val dataApi = ApiClient.createDataApi()
        dataApi.getMedalList().enqueue(MedalListCallback(userLogger, queryResultListener))
    }


    private class UserDataCallback : ApiResponseCallback<UserData>("我的-标签页数据") {
        /**
         * A failure always carries null data, with the cause only in the message.
         */
        fun reportUserDataFailure(message: String) = broadcaster.onUserData(QueryState.Failure, message, null)

        override fun onSuccess(data: UserData?) {
            // A success response with null data is still reported as a Failure with "server has no
            // data".
            if (data != null) broadcaster.onUserData(QueryState.Success, "查询成功", data)
            else reportUserDataFailure("server has no data")
        }

        override fun onHttpError(httpCode: Int, errorMsg: String?) = reportUserDataFailure("$tag failed by http : $httpCode : $errorMsg")

        override fun onServerError(serverCode: Int, message: String?) = reportUserDataFailure("$tag failed by server : $serverCode : $message")
    }

    private class MedalListCallback(logger: Logger2.Logger, private val resultListener: ResultCallback<List<MedalConfig>>) : LoggingCallback<List<MedalConfig>>(logger,"查询勋章列表") {
        override fun onSuccess(data: List<MedalConfig>?) {
            // For a null or empty list, only a debug log is written and resultListener is never
            // called.
            if (data.isNullOrEmpty()) {
                Log.d("User", "$tag 列表空")
            } else {
                resultListener.onSuccess(data)
            }
        }
    }


    /**
     * label goes to the base class and is also kept for this class's failure messages.
     */
    private class RankingCallback(private val label: String) : ApiResponseCallback<Ranking>(label) {

        private fun reportFailure(message: String) = broadcaster.onRanking(QueryState.Failure, message, null)
        override fun onHttpError(httpCode: Int, errorMsg: String) = reportFailure("$label failed by http : $httpCode : $errorMsg")
        override fun onServerError(serverCode: Int, errorMsg: String) = reportFailure("$label failed by server : $serverCode : $errorMsg")

        /**
         * Same null rule as UserDataCallback: a missing Ranking becomes a Failure.
         */
        override fun onSuccess(ranking: Ranking?) {
            if (ranking != null) broadcaster.onRanking(QueryState.Success, "查询成功", ranking)
            else reportFailure("server has no data")
        }
    }

}
