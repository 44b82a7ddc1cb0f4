/*
 * Serves the download tests from an in-process JDK HttpServer on a free loopback port, runs
 * blocking calls off the main thread, and polls conditions while turning Robolectric's main
 * looper. The slow handler and close() share one latch: the handler waits on it, and close()
 * counts it down before stopping the server and waiting for Aria's running tasks to drain.
 */
package com.fs.libdownload

import android.os.Looper
import com.arialyy.aria.core.AriaConfig
import com.arialyy.aria.core.queue.DTaskQueue
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A file host on this machine for the download tests: /photo.jpg (and any other path) is sent whole
 * or by the byte range asked for; /slow.jpg sends half of the file, then holds the connection
 * until [close].
 */
class DownloadTestHost : AutoCloseable {
    /**
     * 48 KiB (49152 bytes) filled with index % 251, so byte 251 is 0 again. The tests compare
     * whole downloaded files against this array.
     */
    val body = ByteArray(48 * 1024) { (it % 251).toByte() }
    /**
     * close() counts it down once; until then every /slow.jpg request stays blocked.
     */
    private val release = CountDownLatch(1)
    /**
     * Port 0 lets the system pick a free port, which url() reads back from server.address. A
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A cached pool, so a held /slow.jpg handler never keeps other requests from being served.
        executor = Executors.newCachedThreadPool()
        createContext("/slow.jpg") { ex ->
            ex.responseHeaders.add("Content-Type", "image/jpeg")
            // The handler announces the full 49152-byte length but writes only 24576 bytes, so the
            // client sees a transfer stuck at half.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.write(body, 0, body.size / 2)
            ex.responseBody.flush()
            // It waits at most 60 seconds, so a host that is never closed still frees its handler
            // thread.
            release.await(60, TimeUnit.SECONDS)
            ex.close()
        }
        // The "/" context takes every path that /slow.jpg does not match, so any file name gets
        // the same body.
        createContext("/") { ex ->
            val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
            // For "bytes=100-" the parts are "100" and "", so from is 100 and to falls back to
            // 49151. With no Range header, both defaults give the whole body.
            val from = range?.getOrNull(0)?.toIntOrNull() ?: 0
            val to = range?.getOrNull(1)?.toIntOrNull() ?: (body.size - 1)
            ex.responseHeaders.add("Content-Type", "image/jpeg")
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
            // The status is 206 with Content-Range for a range request and 200 otherwise. The
            // length is to - from + 1, for example 49152 for the full body.
            ex.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
            ex.responseBody.use { it.write(body, from, to - from + 1) }
        }
        start()
    }

    /** The address of [path] on this host; the query tells links to the same file apart. */
    fun url(path: String, query: String = "") =
        "http://127.0.0.1:${server.address.port}/$path" + if (query.isEmpty()) "" else "?$query"

    override fun close() {
        // The latch is released before stop, so a handler blocked on it returns instead of
        // hanging.
        release.countDown()
        server.stop(0)
        // Lets the downloader (Aria, when a test started it) see its cancelled tasks end while this
        // test's looper still turns, so the next test finds its running slots free.
        val end = System.currentTimeMillis() + 10_000
        // The loop runs only while Aria has been configured in this process and still counts
        // running tasks, for 10 seconds at most. A timeout here never fails the test.
        while (AriaConfig.getInstance() != null && DTaskQueue.getInstance().currentExePoolNum > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    companion object {
        /** Runs [block] off the main thread (Room refuses the main thread) while the main looper turns. */
        fun <T> offMain(block: () -> T): T {
            // The thread's value or exception is kept in a Result and rethrown on the calling
            // thread, so a failure inside block fails the test.
            var result: Result<T>? = null
            val t = thread { result = runCatching(block) }
            // The main looper turns while the worker runs, so anything block waits for on the main
            // thread still runs; a plain join() here could leave both threads waiting.
            while (t.isAlive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            return result!!.getOrThrow()
        }

        /** Turns the main looper until [check] holds, for 30 seconds at most. */
        fun waitFor(what: String, check: () -> Boolean) {
            // The condition is tried before the clock each round, so a check that already holds
            // never turns the looper. Only a round that starts after 30 seconds fails.
            val end = System.currentTimeMillis() + 30_000
            while (!check()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
    }
}
