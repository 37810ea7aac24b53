/*
 * Keeps one process-wide OkHttp WebSocket to the configured base URL, tracks its state and
 * reconnects it. connect moves the state from Disconnected to Connecting. The listener sets
 * Connected on open and Disconnected on failure, closing or closed. Each move from another state
 * into Disconnected schedules a reconnect 30 seconds later on a main-thread Handler.
 * reconnectAttempts is both a URL path segment and a switch: 0 makes connect do nothing, and
 * disconnect sets it to 0. register hooks network availability into connect. Text frames are
 * either "ping", answered with "pong", or a JSON envelope; cmd_001 data is parsed and published as
 * a geofence response.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject
import java.net.ProtocolException
import java.util.concurrent.TimeUnit

/**
 * WebSocketClient
 */
@SuppressLint("StaticFieldLeak")
object WebSocketClient {

    val logger: Logger2.Logger = tag("WebSocket/Client")
    /**
     * Lenient parsing accepts loosely formed JSON in the data payload.
     */
    private val gson: Gson = GsonBuilder().setLenient().enableComplexMapKeySerialization().create()

    // OkHttpClient
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    // 连接的webSocket
    var webSocket: WebSocket? = null

    // default -> Disconnected
    private var state: WebSocketState = WebSocketState.Disconnected

