// Stand-in for the app's server (which can't be had): its one public port. The JDK's HTTP server
// can't hand a connection over to the WebSocket protocol, so this door answers the WebSocket
// upgrade of {root}ws/websocket/{cid} itself (text frames to the app, its frames read until it
// closes) and passes every other connection through, byte for byte, to the HTTP server behind it.
package stubs.server

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ExecutorService

/** One open WebSocket of the app's user cid. */
class SocketPeer(val cid: Int, private val socket: Socket) {
    @Volatile
    var open = true
        private set

    /** Sends a text message; a connection gone away is marked closed. */
    fun send(text: String) = synchronized(this) {
        if (!open) return@synchronized
        try {
            socket.getOutputStream().apply { write(frame(0x1, text.toByteArray())); flush() }
        } catch (e: IOException) {
            open = false
        }
    }

    /** Reads the app's frames (its "pong" and others are not needed) until it closes; the close is answered. */
    fun readUntilClosed(input: InputStream) {
        try {
            while (true) {
                val first = input.read()
                if (first < 0) break
                val second = input.read()
                var length = (second and 0x7F).toLong()
                if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
                if (length == 127L) length = (0 until 8).fold(0L) { n, _ -> (n shl 8) or input.read().toLong() }
                input.readNBytes((if (second and 0x80 != 0) 4 else 0) + length.toInt())
                if (first and 0x0F == 0x8) {
                    synchronized(this) { socket.getOutputStream().write(frame(0x8, ByteArray(0))) }
                    break
                }
            }
        } catch (e: IOException) {
            // the app went away
        }
        open = false
        socket.close()
    }

    /** A final, unmasked frame as a server sends it. */
    private fun frame(opcode: Int, payload: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xFF) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xFF).toInt()) }
        }
        out.write(payload)
        return out.toByteArray()
    }
}

/** The server's public loopback port; the HTTP server listens on httpPort behind it. */
class FrontDoor(private val httpPort: Int, private val pool: ExecutorService, private val onSocket: (SocketPeer) -> Unit) {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort

    fun start() = pool.execute {
        while (!server.isClosed) {
            val client = try {
                server.accept()
            } catch (e: IOException) {
                break
            }
            pool.execute { serve(client) }
        }
    }

    fun stop() = server.close()

    private fun serve(client: Socket) {
        try {
            val input = BufferedInputStream(client.getInputStream())
            val head = readHead(input) ?: return client.close()
            val text = String(head, Charsets.ISO_8859_1)
            val cid = Regex("^GET /ws/websocket/(\\d+)").find(text)?.groupValues?.get(1)?.toIntOrNull()
            val key = Regex("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").find(text)?.groupValues?.get(1)
            if (cid != null && key != null) {
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                val peer = SocketPeer(cid, client)
                onSocket(peer)
                client.getOutputStream().apply {
                    write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                    flush()
                }
                peer.readUntilClosed(input)
                return
            }
            val backend = Socket("127.0.0.1", httpPort)
            backend.getOutputStream().write(head)
            pool.execute { pump(backend.getInputStream(), client.getOutputStream()); client.close(); backend.close() }
            pump(input, backend.getOutputStream())
            runCatching { backend.shutdownOutput() }
        } catch (e: IOException) {
            runCatching { client.close() }
        }
    }

    /** The request line and headers, through the blank line; null when the connection ends first. */
    private fun readHead(input: InputStream): ByteArray? {
        val head = ByteArrayOutputStream()
        var tail = 0
        while (tail != 0x0D0A0D0A) {
            val b = input.read()
            if (b < 0) return null
            head.write(b)
            tail = (tail shl 8) or b
        }
        return head.toByteArray()
    }

    private fun pump(input: InputStream, output: OutputStream) {
        try {
            input.copyTo(output)
        } catch (e: IOException) {
            // either side went away
        }
    }
}
