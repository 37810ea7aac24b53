/*
 * Wraps a speech recognizer for dictation from the microphone or from an audio file, and reports
 * each session's final text or error through ResultListener. init must succeed first; every start,
 * stop or destroy call returns silently while the recognizer is null. Each start applies the same
 * parameter set and listens with a new RecognizerCallback carrying the caller's session id, so
 * results and errors are tagged with their session. In json mode the callback parses each partial
 * result and delivers the joined text only with the last one.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.speech.util.JsonParser
import com.iflytek.voicedemo.SpeechApp
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * IAT 听写辅助类
 *
 * 封装语音识别，并通过 [ResultListener] 回调识别结果和识别错误。
 */
class SpeechRecognizerHelper(private val context: Context,
                             private val listener: ResultListener) {
    private val resultMap: HashMap<String, String> = LinkedHashMap()

    /**
     * The result format sent to the recognizer and checked again in onResult. The value "json"
     * routes results through parseResult.
     */
    private var resultType = "json"
    private var engineType = "cloud"
    private var recognizer: SpeechRecognizer? = null
    private val resultBuffer = StringBuffer()
    private val initListener: InitListener = SpeechInitListener()


    /**
     * One instance is created per listening session. parseBuilder belongs to that instance, so
     * text from one session never mixes into another's.
     */
    inner class RecognizerCallback(private val sessionId: Int) : RecognizerListener {
        private val parseBuilder = StringBuilder()

        override fun onBeginOfSpeech() {
            AppLogger.getInstance().log(Log.DEBUG, "onBeginOfSpeech")
        }

        override fun onEndOfSpeech() {
            AppLogger.getInstance().log(Log.DEBUG, "onEndOfSpeech")
        }

        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            if (null == results) {
                return
            }

            val text = results.resultString
            AppLogger.getInstance().log(Log.DEBUG, "onResult : $text")

            if (isLast) {
                AppLogger.getInstance().log(Log.DEBUG, "onResult 结束")
            }

            // Partial texts accumulate in parseBuilder, and the listener gets one call with the
            // whole text when isLast is true. A result that parses to empty text adds nothing.
            if (resultType == "json") {
                val result: String = parseResult(text)
                parseBuilder.append(result)
                if (isLast) {
                    listener.onRecognizeResult(sessionId, parseBuilder.toString())
                }

            } else if (resultType == "plain") {
                resultBuffer.append(results.resultString)
            }

        }

        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        // A null error is dropped. Otherwise the SDK's description, or the text "null" when it has
        // none, is wrapped with code 1 and passed on with this session's id.
        override fun onError(error: SpeechError?) {
            error?.let {
                val e = ExtraBundleException(1,
                    it.getPlainDescription(true) ?: "null")
                AppLogger.getInstance().log(Log.DEBUG, "onError $e")
                listener.onRecognizeError(sessionId, e)
            }
        }
    }

    /**
     * Only logs the init code, so a failed init is not reported to callers. init judges success
     * solely by whether a recognizer object was created.
     */
    class SpeechInitListener : InitListener {
        override fun onInit(code: Int) {
            AppLogger.getInstance().log(Log.DEBUG, "SpeechRecognizer init() code = $code")
            if (code != ErrorCode.SUCCESS) {
                AppLogger.getInstance().log(Log.DEBUG, "SpeechRecognizer failure")
            }
        }
    }

    interface ResultListener {
        fun onRecognizeResult(sessionId: Int, result: String)

        fun onRecognizeError(sessionId: Int, error: ExtraBundleException)
    }

    fun isListening(): Boolean {
        return recognizer?.isListening ?: false
    }

    /**
     * Returns false if creating the recognizer throws or yields null. On success, the recognizer
     * is kept for the later start calls.
     */
    fun init(): Boolean {
        SpeechApp.initializeMsc(context)

        try {
            recognizer = SpeechRecognizer.createRecognizer(context, initListener)
            AppLogger.getInstance()
                .log(Log.INFO, "SpeechRecognize.initRecognizer() recognizer = $recognizer")
        } catch (e: Exception) {
            return false
        }

        return recognizer != null
    }

    /**
     * Resetting first keeps the file source set by startRecognizeFile from carrying into a later
     * microphone session.
     */
    fun setRecognizeParameters(speech: SpeechRecognizer) {
        // 清空参数
        speech.setParameter(SpeechConstant.PARAMS, null)

        // 设置识别引擎
        speech.setParameter(SpeechConstant.ENGINE_TYPE, engineType)
        speech.setParameter(SpeechConstant.RESULT_TYPE, resultType)

        // 设置语言
        speech.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
        // 设置语言区域
        speech.setParameter(SpeechConstant.ACCENT, "mandarin")
        AppLogger.getInstance()
            .log(Log.ERROR, "last language:" + speech.getParameter(SpeechConstant.LANGUAGE))

        // 设置语音前端点
        speech.setParameter(SpeechConstant.VAD_BOS, "4000")

        // 设置语音后端点
        speech.setParameter(SpeechConstant.VAD_EOS, "1000")

        // 设置标点符号
        speech.setParameter(SpeechConstant.ASR_PTT, "1")

        // 设置音频保存路径
        val sdcard = context.getExternalFilesDir("msc")
        // Audio saving is configured only when the app's external files directory is available.
        // Otherwise the session runs without saving audio.
        if (sdcard != null) {
            speech.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
            speech.setParameter(SpeechConstant.ASR_AUDIO_PATH, "${sdcard.absolutePath}/iat.wav")
        }

    }

    /**
     * Returns empty when the JSON cannot be parsed, lacks sn or has an empty sn, or when the
     * parser yields null. In every other case it returns the parsed text.
     */
    fun parseResult(result: String): String {
        var text = JsonParser.parseIatResult(result)
        var sn: String? = null
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(result)
            sn = resultJson.optString("sn")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        text = text ?: ""

        return if (sn.isNullOrEmpty()) "" else text
    }

    fun startVoiceInput(sessionId: Int) {
        AppLogger.getInstance()
            .log(Log.INFO, "SpeechRecognize.startVoiceSpeak() recognizer = $recognizer")

        val speech = recognizer ?: return

        AppLogger.getInstance().log(Log.DEBUG, "startVoiceSpeak : $sessionId")

        resultBuffer.setLength(0)
        resultMap.clear()

        setRecognizeParameters(speech)

        // 开始识别, 设置监听
        val ret = speech.startListening(RecognizerCallback(sessionId))

        // A failed start is only logged; the listener receives no error call.
        if (ret != ErrorCode.SUCCESS) {
            AppLogger.getInstance().log(Log.ERROR, "识别失败 : $ret")
        }
    }

    fun stopVoiceInput(sessionID: Int) {
        val speech = recognizer ?: return

        AppLogger.getInstance().log(Log.DEBUG, "stopVoiceSpeak : $sessionID")
        // Ends capture for the running session. sessionID is used only for logging.
        speech.stopListening()
    }

    /**
     * 开始音频转写，方法的调用应在init成功之后。
     *
     * @param pcmFile 音频文件，调用者请保证文件的路径有效可读。
     */
    fun startRecognizeFile(sessionId: Int, pcmFile: File) {
        val speech = recognizer ?: return
        resultMap.clear()

        setRecognizeParameters(speech)
        // These two parameters switch the input to the given file. They must come after
        // setRecognizeParameters, which clears all parameters.
        speech.setParameter(SpeechConstant.AUDIO_SOURCE, "-2")
        speech.setParameter(SpeechConstant.ASR_SOURCE_PATH, pcmFile.absolutePath)
        val ret = speech.startListening(RecognizerCallback(sessionId))
        AppLogger.getInstance().log(Log.DEBUG, "开始语音识别 : $sessionId : $ret")

        if (ret != ErrorCode.SUCCESS) {
            AppLogger.getInstance().log(Log.ERROR, "识别失败 : $ret")
        }
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Cancels any running session, then releases the recognizer. Afterwards, start and stop do
        // nothing until init succeeds again.
        recognizer?.apply {
            cancel()
            destroy()
        }
        recognizer = null
    }
}
