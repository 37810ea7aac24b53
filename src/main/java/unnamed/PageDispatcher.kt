package unnamed

typealias PageDispatcher = kotlinx.coroutines.CoroutineDispatcher
