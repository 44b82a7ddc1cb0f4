/*
 * Serves HTTP/1.1 and WebSocket on the loopback address. An accept loop on a cached daemon thread
 * pool hands each socket to serve, which reads the request line, the headers and a body
 * (length-delimited or chunked) into a Request. It passes that to Backend.handle and writes the
 * Response with Connection: close. A request with an Upgrade: websocket header must instead have
 * the WebSocket path, a user from backend.userIdOf and a key; it is then answered with 101 and
 * kept in sockets until its read loop ends, so push can send text frames to that user. close shuts
 * the listener, the open WebSockets and the pool.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the app's own backend, which can't be had here: a small HTTP/1.1 and WebSocket
 * server on 127.0.0.1 that serves, with state kept in memory, the endpoints the app calls
 * (accounts, cloud files, uploads with their object storage, offline downloads, shares, bookmark and history sync,
 * feedback, VIP products, server time, browser home content). The work is done by [Backend];
 * this class only speaks the protocol. Every connection is answered and then closed, except a
 * WebSocket, which stays open for the offline download progress of its user.
 *
 * Standalone: `java -cp <classpath> backend.BackendServerKt [port]` (port 8866 by default, the
 * address the app uses when the system property backend.url is not set).
 */
class BackendServer(port: Int = 0) : AutoCloseable {

