package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * An Observable whose items come from an upstream source; subclasses (SkipOperator) subscribe
 * their own observer to source in subscribeActual.
 */
abstract class AbstractObservableWithUpstream<T, U>(
    @JvmField protected val source: ObservableSource<T>
) : Observable<U>()
