/*
 * Runs a compute step once or periodically while tracking its lifecycle in an atomic state: idle,
 * running, then success, failed, cancelling, cancelled or timeout. run claims the task, calls
 * compute on the current thread, and posts onSuccess or onFailure, followed by cleanup, to the
 * executor. cancel and timeout both lock on the state and act only while the task is idle or
 * running; they move it to a terminal state and interrupt the running thread. withExecutor and
 * withTimeout must be called before run, because run reads them when it starts.
 */
package app.threads

import android.util.Log
import com.quatelin.libparse.native_.task.SnifferThreadUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

abstract class SnifferTask<T> internal constructor(var serial: Long, var session: String): Runnable{

    companion object{
        const val STATE_IDLE = 0
        const val STATE_RUNNING = 1
        const val STATE_FAILED = 2
        const val STATE_SUCCESS = 3
        const val STATE_CANCELLING = 4
        const val STATE_CANCELLED = 5
        const val STATE_TIMEOUT = 6
    }

    val sessionText: String
        get() = session

    val id: Long
        get() = serial

    /**
     * Built from tag and serial, for example tag "img" with serial 7 gives "img_7", and an empty
     * tag gives "_7".
     */
    val taskKey: String
        get() = "${tag}_$serial"

    interface TimeoutListener {
        fun onTimeout()
    }

    private var executor: Executor? = null
    private var timeoutMillis: Long = 0
    private var timeoutListener: TimeoutListener? = null
    private var timer: Timer? = null
    private val state = AtomicInteger(STATE_IDLE)
    @Volatile
    var runner: Thread? = null
    @Volatile
    var periodic = false
    var tag: String = ""



    /**
     * True for cancelling, cancelled and timeout alike, so a timed-out task also counts as
     * cancelled.
     */
    val isCancelled: Boolean
        get() = state.get() >= STATE_CANCELLING

    /**
     * Any state above running counts as finished, including cancelling before the thread has
     * stopped.
     */
    val isFinished: Boolean
        get() = state.get() > STATE_RUNNING

    /**
     * The check and the set happen under the same lock as in cancel, so only one of the two can
     * take a live task. Unlike cancel, timeout posts no onCancelled.
     */
    fun timeout() {
        synchronized(state) {
            if (state.get() <= STATE_RUNNING) {
                state.set(STATE_TIMEOUT)
            } else {
                return
            }
        }
        runner?.interrupt()
    }

    fun getExecutor(): Executor? {
        // When neither executor is set, the ?.execute calls below post nothing, so no callbacks
        // run.
        return if (executor != null) executor else SnifferThreadUtils.defaultExecutor
    }

    fun withExecutor(executor: Executor?): SnifferTask<T> {
        this.executor = executor
        return this
    }

    /**
     * The timeout applies only to non-periodic tasks. A periodic run logs a warning instead.
     */
    fun withTimeout(timeoutMillis: Long, timeoutListener: TimeoutListener?): SnifferTask<T> {
        this.timeoutMillis = timeoutMillis
        this.timeoutListener = timeoutListener
        return this
    }


    @Throws(Throwable::class)
    abstract fun compute(): T

    /**
     * 响应成功回调
     * @param result
     */
    abstract fun onSuccess(result: T)

    /**
     * 响应失败回调
     * @param error
     */
    abstract fun onFailure(error: Throwable?)

    /**
     * 响应取消回调
     */
    abstract fun onCancelled()

    @JvmOverloads
    open fun cancel(mayInterrupt: Boolean = true) {
        synchronized(state) {
            if (state.get() <= STATE_RUNNING) {
                state.set(STATE_CANCELLING)
            } else {
                return
            }
        }
        if (mayInterrupt) {
            runner?.interrupt()
        }
        val executor = getExecutor()
        executor?.execute(
            (Runnable {
                onCancelled()
                cleanup()
            })
        )
    }

    fun cleanup() {
        // The timer is cancelled and dropped, so a pending timeout cannot fire after the task has
        // ended.
        SnifferThreadUtils.runningTasks.remove(this)
        if (timer != null) {
            timer?.cancel()
            timer = null
            timeoutListener = null
        }
    }

    override fun run() {
        if (!periodic) {
            // The compareAndSet lets only the first call go on, so a second run of the same task
            // returns at once.
            if (!state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
                return
            }
            runner = Thread.currentThread()
            if (timeoutListener != null) {
                // For example, with withTimeout(5000, l) and a compute that takes 6 s, the timer
                // sets the timeout state at 5 s and interrupts the runner. When compute later
                // returns, the running-to-success compareAndSet fails and no onSuccess is posted.
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        if (!isFinished && timeoutListener != null) {
                            timeout()
                            timeoutListener?.onTimeout()
                            cleanup()
                        }
                    }
                }, timeoutMillis)
            }
        } else {
            // The first periodic run claims the task and records its thread. Each later run goes
            // on only while the state is still running, so cancel stops the repetition.
            if (runner == null) {
                if (!state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
                    return
                }
                runner = Thread.currentThread()
                if (timeoutListener != null) {
                    Log.w("ThreadUtils", "Scheduled task doesn't support timeout.")
                }
            } else if (state.get() != STATE_RUNNING) {
                return
            }
        }
        try {
            val result = compute()
            if (!periodic) {
                // If the task was cancelled or timed out during compute, the result is discarded
                // here.
                if (!state.compareAndSet(STATE_RUNNING, STATE_SUCCESS)) {
                    return
                }
                val executor = getExecutor()
                executor?.execute(
                    (Runnable {
                        onSuccess(result)
                        cleanup()
                    })
                )
            } else {
                // Periodic results skip cleanup, so the task stays registered between runs.
                if (state.get() != STATE_RUNNING) return
                val executor = getExecutor()
                executor?.execute(
                    (Runnable {onSuccess(result)})
                )
            }
        } catch (e: InterruptedException) {
            // This only finishes a cancel that is in progress, since cancel has already posted
            // onCancelled. After a timeout the state stays at timeout.
            state.compareAndSet(STATE_CANCELLING, STATE_CANCELLED)
        } catch (t: Throwable) {
            // Errors thrown after a cancel or timeout are dropped without calling onFailure.
            if (!state.compareAndSet(STATE_RUNNING, STATE_FAILED)) return
            val executor = getExecutor()
            executor?.execute(
                (Runnable {
                    onFailure(t)
                    cleanup()
                })
            )
        }
    }
}
