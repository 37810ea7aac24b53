/*
 * Carries a map through Java Externalizable serialization. The stream holds a flag byte that must
 * be 0, an entry count, then each key and value object in turn. readExternal rebuilds an
 * unmodifiable map in the written order, and readResolve then hands back that map instead of the
 * wrapper. writeExternal and readExternal must keep the same field order.
 */
package unnamed

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializableMap : Externalizable {

    var map: Map<*, *>

    /**
     * Constructs an empty `SerializableMap`.
     */
    constructor() {
        // Externalizable needs a no-argument constructor to create the instance before
        // readExternal fills it.
        this.map = emptyMap<Any?, Any?>()
    }

    /**
     * Constructs a new instance with the specified map.
     *
     * @param map  the map to serialize
     */
    constructor(map: Map<*, *>) {
        this.map = map
    }

    /**
     * Deserializing gives the caller the inner Map, not a SerializableMap.
     */
    private fun readResolve(): Any {
        return map
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        // Any nonzero flag byte is rejected, so a stream written with other flags fails here
        // rather than being misread.
        if (flags != 0.toByte()) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }
        val size = input.readInt()
        // A negative count is rejected, while a count of 0 yields an empty map.
        if (size < 0) {
            throw InvalidObjectException("Illegal size value: $size.")
        }
        // LinkedHashMap keeps the written entry order, and a repeated key keeps its last value.
        val map: MutableMap<Any?, Any?> = LinkedHashMap(size)
        for (i in 0 until size) {
            val key: Any? = input.readObject()
            val value: Any? = input.readObject()
            map[key] = value
        }
        this.map = java.util.Collections.unmodifiableMap(map)
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0) // flags
        output.writeInt(map.size)
        for (entry in map.entries) {
            output.writeObject(entry.key)
            output.writeObject(entry.value)
        }
    }

    companion object {
        /** Serialization version  */
        private val serialVersionUID = 0L
    }
}
