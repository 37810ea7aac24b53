/*
 * Loading, success or failure state, each with a fixed numeric code.
 */
package unnamed

sealed class Result2(val code: Int) {

    data class Failure(
        val errCode: Int,
        val errMsg: String?,
    ) : Result2(3)

    object Loading : Result2(1)

    object Success : Result2(2)
}
