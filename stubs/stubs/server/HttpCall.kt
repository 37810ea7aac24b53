// Stand-in for the app's server (which can't be had): one request to StandInServer, its query,
// form, JSON and multipart parameters, and the answers it can give ({code,msg,t} envelope, raw
// bytes, or an event stream).
package stubs.server

import com.google.gson.Gson
import com.mivira.sdk.bean.server.BaseResponse
import com.sun.net.httpserver.HttpExchange
import java.lang.reflect.Type
import java.net.URLDecoder

/** A failed call: answered as {"code":code,"msg":msg} with HTTP status 200. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One part of a multipart/form-data body. */
class Part(val filename: String?, val contentType: String?, val bytes: ByteArray)

/** What a handler answers with when it is not the usual envelope around its result. */
sealed class Reply {
    class Envelope(val code: Int, val msg: String, val t: Any?) : Reply()
    class Raw(val status: Int, val contentType: String, val bytes: ByteArray) : Reply()
    class Events(val chunks: List<String>) : Reply()
}

class HttpCall(val exchange: HttpExchange, private val gson: Gson, val path: String) {

    /** The signed-in account; StandInServer sets it before calling a handler that needs it. */
    var account: Account? = null

    val user: Account get() = account ?: throw ApiError(401, "not logged in")

    private val contentType: String = exchange.requestHeaders.getFirst("Content-Type") ?: ""

    val body: ByteArray by lazy { exchange.requestBody.readBytes() }

    /** Query parameters, then url-encoded form fields (a field wins over a query parameter). */
    val params: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        decodeForm(exchange.requestURI.rawQuery, map)
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(String(body, Charsets.UTF_8), map)
        }
        map
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A parameter, or null when it is missing or empty. */
    fun param(name: String): String? = params[name]?.trim()?.takeIf { it.isNotEmpty() }

    /** A parameter the call can't do without: 400 when missing. */
    fun need(name: String): String = param(name) ?: throw ApiError(400, "$name is required")

    fun int(name: String): Int? = param(name)?.let {
        it.toIntOrNull() ?: throw ApiError(400, "$name is not a number: $it")
    }

    fun long(name: String): Long? = param(name)?.let {
        it.toLongOrNull() ?: throw ApiError(400, "$name is not a number: $it")
    }

    fun double(name: String): Double = need(name).let {
        it.toDoubleOrNull() ?: throw ApiError(400, "$name is not a number: $it")
    }

    /** The JSON body as the given type: 400 when it is missing or unreadable. */
    fun <T> json(type: Type): T {
        val text = String(body, Charsets.UTF_8)
        val value: T? = try {
            gson.fromJson(text, type)
        } catch (e: Exception) {
            throw ApiError(400, "bad JSON body: ${e.message}")
        }
        return value ?: throw ApiError(400, "a JSON body is required")
    }

    /** The named part of a multipart/form-data body, or null. */
    fun part(name: String): Part? {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1)
            ?: return null
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val data = body
        var at = indexOf(data, delimiter, 0)
        while (at >= 0) {
            val start = at + delimiter.size + 2 // past the delimiter's CRLF
            val next = indexOf(data, delimiter, start)
            if (next < 0 || start >= data.size) break
            val headerEnd = indexOf(data, "\r\n\r\n".toByteArray(), start)
            if (headerEnd in 0 until next) {
                val headers = String(data, start, headerEnd - start, Charsets.UTF_8)
                val partName = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (partName == name) {
                    val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(headers)?.groupValues?.get(1)
                    val bytes = data.copyOfRange(headerEnd + 4, next - 2) // drop the CRLF before the delimiter
                    return Part(filename, type, bytes)
                }
            }
            at = next
        }
        return null
    }

    /** Writes the answer; an event stream is written chunk by chunk as the client reads it. */
    fun send(reply: Reply) {
        exchange.use { ex ->
            when (reply) {
                is Reply.Envelope -> {
                    val envelope = BaseResponse<Any?>()
                    envelope.code = reply.code
                    envelope.msg = reply.msg
                    envelope.t = reply.t
                    write(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
                }
                is Reply.Raw -> write(ex, reply.status, reply.contentType, reply.bytes)
                is Reply.Events -> {
                    ex.responseHeaders.set("Content-Type", "text/event-stream; charset=utf-8")
                    ex.responseHeaders.set("Cache-Control", "no-cache")
                    ex.sendResponseHeaders(200, 0)
                    val out = ex.responseBody
                    reply.chunks.forEachIndexed { i, chunk ->
                        val lines = chunk.split("\n").joinToString("") { "data: $it\n" }
                        out.write("id: ${i + 1}\n$lines\n".toByteArray(Charsets.UTF_8))
                        out.flush()
                        Thread.sleep(20)
                    }
                }
            }
        }
    }

    private fun write(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.responseHeaders.set("Cache-Control", "no-store") // answers change with every upload
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun decodeForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split("&")) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val key = if (eq < 0) pair else pair.substring(0, eq)
            val value = if (eq < 0) "" else pair.substring(eq + 1)
            into[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        var i = from
        while (i <= data.size - pattern.size) {
            var j = 0
            while (j < pattern.size && data[i + j] == pattern[j]) j++
            if (j == pattern.size) return i
            i++
        }
        return -1
    }
}
