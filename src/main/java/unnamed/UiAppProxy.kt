/*
 * Keeps the Application in a process-wide instance that init creates, and also initialises DialogX
 * with it. getInstance then serves that instance to any thread, and both getters return the same
 * object.
 */
package unnamed

import android.app.Application
import android.content.Context

/**
 * Gives UI code without a context of its own the application; initialised once the privacy
 * agreement is accepted (PrivacyViewModel.initSdks).
 */
class UiAppProxy private constructor(private val application: Application) {

    fun getApplication(): Application = application

    fun getContext(): Context = application

    companion object {
        @Volatile
        private var instance: UiAppProxy? = null

        @JvmStatic
        fun init(application: Application) {
            // Each call replaces the instance, and @Volatile makes the new one visible to other
            // threads at once.
            instance = UiAppProxy(application)
            com.kongzue.dialogx.DialogX.init(application)
        }

        /** Fails when called before init. */
        @JvmStatic
        fun getInstance(): UiAppProxy =
            instance ?: throw IllegalStateException("UiAppProxy.init(application) has not been called")
    }
}
