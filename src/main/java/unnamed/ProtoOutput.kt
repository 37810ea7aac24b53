/*
 * Encodes one string field per call, in the layout ProtoInput reads back.
 */
package unnamed

import java.io.DataOutputStream
import java.io.OutputStream

/**
 * Writes tagged fields to [out]. A field is its tag (one byte), the length of its value (four
 * bytes) and the value's UTF-8 bytes.
 */
class ProtoOutput(out: OutputStream) {
    private val data = DataOutputStream(out)

    fun writeString(value: String, tag: Int) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        // Tags must be 0 to 255, because writeByte keeps only the low eight bits.
        data.writeByte(tag)
        data.writeInt(bytes.size)
        data.write(bytes)
        data.flush()
    }
}
