/*
 * Turns a stream of errors into a stream of retry signals. Each error is mapped either to a single
 * timer emission after delayMillis or, once the count passes maxRetries, to that same error.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Long) :
    Function<Observable<Throwable>, ObservableSource<*>> {
    /**
     * This count is kept on the instance and never reset, so one instance allows maxRetries
     * retries in total; with maxRetries 3, errors one to three wait and the fourth is re-emitted.
     */
    private var retryCount = 0

    override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<*> {
        return throwableObservable.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                // Wait for delayMillis before retrying
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else {
                // Exceeded max retries, emit onError
                Observable.error(throwable)
            }
        }
    }
}
