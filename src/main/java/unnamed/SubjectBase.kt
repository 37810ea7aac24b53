package unnamed

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * An observable that is also an observer: what it observes it passes on to its own subscribers.
 */
abstract class SubjectBase<T> : Observable<T>(), Observer<T>
