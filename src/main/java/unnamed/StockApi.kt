/*
 * Retrofit service with a suspending GET to the hs endpoint, sending gid and key as query
 * parameters.
 */
package unnamed

import com.mivira.sdk.bean.stock.StockInfo
import com.mivira.sdk.bean.stock.StockResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface StockApi {
    @GET("hs")
    suspend fun fetchStockList(
        @Query("gid") gid: String,
        @Query("key") key: String
    ): StockResponse<List<StockInfo>>
}
