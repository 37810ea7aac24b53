/*
 * Runs HTTP requests through one shared Retrofit service and delivers the results to a
 * ResultCallback on the main thread. Form, JSON and multipart builders become POST calls, and
 * file-save builders become downloads. A download can end early when its getPath() value matches
 * the MD5 of the file already on disk, or it can resume from a partial file by using a HEAD
 * request and a Range header. Each observable is mapped by ResponseBodyMapper, retried according
 * to the global settings and subscribed with an ObserverCallbackWrapper. When the request source
 * is an ActivityOwner, the subscription is bound to ON_DESTROY. The single instance is created
 * lazily.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import cn.hutool.crypto.SecureUtil
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

public class HttpDownloader private constructor() {
    /**
     * The client is built from the global settings' OkHttp builder, and those settings are read
     * when the singleton is created.
     */
    private val httpClient: OkHttpClient = RxHttpSettings.settings.config().okHttpBuilder().build()
    /**
     * Retrofit requires a base URL, but every service call below is given the request's own URL.
     */
    private val retrofit: Retrofit =
        Retrofit.Builder().client(httpClient).addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("http://example.com").build()
    private val service: HttpService = retrofit.create(HttpService::class.java)

    public fun newDownloadTask(context: Context): FileSaveBuilder {
        return FileSaveBuilder(context)
    }

    public fun <T> execute(request: RequestBuilder2, callback: ResultCallback<T>) {
        // Each builder type gets its own observable. Any other builder type yields null, so
        // nothing runs and the callback is never called.
        val observable = when (request) {
            is FormRequestBuilder -> service.postForm(request.requestUrl, request.buildRequestBody()!!)
            is JsonRequestBuilder -> service.postBody(request.requestUrl, request.buildRequestBody()!!)
            is MultipartParams -> service.postBody(request.requestUrl, request.buildRequestBody()!!)
            is FileSaveBuilder -> {
                val fileSaveBuilder = request as FileSaveBuilder
                val file = File(fileSaveBuilder.getDir(), fileSaveBuilder.getFileName())
                val downloadInfo = DownloadInfo(request.requestUrl, fileSaveBuilder.getDir(), fileSaveBuilder.getFileName())
                // A complete file with a matching MD5 is reported as already downloaded
                if (!TextUtils.isEmpty(fileSaveBuilder.getPath()) && file.exists()) {
                    val fileMd5 = SecureUtil.md5(file)
                    // The comparison ignores case. On a match, both sizes are set to the file
                    // length and onStart then onSuccess run at once on the caller's thread, with
                    // no network call.
                    if (fileSaveBuilder.getPath().equals(fileMd5, true)) {
                        downloadInfo.totalSize = file.length()
                        downloadInfo.downloadedSize = file.length()
                        callback.onStart()
                        callback.onSuccess(downloadInfo as T)
                        return
                    }
                }
                // In overwrite mode the download resumes by byte range. Otherwise the whole file
                // is fetched with a plain download call.
                if (fileSaveBuilder.isOverwrite()) {
                    Observable.just(request.requestUrl)
                        .flatMap(object : Function<String, Observable<Long>> {
                            override fun apply(url: String): Observable<Long> {
                                // This is a blocking HEAD request, and it runs on the io scheduler
                                // set by the subscribeOn below. A result of -1 means the length is
                                // unknown.
                                val length = fetchContentLength(url)
                                // Resume from the partial file, or start over if it is not shorter than the remote one
                                val range = if (file.exists()) {
                                    // For example, a local file of 400 bytes with a remote length
                                    // of 1000 resumes at 400. A local file of 1000 bytes, or an
                                    // unknown length of -1, deletes the file and restarts at 0.
                                    if (length != -1L && file.length() < length) {
                                        file.length()
                                    } else {
                                        file.delete()
                                        0L
                                    }
                                } else {
                                    0L
                                }
                                return Observable.just(range)
                            }
                        })
                        .flatMap(object : Function<Long, Observable<ResponseBody>> {
                            override fun apply(position: Long): Observable<ResponseBody> {
                                // The Range header is open-ended, so position 400 sends
                                // "bytes=400-".
                                return service.downloadRange(
                                    request.requestUrl,
                                    String.format("bytes=%d-", position)
                                )
                            }
                        })
                        .subscribeOn(Schedulers.io())
                } else {
                    service.download(request.requestUrl)
                }
            }
            else -> null
        }
        if (observable != null) {
            // The body is parsed inside map on an io thread. A retry resubscribes the whole
            // upstream, so in overwrite mode the HEAD request and the range are worked out again
            // from the file as it is at that moment.
            observable.map(ResponseBodyMapper(request, callback))
                .retryWhen(RetryWithDelay(RxHttpSettings.settings.config().retryCount(), RxHttpSettings.settings.config().retryDelay()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .run {
                    // For an ActivityOwner source, the subscription is disposed on ON_DESTROY, so
                    // no callbacks arrive after the activity is destroyed.
                    if (request.getSource() is ActivityOwner) {
                        `as`(AutoDisposers.autoDisposable(LifecycleScopes.from(request.getSource() as ActivityOwner,
                            Lifecycle.Event.ON_DESTROY))).subscribe(ObserverCallbackWrapper(callback, request.tagOrDefault))
                    } else {
                        subscribe(ObserverCallbackWrapper(callback, request.tagOrDefault))
                    }
                }
        }
    }

    /**
     * Returns the Content-Length of a synchronous HEAD request, or -1 when the request fails or
     * the header is empty. A non-numeric header throws, which fails the stream.
     */
    private fun fetchContentLength(url: String): Long {
        val response: Response<Void> = service.head(url).execute()
        if (response.isSuccessful) {
            val contentLengthStr = response.headers().get("Content-Length")
            if (!TextUtils.isEmpty(contentLengthStr)) {
                return contentLengthStr!!.toLong()
            }
        }
        return -1L
    }



    /**
     * The instance is created when this holder is first initialised, which happens on the first
     * getInstance call.
     */
    private object SingletonHolder {
        internal val instance = HttpDownloader()
    }

    public companion object {
        public fun getInstance(): HttpDownloader {
            return SingletonHolder.instance
        }
    }

}
