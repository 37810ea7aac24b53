package unnamed

typealias ExecutionContext = kotlin.coroutines.CoroutineContext
