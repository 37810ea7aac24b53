/*
 * Converts an Observable so that each subscription registers its own disposal with the end of the
 * scope.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableConverter

/**
 * Ties a subscription to a scope: when the scope ends the subscription is disposed, and its
 * observer gets no further events (neither an error nor completion).
 */
object AutoDisposers {
    /**
     * Applied through as(); every subscribe adds one more onEnd callback to the scope.
     */
    @JvmStatic
    fun <T> autoDisposable(scope: LifecycleScopes): ObservableConverter<T, Observable<T>> =
        ObservableConverter { upstream ->
            upstream.doOnSubscribe { disposable -> scope.onEnd { disposable.dispose() } }
        }
}
