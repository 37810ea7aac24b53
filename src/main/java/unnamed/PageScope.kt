package unnamed

typealias PageScope = kotlinx.coroutines.CoroutineScope
