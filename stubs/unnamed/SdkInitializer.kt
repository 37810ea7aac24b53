// Stand-in for an outside SDK that the app starts only once the privacy agreement is accepted,
// registered with its app id and a debug flag (PrivacyViewModel passes the placeholder
// "YOUR_APP_ID"). Which SDK it was can't be read from the code and none is served; written from
// the one call: it keeps the registration and logs it.
package unnamed

import android.app.Application
import android.util.Log

object SdkInitializer {

    @Volatile
    private var appId: String? = null

    @Volatile
    private var isDebug: Boolean = false

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application, appId: String, debug: Boolean) {
        this.application = application
        this.appId = appId
        this.isDebug = debug
        Log.i("SdkInitializer", "initialised for ${application.packageName} with app id $appId, debug $debug")
    }
}
