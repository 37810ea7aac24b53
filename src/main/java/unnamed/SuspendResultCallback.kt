package unnamed

typealias SuspendResultCallback<T> = kotlin.coroutines.Continuation<T>
