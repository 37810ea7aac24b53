/*
 * Decides when to open the WebSocket and delegates both connecting and disconnecting to
 * `WebSocketClient`. It connects using the login-state id when the user is logged in. It connects
 * using the user id when that id is positive, the user info asks for a socket and the app type
 * matches `NewWear`.
 */
package unnamed

import com.mivira.sdk.bean.data.AppType
import com.mivira.sdk.bean.user.MiviRaUserInfo

/**
 * 用户管理类
 */
object MiviRaUserManager {
    val TAG = LogUtil.tag("MiviRaUser")
    /**
     * 连接长链接
     */
    fun connectWebSocketIfLoggedIn() {
        val loginState = AuthManager.getLoginState()
        // `first` is the logged-in flag and `second` is the id passed to `connect`; this path does
        // not check the app type.
        if (loginState.first) {
            // 输出日志:开始连接WebSocket
            TAG.log(3, "连接到4G手表, 建立WebSocket")
            val cid = loginState.second
            WebSocketClient.connect(cid)
        }
    }

    /**
     * 处理WebSocket连接信息
     */
    fun syncWebSocket(userInfo: MiviRaUserInfo) {
        // 此刻检查是否需要链接WebSocket --> 受登陆状态及App类型(4G)为前提
        val userId = userInfo.getId()
        // Zero or negative ids return without connecting.
        if (userId <= 0) return
        if (userInfo.isConnectWebSocket() && isNewWearApp()) {
            WebSocketClient.connect(userId)
        }
    }

    /**
     * 断开WebSocket连接
     */
    fun disconnectWebSocket() {
        WebSocketClient.disconnect()
    }

    /**
     * 判断是否是4G手表App
     */
    fun isNewWearApp(): Boolean =
        ServiceLocator.logger.status == AppType.NewWear.code
}
