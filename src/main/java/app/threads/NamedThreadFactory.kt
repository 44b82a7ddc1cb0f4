/*
 * Creates threads whose names start with "prefix-pool-N-thread-" and applies the given priority
 * and daemon flag to each one. N comes from a counter shared by every factory in the process, so
 * each factory instance gets its own N. LoggingThread catches anything the runnable throws and
 * logs it.
 */
package app.threads

import android.util.Log
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(prefix: String,
                         private val priority: Int,
                         private val daemon: Boolean = false) : ThreadFactory {

    companion object {
        /**
         * The first factory created takes 1, and each later one takes the next number.
         */
        private val poolNumber = AtomicInteger(1)
    }

    class LoggingThread(runnable: Runnable, name: String) : Thread(runnable, name) {
        override fun run() {
            try {
                super.run()
            } catch (e: Throwable) {
                Log.e("ThreadUtils", "Request threw uncaught throwable", e)
            }
        }
    }

    private val namePrefix = "$prefix-pool-${poolNumber.getAndIncrement()}-thread-"

    override fun newThread(r: Runnable): Thread {
        val thread = LoggingThread(
            r,
            namePrefix
        )
        thread.isDaemon = daemon
        thread.setUncaughtExceptionHandler { _, e ->
            println(e)
        }
        thread.priority = priority
        return thread
    }
}
