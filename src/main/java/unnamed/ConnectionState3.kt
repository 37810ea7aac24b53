/*
 * Interface exposing a nullable connection state and a connected flag.
 */
package unnamed

interface ConnectionState3 {
    /**
     * 获取连接状态[ConnectionStateInfo]。
     */
    fun getState(): ConnectionState?

    /**
     * 判断设备是否已连接。
     *
     * @return 是否已连接
     */
    val isConnected: Boolean
}
