package unnamed

import androidx.lifecycle.LiveData
import java.util.Collections
import java.util.IdentityHashMap
import androidx.room.RoomDatabase

/**
 * 存储LiveData实例的容器。
 */
class LiveDataObserverRegistry(val database: RoomDatabase) {

    /**
     * 用于存储LiveData实例。
     */
    val liveDataSet: MutableSet<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap<LiveData<*>, Boolean>())
}
