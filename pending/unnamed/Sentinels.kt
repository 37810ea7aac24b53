/*
 * Holds two named sentinel markers; unwrapResult returns a JobHolder2's job, otherwise casts the
 * object to Disposable2.
 */
package unnamed

object Sentinels {

    val CONDITION_FALSE: Any = Sentinel("CONDITION_FALSE")

    val LIST_EMPTY: Any = Sentinel("LIST_EMPTY")

    fun unwrapResult(obj: Any?): Disposable2? = obj.let {
        (it as? JobHolder2)?.job ?: (it as Disposable2?)
    }
}
