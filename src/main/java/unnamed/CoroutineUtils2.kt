package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** 返回协程挂起标记 */
fun getSuspendedMarker(): Any? = COROUTINE_SUSPENDED
