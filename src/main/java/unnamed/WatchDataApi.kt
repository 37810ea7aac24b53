/*
 * Declares Retrofit GET endpoints under watch/app/data for devices, health and sport data, the
 * sport algorithm config, user data, rankings, medals, help guides and weather. Every result is
 * wrapped in BaseResponse. Methods that return Call are run by the caller with execute or enqueue,
 * while suspend methods return the response directly inside a coroutine. Health info and sport
 * info each have both forms, and only the suspend forms send an sn query.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.server.BaseResponse
import com.mivira.sdk.bean.server.health.HealthDataResp
import com.mivira.sdk.bean.sport.algorithm.SportAlgorithmConfig
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.mine.MedalConfig
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.ui.mine.RankingList
import com.mivira.sdk.bean.ui.mine.UsageGuideline
import com.mivira.sdk.bean.user.UserData
import com.mivira.sdk.bean.weather.Weather
import com.mivira.sdk.bean.weather.WeatherRange
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Watch Data API Interface
 */
interface WatchDataApi {

  @GET("watch/app/data/getDeviceInfo")
  fun getDeviceInfo(): Call<BaseResponse<List<MiviRaDevice>>>

  @GET("watch/app/data/getHealthInfo")
  fun getHealthInfoCall(): Call<BaseResponse<HealthDataResp>>

  /**
   * Get health data from server
   */
  @GET("watch/app/data/getHealthInfo")
  suspend fun getHealthInfo(@Query("sn") sn: String): BaseResponse<HealthDataResp>

  @GET("watch/app/data/getSportInfo")
  fun getSportInfoCall(): Call<BaseResponse<List<SportDataTotal>>>

  /**
   * Get sport data from server
   */
  @GET("watch/app/data/getSportInfo")
  suspend fun getSportInfo(@Query("sn") sn: String?): BaseResponse<List<SportDataTotal>>

  @GET("watch/app/data/getSportAlgorithmConfig")
  fun getSportAlgorithmConfig(): Call<BaseResponse<SportAlgorithmConfig>>

  @GET("watch/app/data/getMyData")
  fun getMyData(): Call<BaseResponse<UserData>>

  /**
   * cid and queryDay are sent as query parameters; queryDay is passed as the caller gives it.
   */
  @GET("watch/app/data/getMyRanking")
  fun getMyRanking(
    @Query("cid") cid: Int,
    @Query("queryDay") queryDay: String
  ): Call<BaseResponse<Ranking>>

  @GET("watch/app/data/getMedalList")
  fun getMedalList(): Call<BaseResponse<List<MedalConfig>>>

  /**
   * Pages the ranking list for one queryDay, using pageNum and pageSize as given.
   */
  @GET("watch/app/data/getRankingList")
  suspend fun getRankingList(
    @Query("pageNum") pageNum: Int,
    @Query("pageSize") pageSize: Int,
    @Query("queryDay") queryDay: String
  ): BaseResponse<RankingList>

  @GET("watch/app/data/helpGuideList")
  suspend fun getHelpGuideList(): BaseResponse<List<UsageGuideline>>

  /**
   * Current weather is looked up by latitude and longitude query values.
   */
  @GET("watch/app/data/queryNowWeather")
  suspend fun queryNowWeather(
    @Query("lat") lat: Double,
    @Query("lon") lon: Double
  ): BaseResponse<Weather>

  /**
   * Takes the same coordinates as queryNowWeather but returns a WeatherRange.
   */
  @GET("watch/app/data/query7DaysWeather")
  suspend fun query7DaysWeather(
    @Query("lat") lat: Double,
    @Query("lon") lon: Double
  ): BaseResponse<WeatherRange>
}
