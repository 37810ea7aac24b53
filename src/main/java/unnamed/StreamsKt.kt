/*
 * copyTo pumps bytes through one reusable buffer until read returns -1 and returns the count.
 * readBytes collects a whole stream into an array.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }

    return (bytesCopied)
}

public fun InputStream.readBytes(): ByteArray {
    // Uses available() only as a size hint and never goes below DEFAULT_BUFFER_SIZE. Longer
    // streams still grow the array.
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
    copyTo(buffer)
    return buffer.toByteArray()
}
