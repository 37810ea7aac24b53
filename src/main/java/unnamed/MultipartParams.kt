/*
 * Turns the inherited params map into a multipart form body. File values become binary file parts,
 * Uri values are read whole through the content resolver into binary parts, and any other value is
 * sent as its string form. The finished body is wrapped so that each progress report is posted to
 * requestCallback on an executor from ThreadPoolHolder rather than on the writing thread.
 */
package unnamed

import android.net.Uri

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartParams : JsonRequestBuilder() {
    override fun buildRequestBody(): RequestBody  {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params?.takeIf { it.isNotEmpty() }?.forEach { entry ->
            when (val value = entry.value) {
                is File -> builder.addFormDataPart(entry.key, value.name,
                    RequestBody.create("application/octet-stream".toMediaTypeOrNull(), value))
                is Uri -> try {
                    appContext!!.also { context ->
                        val inputStream = context.contentResolver.openInputStream(value)
                        // A Uri the resolver cannot open gives null and is skipped; an IOException
                        // while reading is only printed, so that part is left out of the form.
                        if (inputStream != null) {
                            val data = inputStream.readBytes()
                            inputStream.close()
                            // For Uri parts the key also serves as the filename.
                            builder.addFormDataPart(entry.key, entry.key, RequestBody.create(
                                "application/octet-stream".toMediaTypeOrNull(), data)
                            )
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                else -> builder.addFormDataPart(entry.key, value.toString())
            }
        }
        // When no executor is available, that progress update is dropped.
        return ProgressRequestBody(builder.build()) { bytesWritten, contentLength ->
            ThreadPoolHolder.getInstance().getExecutor()?.also { executor ->
                executor.execute(object : Runnable {
                    override fun run() {
                        requestCallback?.onProgress(bytesWritten, contentLength)
                    }
                })
            }
        }
    }
}
