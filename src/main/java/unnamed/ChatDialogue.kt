/*
 * Holds the state of one AI chat turn: the question text, the streamed reply and the audio files.
 * ChatManager fills in callback, listener and eventSource and sets isCancelled from other threads,
 * which is why the two flags are volatile. The opus stream must be opened with createOpusFile
 * before writeVoiceData, which otherwise drops the bytes, and closed with closeStreams.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import okhttp3.sse.EventSource

/**
 * One question and its AI reply. The question is the recognized (or typed) text, the reply is
 * streamed into [content] and cut into [sentenceList] for speech. The recorded audio goes to
 * [opusPath] and is decoded to [pcmPath] in [dir].
 */
class ChatDialogue(val id: Int, val sn: String, private val dir: File) {

    private val audioText = StringBuilder()
    private val pendingSentence = StringBuilder()
    private var opusStream: OutputStream? = null

    /** The AI reply received so far. */
    val content = StringBuilder()

    val sentenceList = ArrayList<String>()

    var callback: AiChatStream.ChatCallback? = null
    var listener: OpusDecoder.DecodeListener? = null
    var eventSource: EventSource? = null

    @Volatile
    var isCancelled = false

    @Volatile
    var isResponseDone = false

    /** Set once the question is complete (recognition finished). */
    var isAudioTextDone = false
        private set

    var opusPath = ""
        private set
    var pcmPath = ""
        private set

    /** The question sent to the AI. */
    val prompt: String
        get() = audioText.toString()

    fun appendAudioText(text: String) {
        audioText.append(text)
    }

    fun finishAudioText() {
        isAudioTextDone = true
    }

    /**
     * Appends a streamed chunk to the reply. Returns the sentence the chunk completes (added to
     * [sentenceList]), or "" while the sentence goes on; with done the rest is returned as the
     * last sentence.
     */
    fun buildMessage(chunk: String, done: Boolean): String {
        content.append(chunk)
        pendingSentence.append(chunk)
        // Cutting at the last sentence end keeps every complete sentence in the chunk together.
        // With "Hi! How" pending, "Hi!" is returned and " How" stays; " are you?" then yields "
        // How are you?". The ASCII "." is not a sentence end.
        val end = pendingSentence.indexOfLast { it in SENTENCE_ENDS }
        val sentence = when {
            done -> pendingSentence.toString()
            end >= 0 -> pendingSentence.substring(0, end + 1)
            else -> return ""
        }
        pendingSentence.delete(0, sentence.length)
        // A blank piece, such as a lone "\n", is removed from the pending text but is neither
        // listed nor returned.
        if (sentence.isBlank()) return ""
        sentenceList.add(sentence)
        return sentence
    }

    fun createPcmFile() {
        pcmPath = newFile("pcm").absolutePath
    }

    fun createOpusFile() {
        val file = newFile("opus")
        opusPath = file.absolutePath
        opusStream = FileOutputStream(file)
    }

    fun writeVoiceData(bytes: ByteArray) {
        opusStream?.write(bytes)
    }

    fun closeStreams() {
        opusStream?.close()
        opusStream = null
    }

    private fun newFile(ext: String): File {
        dir.mkdirs()
        val file = File(dir, "chat_$id.$ext")
        // An existing file with the same id and extension is replaced; ids restart at 1 in each
        // ChatManager, so names repeat across managers.
        if (file.exists()) file.delete()
        file.createNewFile()
        return file
    }

    override fun toString(): String = "ChatDialogue(id=$id, sn=$sn, prompt=$prompt)"

    companion object {
        private const val SENTENCE_ENDS = "。！？；!?;\n"
    }
}
