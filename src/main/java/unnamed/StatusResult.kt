package unnamed

/**
 * 状态结果密封类，表示不同类型的执行结果
 * @property code 状态码
 * @property message 状态消息
 */
sealed class StatusResult(val code: Int, val message: String?) {
    /**
     * Both variants require a non-null message, though the base type allows null.
     */
    class ErrorResult(code: Int, message: String) : StatusResult(code, message)
    class WarningResult(code: Int, message: String) : StatusResult(code, message)
}
