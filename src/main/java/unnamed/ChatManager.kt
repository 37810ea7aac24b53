/*
 * Numbers dialogues from 1 in creation order and keeps them until release, which cancels every one
 * and empties the map without resetting the ids. Audio writes and stream closes log failures
 * instead of throwing, so a failing file does not stop the caller. The reply request and the
 * decoding go through the shared AiChatStream and OpusDecoder, after the dialogue's callback or
 * listener is set.
 */
package unnamed

import com.jieli.jl_audio_decode.opus.OpusManager
import java.io.File

/**
 * Runs the chat dialogues of the AI chat screen: makes them, keeps them by id, writes their
 * recorded audio, has it decoded and asks the AI through the server stream.
 */
class ChatManager(opusManager: OpusManager?) {

    private val dialogues = LinkedHashMap<Int, ChatDialogue>()
    private val chatStream = AiChatStream()
    private val opusDecoder = OpusDecoder(opusManager)
    private var nextId = 0

    @Synchronized
    fun createChatObject(sn: String): ChatDialogue {
        // All dialogues write their files under the chat folder of the app cache.
        val dir = File(AppHolder.getAppContext().cacheDir, "chat")
        val dialogue = ChatDialogue(++nextId, sn, dir)
        dialogues[dialogue.id] = dialogue
        return dialogue
    }

    @Synchronized
    fun getChatObject(id: Int): ChatDialogue? = dialogues[id]

    fun requestAiResponse(dialogue: ChatDialogue, callback: AiChatStream.ChatCallback) {
        dialogue.callback = callback
        chatStream.preCheckChat(dialogue)
    }

    fun writeVoiceData(dialogue: ChatDialogue?, bytes: ByteArray) {
        try {
            dialogue?.writeVoiceData(bytes)
        } catch (e: Exception) {
            AppLogger.getInstance().log(6, "writeVoiceData : ${e.message}")
        }
    }

    fun closeMediaStreams(dialogue: ChatDialogue?) {
        try {
            dialogue?.closeStreams()
        } catch (e: Exception) {
            AppLogger.getInstance().log(6, "closeMediaStreams : ${e.message}")
        }
    }

    fun recognizeOpusStream(dialogue: ChatDialogue, listener: OpusDecoder.DecodeListener) {
        dialogue.listener = listener
        opusDecoder.decode(dialogue)
    }

    /** The dialogue's open reply stream is closed; its late callbacks see isCancelled. */
    fun cancelChat(dialogue: ChatDialogue?) {
        dialogue ?: return
        // The flag is set before the event source is cancelled, so callbacks triggered by the
        // cancel already see it.
        dialogue.isCancelled = true
        dialogue.eventSource?.cancel()
        closeMediaStreams(dialogue)
    }

    @Synchronized
    fun release() {
        dialogues.values.forEach { cancelChat(it) }
        dialogues.clear()
    }
}
