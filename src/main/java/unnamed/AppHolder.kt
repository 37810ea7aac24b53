/*
 * Every accessor forwards to AppConfig2's attached application, so all of them throw until
 * HealthApplication attaches it. The JvmName annotations keep the property getters from clashing
 * on the JVM with the functions of the same names.
 */
package unnamed

import android.app.Application
import android.content.Context

/**
 * App-wide access to the application and to the view models shared by all screens. The
 * application is the one HealthApplication attaches to AppConfig2.
 */
object AppHolder {

    @JvmField
    val instance: AppHolder = this

    @JvmField
    val holder: AppHolder = this

    @JvmStatic
    fun getInstance(): AppHolder = this

    fun instance(): AppHolder = this

    fun get(): AppHolder = this

    /**
     * The callers use property and getter-style names alike, so each is offered.
     */
    val application: Application
        @JvmName("currentApplication") get() = AppConfig2.instance.application

    fun application(): Application = application

    fun getApplication(): Application = application

    val context: Context
        @JvmName("currentContext") get() = application

    fun getContext(): Context = application

    fun getAppContext(): Context = application.applicationContext

    /**
     * One chat view model for the whole app, so the chat keeps its state across screens.
     */
    private val chatAi: ChatAiViewModel by lazy { ChatAiViewModel(application) }

    /**
     * Built on first request with the application and then shared; it is tied to no screen's
     * lifecycle, so it lives as long as the process.
     */
    fun getChatAiViewModel(): ChatAiViewModel = chatAi

    /** The account side (logout, cache, medals); its callers name it so. */
    fun getWatchManager(): UserAccountManager = UserAccountManager

    fun watchConnection(): UserAccountManager = UserAccountManager
}