    private val serverSocket = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
    }
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
    private val sockets = CopyOnWriteArrayList<WebSocketPeer>()

    val backend = Backend(this)
    val port: Int get() = serverSocket.localPort
    /** The value for the system property backend.url. */
    val url: String get() = "http://127.0.0.1:$port/"

    fun start(): BackendServer {
        pool.execute {
            while (!serverSocket.isClosed) {
                val socket = runCatching { serverSocket.accept() }.getOrNull() ?: break
                pool.execute { serve(socket) }
            }
        }
        return this
    }

    override fun close() {
        runCatching { serverSocket.close() }
        sockets.forEach { it.close() }
        pool.shutdownNow()
    }

    /** How many WebSockets of [userId] are open. */
    fun socketsOf(userId: Int): Int = sockets.count { it.userId == userId }

    /** Sends [text] to every open WebSocket of [userId]. */
    fun push(userId: Int, text: String) {
        sockets.filter { it.userId == userId }.forEach { it.send(text) }
    }

    private fun serve(socket: Socket) {
        try {
            socket.use {
                val input = BufferedInputStream(it.getInputStream())
                val request = readRequest(input, it.getOutputStream()) ?: return
                if (request.headers["upgrade"].equals("websocket", ignoreCase = true)) {
                    upgrade(it, input, request)
                    return
                }
                val response = backend.handle(request)
                writeResponse(it.getOutputStream(), response)
            }
        } catch (_: Exception) {
        }
    }

    private fun readRequest(input: InputStream, output: OutputStream): Request? {
        val requestLine = readLine(input) ?: return null
        val parts = requestLine.split(" ")
        if (parts.size < 2) return null
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: return null
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        if (headers["expect"].equals("100-continue", ignoreCase = true)) {
            output.write("HTTP/1.1 100 Continue\r\n\r\n".toByteArray(Charsets.UTF_8))
            output.flush()
        }
        val body = when {
            headers["transfer-encoding"].equals("chunked", ignoreCase = true) -> readChunked(input)
            headers["content-length"] != null -> readExactly(input, headers["content-length"]!!.toInt())
            else -> ByteArray(0)
        }
        val target = parts[1]
        val path = target.substringBefore('?')
        val query = if ('?' in target) parseForm(target.substringAfter('?')) else emptyMap()
        return Request(parts[0], path, query, headers, body)
    }

    private fun readLine(input: InputStream): String? {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (out.size() == 0) null else out.toString(Charsets.UTF_8.name())
            if (b == '\n'.code) return out.toString(Charsets.UTF_8.name()).trimEnd('\r')
            out.write(b)
        }
    }

    private fun readExactly(input: InputStream, length: Int): ByteArray {
        val data = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(data, read, length - read)
            if (n < 0) break
            read += n
        }
        return data
    }

    private fun readChunked(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val size = (readLine(input) ?: break).substringBefore(';').trim().toInt(16)
            if (size == 0) {
                readLine(input)
                break
            }
            out.write(readExactly(input, size))
            readLine(input)
        }
        return out.toByteArray()
    }

    private fun writeResponse(out: OutputStream, response: Response) {
        val head = StringBuilder("HTTP/1.1 ${response.status} ${if (response.status == 200) "OK" else "Error"}\r\n")
        head.append("Content-Type: ${response.contentType}\r\n")
        head.append("Content-Length: ${response.body.size}\r\n")
        response.headers.forEach { (name, value) -> head.append("$name: $value\r\n") }
        head.append("Connection: close\r\n\r\n")
        out.write(head.toString().toByteArray(Charsets.UTF_8))
        out.write(response.body)
        out.flush()
    }

    private fun upgrade(socket: Socket, input: InputStream, request: Request) {
        val userId = backend.userIdOf(request)
        val key = request.headers["sec-websocket-key"]
        if (request.path != Backend.WS_PATH || userId == null || key == null) {
            writeResponse(socket.getOutputStream(), Response(if (userId == null) 401 else 404, ByteArray(0)))
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray(Charsets.UTF_8))
        )
        val out = socket.getOutputStream()
        out.write(
            ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray(Charsets.UTF_8)
        )
        out.flush()
        val peer = WebSocketPeer(userId, out)
        sockets.add(peer)
        try {
            peer.readLoop(input)
        } finally {
            sockets.remove(peer)
        }
    }

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: ByteArray,
    ) {
        /** The body as a JSON object; a form body becomes an object of strings. */
        val json: JsonObject by lazy {
            val text = String(body, Charsets.UTF_8)
            when {
                text.isBlank() -> JsonObject()
                headers["content-type"]?.contains("x-www-form-urlencoded") == true ->
                    JsonObject().also { o -> parseForm(text).forEach { (k, v) -> o.addProperty(k, v) } }
                else -> runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
            }
        }
    }

    class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

    /** One open WebSocket: server frames go out unmasked, client frames come in masked. */
    private class WebSocketPeer(val userId: Int, private val out: OutputStream) {

        @Synchronized
        fun send(text: String, opcode: Int = 0x1) {
            runCatching { writeFrame(opcode, text.toByteArray(Charsets.UTF_8)) }
        }

        private fun writeFrame(opcode: Int, payload: ByteArray) {
            out.write(0x80 or opcode)
            when {
                payload.size < 126 -> out.write(payload.size)
                payload.size < 65536 -> {
                    out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff)
                }
                else -> {
                    out.write(127)
                    for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt())
                }
            }
            out.write(payload)
            out.flush()
        }

        fun readLoop(input: InputStream) {
            while (true) {
                val b0 = input.read()
                val b1 = input.read()
                if (b0 < 0 || b1 < 0) return
                var length = (b1 and 0x7f).toLong()
                if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
                else if (length == 127L) {
                    length = 0
                    repeat(8) { length = (length shl 8) or input.read().toLong() }
                }
                val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.read(it) } else null
                val payload = ByteArray(length.toInt())
                var read = 0
                while (read < payload.size) {
                    val n = input.read(payload, read, payload.size - read)
                    if (n < 0) return
                    read += n
                }
                if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (b0 and 0x0f) {
                    0x8 -> {
                        synchronized(this) { runCatching { writeFrame(0x8, payload.copyOf(minOf(2, payload.size))) } }
                        return
                    }
                    0x9 -> synchronized(this) { runCatching { writeFrame(0xA, payload) } }
                }
            }
        }

        fun close() {
            runCatching { out.close() }
        }
    }

    companion object {
        private const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

        fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }
}

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8866).start()
    println("backend listening on ${server.url}")
    Thread.currentThread().join()
}
