/*
 * Starts decoding a dialogue's Opus file into its PCM path. Progress is reported to the dialogue's
 * listener through DecodeStreamCallback.
 */
package unnamed

import com.jieli.jl_audio_decode.opus.OpusManager
import java.io.File

class OpusDecoder (val opusManager: OpusManager?) : BaseChatService() {


    interface DecodeListener {
        fun onDecodeStart(chatDialogue: ChatDialogue)
        fun onDecodeError(chatDialogue: ChatDialogue, e: Exception)
        fun onDecodeComplete(chatDialogue: ChatDialogue, file: File)
    }

    fun decodeDialogue(chatDialogue: ChatDialogue) {
        val audioPath = chatDialogue.opusPath
        val decodePath = chatDialogue.pcmPath
        // If either path is empty, or opusManager is null, the method returns without any listener
        // callback.
        if (audioPath.isEmpty() || decodePath.isEmpty()) {
            return
        }
        val decodeListener = chatDialogue.listener
        opusManager?.run {
            decodeFile(audioPath, decodePath, DecodeStreamCallback(decodeListener, chatDialogue, decodePath))
        }
    }

    override fun decode(chatDialogue: ChatDialogue) {
        decodeDialogue(chatDialogue)
    }

}
