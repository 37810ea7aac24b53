/*
 * Retrofit endpoints for sport records. An upload sends the record as the request body. A paged
 * query takes sn, page number and page size. A monthly list is filtered by sport type. The upload
 * and the monthly list return Calls for the caller to run, while the paged query suspends.
 */
package unnamed

import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.ui.sport.PagedSportRecord
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import com.mivira.sdk.bean.ui.sport.UploadSportRecord
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SportRecordApi {
    @POST("watch/app/sport/uploadSportData")
    fun uploadSportRecord(@Body sportRecord: UploadSportRecord): Call<BaseResponse<Any>>

    @GET("watch/app/sport/pageListSportData")
    suspend fun pageSportRecords(@Query("sn") sn: String, @Query("pageNum") page: Int, @Query("pageSize") pageSize: Int): BaseResponse<PagedSportRecord>

    @GET("watch/app/sport/getSportDataList")
    fun fetchSportDataList(@Query("sn") sn: String, @Query("month") month: String, @Query("sportType") sportType: Int): Call<BaseResponse<List<SportRecordDetail>>>

}
