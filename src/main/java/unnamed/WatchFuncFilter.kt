/*
 * Narrows a list of watch items in three passes. The first drops items whose function the device
 * does not support, the second drops items whose server type matches an excluded code, and the
 * third drops geofence items unless the provider is 2. A pass may return its input instead of a
 * copy, so the result can be the caller's own list.
 */
package unnamed

import com.mivira.sdk.bean.data.WatchFuncSupport

class WatchFuncFilter<T : WatchItem> {
    private val funcMapping: List<Pair<WatchFuncSupport, FuncType>> = listOf(
        Pair(WatchFuncSupport.MapNavi, FuncType.MapNavigation),
        Pair(WatchFuncSupport.ChatAi, FuncType.ChatAI),
        Pair(WatchFuncSupport.Stock, FuncType.Stock),
    )

    private fun filterGeoFence(originItems: ArrayList<T>, provider: Int): ArrayList<T> {
        // Provider 2 keeps every item; any other value removes the items whose func is GeoFence.
        if (provider == 2) return originItems
        return ArrayList(originItems.filter {
            when (it.func) {
                FuncType.GeoFence -> false
                else -> true
            }
        })
    }

    private fun excludeByCodes(originItems: ArrayList<T>, excludeCodes: String?): ArrayList<T> {
        excludeCodes ?: return originItems
        if (excludeCodes.isEmpty()) return originItems
        val result: ArrayList<T>
        // Parts that fail to parse or equal 0 are dropped, and codes that ReminderCard cannot map
        // are skipped. For example, "3,x,0,5" keeps 3 and 5.
        val codeList = Regex(",").split(excludeCodes, 0).mapNotNull { code ->
            run {
                val value = try {
                    code.toInt()
                } catch (e: Exception) {
                    null
                } ?: return@mapNotNull null
                value.takeIf { it != 0 }
            }
        }
        val excludeList = codeList.mapNotNull { ReminderCard.fromCode(it) }
        result = ArrayList(originItems.filter { excludeList.contains(it.serverType).not() })
        return result
    }

    private fun filterBySupport(originItems: ArrayList<T>, supportFunc: String?): ArrayList<T> {
        val map: HashMap<WatchFuncSupport, Boolean> = HashMap<WatchFuncSupport, Boolean>().apply {
            funcMapping.forEach { pair ->
                val b = pair.let { RecordSorter.isSupported(it.first, supportFunc) }
                put(pair.first, b)
            }
        }
        if (map.isEmpty()) return originItems
        if (map.all { it.value }) return originItems
        // Items whose func has no entry in funcMapping are kept; mapped items are removed only
        // when their support flag is false.
        return ArrayList(originItems.filter { item ->
            funcMapping.find { it.second == item.func }
                ?.let { pair -> map[pair.first].let { it == null || it != false } }
                ?: true
        })
    }

    fun filterAll(items: ArrayList<T>, supportFunc: String?, excludeCodes: String?, provider: Int): ArrayList<T> {
        val filtered = excludeByCodes(filterBySupport(items, supportFunc), excludeCodes)
        return filterGeoFence(filtered, provider)
    }
}
