/*
 * Every accessor returns this same object or forwards elsewhere. application comes from
 * AppConfig2, so it throws until HealthApplication attaches it, and appType reads ServiceLocator
 * at each call.
 */
package unnamed

import android.app.Application

/**
 * The application and the app type, for code outside any screen.
 */
object AppConfig {

    @JvmField
    val instance: AppConfig = this

    @JvmStatic
    fun getInstance(): AppConfig = this

    fun get(): AppConfig = this

    /** The app's session (SessionStore). */
    fun getSession(): SessionStore = SessionStore

    val application: Application
        get() = AppConfig2.instance.application

    /** The AppType code of this app (UserSession.status). */
    val appType: Int
        get() = ServiceLocator.logger.status
}
