/*
 * Parses the whole buffer once, up front, into a map from tag to bytes. Every read after that is
 * answered from the map.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.DataInputStream

/**
 * Reads the tagged fields written by [ProtoOutput] from [bytes]; fields may be read in any order.
 */
class ProtoInput(bytes: ByteArray) {
    private val fields = HashMap<Int, ByteArray>()

    init {
        val data = DataInputStream(ByteArrayInputStream(bytes))
        while (data.available() > 0) {
            val tag = data.readUnsignedByte()
            // A truncated buffer throws EOFException here or at readFully, so construction fails.
            val value = ByteArray(data.readInt())
            data.readFully(value)
            // When a tag appears twice, the last value read wins.
            fields[tag] = value
        }
    }

    /**
     * The string under [tag], or null when the message has no such field; a missing [required]
     * field is an error.
     */
    fun readString(tag: Int, required: Boolean): String? {
        val value = fields[tag]
        if (value == null) {
            // check throws IllegalStateException when a required field is absent.
            check(!required) { "required field $tag is missing" }
            return null
        }
        return String(value, Charsets.UTF_8)
    }
}
