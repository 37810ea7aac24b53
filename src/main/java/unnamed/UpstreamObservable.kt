/*
 * Keeps an upstream source for subclasses and hands each subscription straight to
 * subscribeObserver, which Observable.subscribe reaches through subscribeActual.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * An observable built on an upstream [source]; each subscription goes to [subscribeObserver].
 */
abstract class UpstreamObservable<T, U>(@JvmField protected val source: ObservableSource<T>) : Observable<U>() {

    override fun subscribeActual(observer: Observer<in U>) {
        subscribeObserver(observer)
    }

    abstract fun subscribeObserver(observer: Observer<in U>)
}
