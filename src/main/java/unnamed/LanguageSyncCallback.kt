/*
 * Watch callback that sends the app's current language index to the watch once system init reports
 * state 0. It skips the send during OTA, or when the locale has no index.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import java.util.Locale

class LanguageSyncCallback : OnWatchCallback() {
    override fun onWatchSystemInit(state: Int) {
        super.onWatchSystemInit(state)

        AppLog.tag("Language").write(4, "SyncLanguageFromPhoneToWatchTask.onWatchSystemInit")

        // Only state 0 triggers a sync; other states are just logged.
        if (state == 0) {
            syncLanguageToWatch()
        }
    }

    fun syncLanguageToWatch() {
        if (RcspManager.getInstance().isOta) {
            AppLog.tag("Language").write(4, "SyncLanguage when OTA, return")
            return
        }

        val language: Locale = LocaleUtils.getAppLanguage().also {
            AppLog.tag("Language").write(4, "当前语种 = $it")
        }
        val languageIndex = LocaleUtils.languageIndex(language).also {
            AppLog.tag("Language").write(4, "SyncLanguage index = $it")
        } ?: return
        CommandSender.instance.send("同步语言设置", LanguageCommands.instance.build(languageIndex))
    }
}
