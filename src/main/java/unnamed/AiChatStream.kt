/*
 * Streams a chat prompt's reply from the server as server-sent events. preCheckChat sends a check
 * request first, and on success calls streamChat either at once or after a 3 s delay on the main
 * handler. streamChat builds an authorised POST, opens an EventSource through a reused factory and
 * stores it on the dialogue. ChatSseListener then turns stream events into ChatCallback calls:
 * onStart3 on open, onMessage per chunk, and onError2 on failure or onMessage plus onComplete2 on
 * close. The companion's lastEventTime, set on every failure or close, links the end of one stream
 * to the start delay of the next.
 */
package unnamed

import android.util.Log
import com.jieli.component.utils.HandlerManager
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class AiChatStream : BaseChatService()
{
    companion object
    {
        // Shared by every instance and written only by the listener; its start value of 0 lets the
        // first stream open without delay.
        private var lastEventTime = 0L
    }

    /**
     * Used with matches, so the whole chunk must be ASCII letters: "Hello" matches, while "Hello,"
     * or "你好" do not.
     */
    private val wordMatcher = Regex("[a-zA-Z]+")
    /**
     * Created from ApiClient.chatClient on the first streamChat call and reused by later calls on
     * the same instance.
     */
    private var eventSourceFactory: EventSource.Factory? = null

    interface ChatCallback
    {
        fun onStart3(dialogue: ChatDialogue)
        fun onError2(dialogue: ChatDialogue, e: Exception)
        fun onComplete2(dialogue: ChatDialogue)
        fun onMessage(dialogue: ChatDialogue, append: String, concat: String)
    }

    fun streamChat(dialogue: ChatDialogue)
    {
        val question = dialogue.prompt
        val eventId = dialogue.id
        val okClient = ApiClient.chatClient
        eventSourceFactory = eventSourceFactory ?: EventSources.createFactory(okClient)
        val factory = eventSourceFactory!!
        val callback = dialogue.callback
        // A dialogue cancelled before the request is built gets onError2 with code 13, and no
        // request is sent.
        if (dialogue.isCancelled)
        {
            callback?.onError2(dialogue, ExtraBundleException(13, "任务已取消"))
            return
        }
        val listener = ChatSseListener(callback, dialogue, this)

        val requestBody = FormBody.Builder().add("content", question).build()
        val request = Request.Builder()
            .url("${ServiceLocator.timeSource.serverUrl}watch/app/chatai/sendChatSse")
            .addHeader("Accept", "text/event-stream")
            .addHeader("eventId", eventId.toString())
            .addHeader("Authorization", "Bearer ${AuthManager.token}")
            .addHeader("User-type", "app")
            .addHeader("Accept-Language", "zh-CN")
            .post(requestBody)
            .build()

        // The listener receives this source's events until it fails or closes.
        val eventSource = factory.newEventSource(request, listener)
        dialogue.eventSource = eventSource
    }

    override fun preCheckChat(dialogue: ChatDialogue)
    {
        val prompt = dialogue.prompt
        val serviceApi = ApiClient.createChatApi()

        val callObj = serviceApi.checkChat(prompt)
        callObj.enqueue(object : ApiResponseCallback<Any>("Chat预检查")
        {
            override fun onSuccess(data: Any?)
            {
                AppLogger.logger.log(Log.DEBUG, "$tag success $data")
                // With lastEventTime 10000 and now 12000, the 2000 ms gap is not above 3000, so
                // the delayed branch runs.
                val timeS = System.currentTimeMillis()
                // Start at once if the last stream ended more than 3 s ago, otherwise after a 3 s delay
                if (timeS - lastEventTime > 3000L)
                {
                    this@AiChatStream.streamChat(dialogue)
                }
                else
                {
                    // No cancel check here, but streamChat checks isCancelled itself, so a
                    // dialogue cancelled during the wait still gets onError2.
                    HandlerManager.getInstance().mainHandler.postDelayed(object : Runnable
                    {
                        override fun run()
                        {
                            this@AiChatStream.streamChat(dialogue)
                        }
                    }, 3000L)
                }
            }

            override fun onServerError(code: Int, message: String?)
            {
                AppLogger.logger.log(Log.DEBUG, "$tag onServerFailed : $code : $message")
                val dialogue = dialogue
                val callback = dialogue.callback
                callback?.onError2(dialogue,
                    ExtraBundleException(code, message.orEmpty()))
            }

            override fun onHttpError(status: Int, message: String?)
            {
                AppLogger.logger.log(Log.DEBUG, "$tag onHttpFailed : $status : $message")
                val dialogue = dialogue
                val callback = dialogue.callback
                // Statuses -2, -3 and -4 become message-less java.net exceptions; any other status
                // is wrapped together with its message.
                val exception = when (status)
                {
                    -2 -> ConnectException()
                    -3 -> SocketTimeoutException()
                    -4 -> UnknownHostException()
                    else -> ExtraBundleException(status, message.orEmpty())
                }
                callback?.onError2(dialogue, exception)
            }
        })
    }

    private class ChatSseListener(private val callback: ChatCallback?,
                                  private val dialogue: ChatDialogue, val stream: AiChatStream) : EventSourceListener()
    {
        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String)
        {
            super.onEvent(eventSource, id, type, data)
            // An all-letter chunk gets a trailing space so successive English words stay apart
            // once joined, e.g. "world" becomes "world ".
            val changedLatin = if (stream.wordMatcher.matches(data))
            {
                "$data "
            }
            else data
            val concat = dialogue.buildMessage(changedLatin, false)
            callback?.onMessage(dialogue, changedLatin, concat)
        }

        override fun onOpen(eventSource: EventSource, response: Response)
        {
            super.onOpen(eventSource, response)
            AppLogger.logger.log(
                Log.DEBUG,
                "onOpen : $eventSource" + " : $response"
            )
            callback?.onStart3(dialogue)
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?)
        {
            super.onFailure(eventSource, t, response)
            // Failure also counts as the end of a stream, so it too delays a start that
            // preCheckChat makes within 3 s.
            lastEventTime = System.currentTimeMillis()
            AppLogger.logger.log(Log.DEBUG,
                "onFailure : $eventSource : $t : $response : ${response?.body?.string()}")
            // When cancelled, the error carries code 13 and the throwable's message or a fallback;
            // otherwise a non-Exception throwable or null is replaced by a plain Exception.
            val e = if (dialogue.isCancelled)
            {
                ExtraBundleException(13, t?.message ?: "ai response cancelled")
            }
            else t as? Exception ?: Exception("ai response failure")
            callback?.onError2(dialogue, e)
        }

        override fun onClosed(eventSource: EventSource)
        {
            super.onClosed(eventSource)
            lastEventTime = System.currentTimeMillis()
            AppLogger.logger.log(Log.DEBUG,
                "onClosed : $eventSource")
            val dialogue = dialogue
            // The final buildMessage call passes an empty chunk and true, and its result is sent
            // through onMessage before onComplete2.
            val concat = dialogue.buildMessage("", true)
            callback?.onMessage(dialogue, "", concat)
            callback?.onComplete2(dialogue)
        }
    }
}
