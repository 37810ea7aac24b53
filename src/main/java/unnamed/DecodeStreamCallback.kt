/*
 * Relays Opus-to-PCM decoder events to an optional DecodeListener for one ChatDialogue. Start,
 * completion and errors are logged and forwarded, while stream chunks are only logged.
 */
package unnamed

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback
import java.io.File

class DecodeStreamCallback (
    private val listener: OpusDecoder.DecodeListener?,
    private val chatDialogue: ChatDialogue,
    private val pcmPath: String
) : OnDecodeStreamCallback {
    override fun onStart() {
        AppLogger.getInstance().log(4, "解析pcm 开始")
        listener?.onDecodeStart(chatDialogue)    }

    override fun onComplete(path: String?) {
        AppLogger.getInstance().log(4, "解析pcm 完成 : $path")
        try {
            // The file reported to the listener is built from the pcmPath given at construction,
            // not from the path passed to onComplete.
            val pcmFile = File(pcmPath)
            listener?.onDecodeComplete(chatDialogue, pcmFile)
        } catch (e: Exception) {
            AppLogger.getInstance().log(6, "解析pcm异常 : ${e.message}")
            listener?.onDecodeError(chatDialogue, e)
        }
    }

    override fun onDecodeStream(bytes: ByteArray?) {
        // Null or empty chunks are skipped, so nothing is logged for them.
        if (bytes == null || bytes.isEmpty()) return
        AppLogger.getInstance().log(4, "解析pcm : ${HexUtils.toHex(bytes)}")
    }

    override fun onError(code: Int, message: String?) {
        AppLogger.getInstance().log(4, "解析pcm 异常 : $code : $message")
        // The listener gets a new Exception built from the message only; the numeric code appears
        // only in the log.
        listener?.onDecodeError(chatDialogue, Exception(message))
    }
}
