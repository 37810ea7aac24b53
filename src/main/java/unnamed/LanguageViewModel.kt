/*
 * The handler is registered with CustomCmdDispatcher on construction and removed in onCleared, so
 * the watch's reply reaches this model only while it lives. applyLocale checks the connection,
 * resolves the follow-system choice to the device locale, maps it to a watch index and sends the
 * command. The answer arrives later through onLanguageSet.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/**
 * Sends a chosen language to the watch (FF 10 index) and posts the outcome to resultLiveData:
 * 1 no watch connected, 2 the watch took it, 3 the watch refused it (or does not know it).
 */
class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * postValue works from any thread; when values are posted in quick succession, observers may
     * receive only the last one.
     */
    val resultLiveData = MutableLiveData<Int>()

    private val languageSetHandler = object : LanguageSetHandler() {
        override fun onLanguageSet(result: Byte, value: Byte) {
            // A result byte of 0 counts as success and any other byte as a refusal; value is not
            // used.
            resultLiveData.postValue(if (result.toInt() == 0) RESULT_SUCCESS else RESULT_REFUSED)
        }
    }

    init {
        CustomCmdDispatcher.registerReceiver(languageSetHandler)
    }

    fun applyLocale(locale: Locale) {
        if (!RcspManager.getInstance().isConnected) {
            resultLiveData.postValue(RESULT_NOT_CONNECTED)
            return
        }
        val target = if (MultiLanguages.isSameLanguage(locale, MultiLanguages.AUTO)) LocaleUtils.getSystemLocale() else locale
        val index = MultiLanguages.watchIndex(target)
        if (index == null) {
            resultLiveData.postValue(RESULT_REFUSED)
            return
        }
        instance().log(3, "设置手表语言 : $target -> $index")
        CommandSender.send("设置语言", LanguageCommands.instance.build(index))
    }

    override fun onCleared() {
        CustomCmdDispatcher.unregisterReceiver(languageSetHandler)
        super.onCleared()
    }

    companion object {
        const val RESULT_NOT_CONNECTED = 1
        const val RESULT_SUCCESS = 2
        const val RESULT_REFUSED = 3

        private val logger = Logger.tag("Language")

        /** The language log. */
        @JvmStatic
        fun instance(): Logger.TagLogger = logger
    }
}
