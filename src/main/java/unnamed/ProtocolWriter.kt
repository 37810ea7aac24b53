/*
 * Closeable sink writing typed values, each tagged with a field number; callers close it when
 * done.
 */
package unnamed

import java.io.Closeable

interface ProtocolWriter : Closeable {

    fun writeDouble(fieldNumber: Int, value: Double)

    fun writeString(fieldNumber: Int, value: String)

    fun writeLong(fieldNumber: Int, value: Long)

    fun writeEndGroup(fieldNumber: Int)

    fun writeBytes(fieldNumber: Int, value: ByteArray)
}
