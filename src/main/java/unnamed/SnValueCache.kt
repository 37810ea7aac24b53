package unnamed

/**
 * In-memory map from sn to value list, where putValues replaces earlier lists and getValues
 * returns null when none is stored.
 */
object SnValueCache {

    val cache: HashMap<String, ArrayList<Int>> = HashMap()

    fun getValues(
        sn: String
    ): ArrayList<Int>? {
        return cache[sn]
    }

    fun putValues(sn: String, values: ArrayList<Int>) {
        cache[sn] = values
    }
}
