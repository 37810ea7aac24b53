/*
 * Holds one Config, created on first use and shared by the whole process: an OkHttp builder with
 * 20-second connect, read and write timeouts, a retry count of 3 and a retry delay of 1000 ms.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Settings of the requests HttpDownloader runs: the OkHttp client they use, and how many times and
 * after how long a failed request is retried.
 */
class RxHttpSettings private constructor() {
    private val config = Config()

    fun config(): Config = config

    class Config internal constructor() {
        /**
         * Every caller gets this same builder, so a change made through okHttpBuilder() applies to
         * all clients built from it afterwards.
         */
        private val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)

        fun okHttpBuilder(): OkHttpClient.Builder = okHttpBuilder

        fun retryCount(): Int = 3

        /** Milliseconds between a failure and the retry. */
        fun retryDelay(): Long = 1000L
    }

    companion object {
        @JvmStatic
        val settings: RxHttpSettings by lazy { RxHttpSettings() }
    }
}
