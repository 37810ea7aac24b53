package unnamed

import kotlinx.coroutines.flow.FlowCollector as ValueCollector

/**
 * 异步可挂起式数据流
 */
interface Flow2<out T> {
    /**
     * 数据收集
     */
    suspend fun collect(collector: ValueCollector<T>)
}
