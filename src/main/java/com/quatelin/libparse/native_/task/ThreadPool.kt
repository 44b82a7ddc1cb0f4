/*
 * Wraps ThreadPoolExecutor so that every task passed to execute is counted from submission until
 * it finishes, and builds preset pools from a numeric type code. execute increments a shared
 * AtomicInteger and afterExecute decrements it, so getSubmittedTaskCount covers both queued and
 * running tasks; submit calls also reach execute through AbstractExecutorService. At construction
 * the LinkedBlockingQueue4Util is given a reference back to the pool that uses it.
 */
package com.quatelin.libparse.native_.task

import android.util.Log
import com.quatelin.libparse.native_.task.SnifferThreadUtils.LinkedBlockingQueue4Util
import app.threads.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ThreadPool(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    private val workQueue: LinkedBlockingQueue4Util,
    factory: ThreadFactory?
) :
    ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory) {

    /**
     * Differs from ThreadPoolExecutor.getActiveCount, which counts only threads running a task;
     * this one also counts tasks still waiting in the queue.
     */
    private val activeCount = AtomicInteger()

    init {
        // Runs after the super constructor, so the queue knows its pool before any task can be
        // submitted; a queue passed in by the caller has its mPool replaced by this pool.
        workQueue.mPool = this
    }

    override fun afterExecute(runnable: Runnable?, e: Throwable?) {
        // Pairs with the increment in execute; afterExecute runs on the worker thread even when
        // the task threw.
        activeCount.decrementAndGet()
        super.afterExecute(runnable, e)
    }

    override fun beforeExecute(thread: Thread?, runnable: Runnable?) {
        super.beforeExecute(thread, runnable)
    }

    override fun execute(command: Runnable) {
        // After shutdown the task is dropped without being counted and without the
        // RejectedExecutionException the base class would throw.
        if (isShutdown) {
            return
        }
        activeCount.incrementAndGet()
        try {
            super.execute(command)
        } catch (e: RejectedExecutionException) {
            Log.e("ThreadUtils", "This will not happen!")
            // On rejection the task goes straight into the queue and stays counted until a worker
            // runs it and afterExecute decrements it.
            workQueue.offer(command)
        } catch (t: Throwable) {
            // Any other failure undoes the increment made above.
            activeCount.decrementAndGet()
        }
    }

    // Tasks submitted through execute() that have not finished yet
    fun getSubmittedTaskCount(): Int {
        return activeCount.get()
    }


    companion object Factory {
        // type: -8 cpu, -4 io, -2 cached, -1 single, any other value a fixed pool of that size
        fun createPool(
            type: Int,
            priority: Int,
            util: LinkedBlockingQueue4Util? = null
        ): ExecutorService {
            // If getCpuCount returns 4, -4 gives 9 core and 9 maximum threads, -8 gives 5 core and
            // up to 9, and -2 starts with no threads, grows to 128 and lets idle ones end after 60
            // seconds.
            return when (type) {
                -2 -> {
                    val realUtil = util ?: LinkedBlockingQueue4Util(true)
                    ThreadPool(
                        0,
                        128,
                        60L,
                        TimeUnit.SECONDS,
                        realUtil,
                        NamedThreadFactory("cached", priority)
                    )
                }
                -4 -> {
                    val realUtil = util ?: LinkedBlockingQueue4Util()
                    ThreadPool(
                        SnifferThreadUtils.getCpuCount() * 2 + 1,
                        SnifferThreadUtils.getCpuCount() * 2 + 1,
                        30L,
                        TimeUnit.SECONDS,
                        realUtil,
                        NamedThreadFactory("io", priority)
                    )
                }
                -8 -> {
                    val realUtil = util ?: LinkedBlockingQueue4Util(true)
                    ThreadPool(
                        SnifferThreadUtils.getCpuCount() + 1,
                        SnifferThreadUtils.getCpuCount() * 2 + 1,
                        30L,
                        TimeUnit.SECONDS,
                        realUtil,
                        NamedThreadFactory("cpu", priority)
                    )
                }
                -1 -> {
                    val realUtil = util ?: LinkedBlockingQueue4Util()
                    val threads = 1
                    ThreadPool(
                        threads,
                        threads,
                        0L,
                        TimeUnit.MILLISECONDS,
                        realUtil,
                        NamedThreadFactory("single", priority)
                    )
                }
                else -> {
                    // Any other type is the thread count: 3 builds a pool of exactly 3 threads
                    // named fixed(3); 0 or a negative value makes ThreadPoolExecutor throw
                    // IllegalArgumentException.
                    val realUtil = util ?: LinkedBlockingQueue4Util()
                    ThreadPool(
                        type,
                        type,
                        0L,
                        TimeUnit.MILLISECONDS,
                        realUtil,
                        NamedThreadFactory("fixed($type)", priority)
                    )
                }
            }
        }
    }

}
