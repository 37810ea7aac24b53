/*
 * A single map, created on first use, from a request tag to its RxJava Disposable;
 * ConcurrentHashMap lets any thread add or remove entries.
 */
package unnamed

import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/** The subscriptions of running requests, by request tag; a request is dropped when it ends. */
class RequestTracker private constructor() {
    private val requests = ConcurrentHashMap<Any, Disposable>()

    /**
     * Adding under a tag already present replaces the stored disposable.
     */
    fun add(tag: Any, disposable: Disposable) {
        requests[tag] = disposable
    }

    fun remove(tag: Any) {
        requests.remove(tag)
    }

    companion object {
        @JvmStatic
        val instance: RequestTracker by lazy { RequestTracker() }
    }
}
