/*
 * A singleton front that returns itself and fetches the user cache from MiviRaSdk on each call.
 */
package unnamed

/** The application's shared state as some screens reach it: the saved user and app data. */
object MainApplication {

    @JvmStatic
    fun getInstance(): MainApplication = this

    fun getAppDataViewModel(): AppDataViewModel = MiviRaSdk.getInstance().userCache()
}
