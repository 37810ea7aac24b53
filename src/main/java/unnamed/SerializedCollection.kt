/*
 * Serializes a collection as a copied element list plus a tag; readResolve returns a read-only set
 * for tag 1 and a read-only list otherwise.
 */
package unnamed

import java.io.Serializable
import java.util.Collections

/**
 * Serialized form of a built collection: its elements, read back as a read-only set for tag 1, else as a
 * read-only list.
 */
class SerializedCollection(collection: Collection<*>, private val tag: Int) : Serializable {
    private val elements = ArrayList<Any?>(collection)

    /**
     * The set keeps first-seen order and drops repeats: elements a, b, a read back as a, b.
     */
    private fun readResolve(): Any =
        if (tag == 1) Collections.unmodifiableSet(LinkedHashSet(elements)) else Collections.unmodifiableList(elements)
}
