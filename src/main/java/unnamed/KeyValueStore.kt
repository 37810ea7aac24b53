/*
 * Pairs a typed page load with a store operation, both reporting through PageKeyedDataSource's
 * LoadCallback.
 */
package unnamed

import androidx.paging.LoadType
import androidx.paging.PageKeyedDataSource.LoadCallback

/** KeyValueStore*/
interface KeyValueStore<Key, Value> {
    fun load(type: LoadType, callback: LoadCallback<Key, Value>)
    fun store(callback: LoadCallback<Key, Value>)
}