    private val webSocketListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            logger.u(Log.DEBUG, "onOpen : $webSocket : $response")
            // The webSocket field is assigned only here, so send drops messages until the
            // handshake has completed.
            WebSocketClient.webSocket = webSocket
            setState(WebSocketState.Connected)
        }

        // Both branches end in onDisconnected; the ProtocolException branch only adds a log line.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            logger.u(Log.DEBUG, "onFailure : $webSocket : $t : $response")
            // ProtocolException is logged as unsupported by the server and then also marks the
            // socket disconnected.
            if (t is ProtocolException) {
                logger.u(Log.DEBUG, "服务器端不支持WebSocket")
                onDisconnected()
            } else {
                onDisconnected()
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            logger.u(Log.DEBUG, "onClosing : $webSocket : $code : $reason")
            // onClosing and onClosed both call onDisconnected. The second call finds the state
            // already Disconnected, so the observer does not schedule a second reconnect.
            onDisconnected()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            logger.u(Log.DEBUG, "onClosed : $webSocket : $code : $reason")
            onDisconnected()
        }

        /**
         * 服务器返回二进制的值
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            logger.u(Log.DEBUG, "onMessage-bytes : $webSocket : $bytes")
        }

        /**
         * 服务器返回文本的值
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            logger.u(Log.DEBUG, "onMessage-text : $webSocket : $text")
            // Any parsing error is logged and the message is dropped, so one bad frame does not
            // reach OkHttp's reader thread.
            try {
                handleTextMessage(text)
            } catch (e: Exception) {
                logger.v(Log.ERROR, "解析WebSocket消息异常 : $text", e)
            }
        }

        /**
         * 连接断开，清理webSocket并更新状态
         */
        fun onDisconnected() {
            WebSocketClient.webSocket = null
            setState(WebSocketState.Disconnected)
        }
    }

    // 0 表示不连接
    private var reconnectAttempts: Int = 0
    /**
     * Because the Handler uses the main Looper, delayed reconnects run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val stateListener: NetworkMonitor.Listener = NetworkMonitor.Listener { networkInfo -> onNetworkChanged(networkInfo) }
    private val stateObserver = WebSocketStateObserver()

    fun register() {
        NetworkMonitor.getInstance().addListener(stateListener)
    }

    fun unregister() {
        NetworkMonitor.getInstance().removeListener(stateListener)
    }

    fun getReconnectAttempts(): Int {
        return reconnectAttempts
    }

    fun connect(reconnectAttempts: Int) {

        // A value of 0 means reconnecting is switched off; this is what stops pending and
        // network-triggered reconnects after disconnect.
        if (reconnectAttempts == 0) return

        logger.u(Log.DEBUG, "建立长连接 : $reconnectAttempts")

        // 不要重复建立WebSocket连接
        if (state != WebSocketState.Disconnected) {
            logger.u(Log.DEBUG, "connection = $state, $reconnectAttempts, 不要重复建立连接")
            return
        }

        val baseUrl = ServiceLocator.networkConfig.baseUrl
        this.reconnectAttempts = reconnectAttempts

        // 设置状态
        setState(WebSocketState.Connecting)

        // Plain string concatenation, so baseUrl must end with a slash. For example, with 3
        // attempts the path ends in websocket/3.
        val request: Request = Request.Builder()
            .url(baseUrl + "websocket/" + reconnectAttempts)
            .build()

        // The returned socket is only logged; the field is set in onOpen.
        val webSocket = httpClient.newWebSocket(request, webSocketListener)

        // 可以在数据接收的webSocketListener收到
        logger.u(Log.DEBUG, "webSocket = $webSocket")
    }

    /**
     * 用户断开主动断开连接
     */
    fun disconnect() {
        // Zeroing this first means the reconnect that the close transition schedules finds 0 and
        // returns.
        this.reconnectAttempts = 0

        logger.u(Log.DEBUG, "断开长连接")

        // 移除相关的Handler
        handler.removeCallbacksAndMessages(null)

        // With no open socket nothing is closed, and the state stays as it is.
        val nonNullWebSocket = this.webSocket ?: return

        // code = 1000, reason = APP主动关闭
        nonNullWebSocket.close(1000, "APP主动关闭")
    }

    /**
     * 消息发送
     */
    fun send(text: String) {
        // Without an open socket the message is silently dropped.
        val webSocket = this.webSocket ?: return
        logger.u(Log.DEBUG, "发送消息 : $text")
        try {
            webSocket.send(text)
        } catch (e: Exception) {
            logger.v(Log.ERROR, "发送消息异常 : $text", e)
        }
    }

    /**
     * 主动断开，网络变化，socket异常断开
     */
    private fun setState(state: WebSocketState) {

        // The observer receives both the old and the new state so it can detect a transition into
        // Disconnected.
        val oldState = this.state
        this.state = state

        // 状态监听的修改
        stateObserver.onStateChanged(oldState, state)
    }

    /**
     * getString throws when topic, topicName or data is missing; onMessage catches the exception.
     */
    @Throws(JSONException::class)
    private fun handleTextMessage(text: String) {

        // pong
        if ("ping" == text) {
            // Only the exact text ping is answered; any other text must be valid JSON.
            send("pong")
            return
        }

        val jsonObject = JSONObject(text)

        // 主题的ID
        val topic = jsonObject.getString("topic")

        // 主题名称
        val topicName = jsonObject.getString("topicName")

        // 数据
        val data = jsonObject.getString("data")

        // cmd_001 : 地理围栏
        if ("cmd_001" == topic) {
            // fromJson can return null, for example for empty data, and nothing is published then.
            val resp = gson.fromJson(data, GeofenceWebSocketResp::class.java)
            if (resp != null) {
                val publisher = GeofenceMessagePublisher()
                publisher.publish(topicName, resp)
            }
        }

    }

    /**
     * 网络变化
     */
    private fun onNetworkChanged(networkInfo: NetworkInfo?) {

        if (networkInfo == null) return

        // Only an available network triggers connect, which still does nothing when attempts is 0
        // or a connection already exists.
        if (networkInfo.isAvailable()) {
            val localeAttempts = reconnectAttempts
            connect(localeAttempts)
        }
    }

    /**
     * WebSocket状态的监听
     */
    class WebSocketStateObserver {

        fun onStateChanged(oldState: WebSocketState, newState: WebSocketState) {
            logger.u(Log.DEBUG, "状态变化 from $oldState to $newState")
            // Only transitions from Connecting or Connected into Disconnected schedule a
            // reconnect; Disconnected to Disconnected does not.
            if (oldState != WebSocketState.Disconnected && newState == WebSocketState.Disconnected) {
                handler.postDelayed(ReconnectRunnable(), 30_000)
            }
        }

        class ReconnectRunnable : Runnable {

            override fun run() {
                // Attempts are read when the runnable runs, so a disconnect in between turns this
                // into a no-op, and disconnect also removes pending runnables.
                val attempts = getReconnectAttempts()
                connect(attempts)
            }

        }
    }

}
