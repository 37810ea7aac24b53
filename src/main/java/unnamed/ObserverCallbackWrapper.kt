/*
 * Adapts an RxJava Observer to a ResultCallback by forwarding start, each item, errors and
 * completion. While the subscription is alive it is registered with RequestTracker under the tag.
 * The upstream Disposable is held in an AtomicReference so only the first one is accepted. onError
 * and onComplete both dispose, which also removes the tag.
 */
package unnamed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper
import java.util.concurrent.atomic.AtomicReference

internal class ObserverCallbackWrapper<T> constructor(
    private val callback: ResultCallback<T>?,
    private val tag: Any?
) : Observer<T>, Disposable {

    private val upstream = AtomicReference<Disposable>()

    override fun onSubscribe(d: Disposable) {
        // A second subscription is rejected here, so tracking and onStart happen once.
        if (!EndConsumerHelper.setOnce(upstream, d, ObserverCallbackWrapper::class.java)) {
            return
        }
        if (tag != null) {
            RequestTracker.instance.add(tag, d)
        }
        notifyStart()
    }

    override fun onNext(t: T & Any) {
        callback?.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        callback?.onFailure(e)
        dispose()
    }

    override fun onComplete() {
        callback?.onFinish()
        dispose()
    }

    private fun notifyStart() {
        callback?.onStart()
    }

    /**
     * Removing the tag before disposing means the tracker no longer holds a request once it has
     * finished.
     */
    override fun dispose() {
        if (tag != null) {
            RequestTracker.instance.remove(tag)
        }
        DisposableHelper.dispose(upstream)
    }

    override fun isDisposed(): Boolean = DisposableHelper.isDisposed(upstream.get())

    companion object
}
