/*
 * Any code other than 1, 2 or 3 is labelled unknown, with the number in brackets.
 */
package unnamed

/**
 * The log wording of an upload outcome code (1 success, 2 the request threw, 3 an empty or
 * non-200 response), as the data parsers' upload methods return it.
 */
fun describeUploadResult(code: Int): String = when (code) {
    1 -> "成功"
    2 -> "异常"
    3 -> "失败"
    else -> "未知($code)"
}
