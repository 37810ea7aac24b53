/*
 * Turns a file-scheme Uri into a File of its path, failing with IllegalArgumentException
 * otherwise.
 */
@file:JvmName("FileUris")

package unnamed

import android.net.Uri

import java.io.File

fun toFile(uri: Uri): File {
    require(uri.scheme == "file") { "Uri lacks 'file' scheme: $uri" }
    val uriPath = uri.path
    requireNotNull(uriPath) { "Uri path is null: $uri" }
    return File(uriPath)
}
