/*
 * Read-only device entry: title, summary, on/off state, status and level.
 */
package unnamed

interface DeviceInfo {
    /** 标题 */
    val title: String

    /** 说明 */
    val summary: String

    /** 开关状态 */
    val isEnabled: Boolean

    val status: Int

    val level: Int

}
