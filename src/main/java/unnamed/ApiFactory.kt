/*
 * Only forwards to ApiClient, so each call gets a service built on the current base URL and token;
 * getHealthApi and createHealthDataApi return the same kind.
 */
package unnamed

/**
 * Hands out the app server's APIs, as ApiClient builds them.
 */
object ApiFactory {

    /**
     * The 4G watch's calls (fence, position, sport trace) are on ApiService.
     */
    @JvmStatic
    fun create4GApi(): ApiService = ApiClient.getService()

    @JvmStatic
    fun createDataApi(): WatchDataApi = ApiClient.createDataApi()

    @JvmStatic
    fun createDeviceApi(): DeviceApi = ApiClient.createDeviceApi()

    @JvmStatic
    fun createHealthDataApi(): HealthDataApi2 = ApiClient.createHealthDataApi()

    @JvmStatic
    fun getHealthApi(): HealthDataApi2 = ApiClient.createHealthDataApi()
}
