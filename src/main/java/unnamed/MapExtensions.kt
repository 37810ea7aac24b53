/*
 * Exposes a helper that turns a map's entries into a lazy Sequence.
 */
package unnamed

/**MapExtensions*/
open class MapExtensions : MapBase() {

    companion object {
        fun <K, V> entrySequence(map: Map<out K, V>): Sequence<Map.Entry<K, V>> =
            map.entries.asSequence()

    }
}
