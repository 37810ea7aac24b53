package unnamed

import android.app.Application
import android.content.Context
import com.jieli.component.ActivityManager

/**
 * The app-wide entry to the watch SDK. HealthApplication attaches it first thing in onCreate.
 */
class MiviRaSdk private constructor() {

    lateinit var application: Application
        private set

    /**
     * Keeps the application and lets ActivityManager follow the app's activities, so its top
     * activity is the one in front.
     */
    fun attach(application: Application) {
        this.application = application
        application.registerActivityLifecycleCallbacks(ActivityManager.getInstance())
    }

    fun getContext(): Context = application

    companion object {
        private val sdk = MiviRaSdk()

        @JvmStatic
        fun getInstance(): MiviRaSdk = sdk
    }
}
