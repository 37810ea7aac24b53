/*
 * Declares Retrofit calls that each take a full URL through @Url, so no base path is joined to it.
 * Posts and downloads return RxJava Observables of the raw body; head returns a plain Call.
 */
package unnamed

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The raw calls HttpDownloader makes; every url is absolute. */
interface HttpService {
    @POST
    fun postForm(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    @POST
    fun postBody(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /** range is a Range header value such as "bytes=400-". */
    @Streaming
    @GET
    fun downloadRange(@Url url: String, @Header("Range") range: String): Observable<ResponseBody>

    @HEAD
    fun head(@Url url: String): Call<Void>
}
