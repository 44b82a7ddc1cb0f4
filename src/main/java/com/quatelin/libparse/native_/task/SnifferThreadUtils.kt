package com.quatelin.libparse.native_.task

import android.os.Handler
import android.os.Looper
import app.threads.SnifferTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue

/**
 * Runs the sniffer's tasks on io pools (one per thread priority) and keeps the tasks that have
 * been handed over and not yet cleaned up, so they can be listed and cancelled by label.
 */
object SnifferThreadUtils {

    /**
     * Work queue of a ThreadPool. With subThreadFirst, an offer is refused while the pool can
     * still grow, so the pool starts another thread before it queues work.
     */
    class LinkedBlockingQueue4Util(private val subThreadFirst: Boolean = false) :
        LinkedBlockingQueue<Runnable>() {

        @Volatile
        var mPool: ThreadPool? = null

        override fun offer(runnable: Runnable): Boolean {
            val pool = mPool
            if (subThreadFirst && pool != null && pool.poolSize < pool.maximumPoolSize) {
                return false
            }
            return super.offer(runnable)
        }
    }

    private val pools = ConcurrentHashMap<Int, ExecutorService>()

    // Results and cancellations of tasks are delivered on the main thread
    val defaultExecutor: Executor by lazy {
        val handler = Handler(Looper.getMainLooper())
        Executor { handler.post(it) }
    }

    val runningTasks: MutableSet<SnifferTask<*>> = ConcurrentHashMap.newKeySet()

    fun getCpuCount(): Int = Runtime.getRuntime().availableProcessors()

    fun addTask(task: SnifferTask<*>, priority: Int) {
        runningTasks.add(task)
        pools.getOrPut(priority) { ThreadPool.createPool(-4, priority) }.execute(task)
    }

    fun getThreadList(): List<SnifferTask<*>> = runningTasks.toList()

    fun cancelByLabel(labelId: Long) {
        runningTasks.filter { it.id == labelId }.forEach { it.cancel() }
    }

    // Drops the tasks that match from the running list
    fun runInBackground(predicate: (SnifferTask<*>) -> Boolean) {
        runningTasks.removeAll(predicate)
    }
}
