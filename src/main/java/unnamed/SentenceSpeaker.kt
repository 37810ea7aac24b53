/*
 * Speaks text sentences through the iFlytek speech synthesizer one at a time and queues sentences
 * per key while audio is playing. init creates and configures the synthesizer, and enqueue does
 * nothing until init succeeds. release stops the synthesizer and drops it. enqueue speaks a
 * sentence at once when the synthesizer is idle and otherwise adds it to that key's queue. Each
 * completion callback reports to SpeakListener and then starts the next pending sentence. stop
 * clears every queue and halts the current speech.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.voicedemo.SpeechApp
import java.util.HashMap
import java.util.LinkedList

/**
 * TTS音频播放引擎
 */
class SentenceSpeaker(private val context: Context, private val speakListener: SpeakListener) {

    /**
     * applyParams sets the cloud engine, voice, speed, pitch and volume only when this is "cloud".
     */
    private var engineType = "cloud"
    private var voiceName = "xiaoyan"
    /**
     * Maps each key to a FIFO queue of sentences waiting for the current speech to end.
     */
    private val pendingSentences = HashMap<Int, LinkedList<Sentence>>()
    private val initListener = SynthesizerInitListener()
    private var synthesizer: SpeechSynthesizer? = null

    fun init(): Boolean {
        SpeechApp.initializeMsc(context)
        return try {
            // A null synthesizer makes init return false, and every later enqueue is ignored.
            val synth: SpeechSynthesizer? = SpeechSynthesizer.createSynthesizer(context, initListener)
            if (synth != null) {
                synth.applyParams()
            }
            synthesizer = synth
            LogUtil.logger.log(Log.INFO, "SentencesSpeech.initSynthesizer() synthesizer = $synthesizer")
            synthesizer != null
        } catch (e: Exception) {
            LogUtil.logger.log(Log.INFO, "SentencesSpeech.initSynthesizer() exception", e)
            false
        }
    }

    fun release() {
        val synth = synthesizer
        if (synth != null) {
            synth.stopSpeaking()
            synth.destroy()
        }
        // After release, enqueue and speak return early until init is called again.
        synthesizer = null
    }

    private fun SpeechSynthesizer.applyParams() {
        // 清空参数
        setParameter("params", null)
        // 设置合成
        if (engineType == "cloud") {
            // 设置使用云端引擎
            setParameter("engine_type", "cloud")
            setParameter("tts_data_notify", "1")

            // 设置发音人
            setParameter("voice_name", voiceName)
            // 设置合成语速
            setParameter("speed", "50")
            // 设置合成音调
            setParameter("pitch", "50")
            // 设置合成音量
            setParameter("volume", "50")
        }

        // 设置播放器音频流类型
        setParameter("stream_type", "3")

        // 设置播放合成音频打断音乐播放
        setParameter("request_audio_focus", "false")
        // 设置音频保存路径
        val externalFilesDir = context.getExternalFilesDir("msc") ?: return
        // Reached only when the external files dir exists; otherwise the audio path is not set,
        // but all earlier parameters stay applied.
        setParameter("audio_format", "pcm")
        setParameter("tts_audio_path", externalFilesDir.absolutePath + "/tts.pcm")
    }

    fun enqueue(key: Int, index: Int, text: String) {
        val synth = synthesizer ?: return
        val sentence = Sentence(key, index, text)
        // Example: while key 1's sentence plays, enqueue(1, 1, …) and enqueue(2, 0, …) are both
        // queued, and when it completes, key 1's sentence is spoken before key 2's.
        if (synth.isSpeaking) {
            pendingSentences.getOrPut(key) { LinkedList() }.addLast(sentence)
        } else {
            speak(sentence)
        }
    }

    private fun speak(sentence: Sentence) {
        val synth = synthesizer ?: return
        val text = sentence.text
        // The listener is told just before startSpeaking, not when a sentence is added to a
        // pending queue.
        speakListener.onSentenceQueued(sentence)
        val callback = SynthesizerCallback(sentence)
        val speak = synth.startSpeaking(text, callback)
        LogUtil.logger.log(Log.DEBUG, "SpeechSynthesizer speak = $speak, sentence = $sentence")
        // A nonzero result is only logged, and the listener receives no failure call from this
        // path.
        if (0 != speak) {
            LogUtil.logger.log(Log.DEBUG, "SpeechSynthesizer speak error")
        }
    }

    fun stop() {
        // The queues are cleared before stopping, so a completion callback that fires finds
        // nothing to play next.
        pendingSentences.clear()
        synthesizer?.stopSpeaking()
    }

    private inner class SynthesizerCallback(private val sentenceInfo: Sentence) : SynthesizerListener {

        override fun onSpeakBegin() {
            LogUtil.logger.log(Log.DEBUG, "tts onSpeakBegin")
            speakListener.onSpeakBegan(sentenceInfo)
        }

        override fun onSpeakPaused() {
            LogUtil.logger.log(Log.DEBUG, "tts onSpeakPaused")
        }

        override fun onSpeakResumed() {
            LogUtil.logger.log(Log.DEBUG, "tts onSpeakResumed")
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}

        override fun onBufferProgress(
            percent: Int,
            beginPos: Int,
            endPos: Int,
            info: String?
        ) {
        }

        override fun onCompleted(error: SpeechError?) {
            LogUtil.logger.log(Log.DEBUG, "tts onCompleted")
            if (error != null) {
                LogUtil.logger.log(Log.DEBUG, "tts error = " + error.getPlainDescription(true))
                // The SpeechError is passed on as the Exception argument of onSpeakFailed.
                speakListener.onSpeakFailed(sentenceInfo, error)
            } else {
                speakListener.onSpeakCompleted(sentenceInfo)
            }
            // The same key's queue advances first; when it is empty, another key's queue is played.
            val queue = pendingSentences[sentenceInfo.key]?.takeIf { it.isNotEmpty() }
                ?: pendingSentences.values.firstOrNull { it.isNotEmpty() } ?: return
            val pendingSentence = queue.removeFirstOrNull() ?: return
            speak(pendingSentence)
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
    }

    /**
     * Only logs the init code, so the result of init reflects synthesizer creation and not this
     * code.
     */
    class SynthesizerInitListener : InitListener {
        override fun onInit(code: Int) {
            LogUtil.logger.log(Log.DEBUG, "SpeechSynthesizer init() code = $code")
            if (code != 0) {
                LogUtil.logger.log(Log.DEBUG, "SpeechSynthesizer failure")
            }
        }
    }

    /**
     * For each spoken sentence the calls come in this order: onSentenceQueued, onSpeakBegan, then
     * either onSpeakCompleted or onSpeakFailed.
     */
    interface SpeakListener {

        fun onSpeakBegan(sentence: Sentence)

        fun onSpeakCompleted(sentence: Sentence)

        fun onSpeakFailed(sentence: Sentence, exception: Exception)

        fun onSentenceQueued(sentence: Sentence)
    }
}
