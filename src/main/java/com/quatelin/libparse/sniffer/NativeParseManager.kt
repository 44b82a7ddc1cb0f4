/*
 * Throttles native parse requests for one tag. addTask queues a request and makes sure this
 * instance's polling executor is running. On each tick, at most one queued request moves through
 * realAddTask into SnifferThreadUtils, after ParseUtils.startParse is called and headers are
 * cached by SnifferNet. The queue and the scheduler reference are the shared state. clearQueue
 * stops polling and drops pending requests, and a later addTask starts a fresh executor.
 */
package com.quatelin.libparse.sniffer

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libparse.native_.task.SnifferThreadUtils
import app.media.ParseUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * NativeParseManager
 *
 * 说明：
 * 1. 每个 NativeParseManager 绑定一个 tagID。
 * 2. 新任务到达时，先放入本地队列，然后调用 ensureScheduler() 确保定时调度器在运行。
 * 3. 调度器每隔 300ms 检查一次当前任务列表（SnifferThreadUtils.getThreadList()），
 *    如果当前 tag 对应的任务数少于 150，则从队列中取出一个任务并提交执行。
 * 4. 每个实例使用独立的调度器，队列的线程安全由 ConcurrentLinkedQueue 保证。
 * 5. 调用 clearQueue() 会关闭调度器并清空队列。
 */
internal class NativeParseManager(private val tagID: Long) {

    /**
     * Snapshot of the addTask arguments. tagID always holds the manager's own tagID.
     */
    private data class PendingTask(
        val tagID: Long,
        val href: String,
        val url: String,
        val requestHeaders: Map<String, String>?,
        val method: String?
    )

    // 使用 ConcurrentLinkedQueue 保证多线程安全入队/出队。
    private val taskQueue = ConcurrentLinkedQueue<PendingTask>()

    // 每个实例拥有独立的定时调度器，使用 scheduleWithFixedDelay 进行周期性调度。
    @Volatile
    private var scheduler: ScheduledExecutorService? = null

    /**
     * 新任务入队
     */
    fun addTask(href: String, url: String, requestHeaders: Map<String, String>?, method: String?) {
        taskQueue.offer(
            PendingTask(
                tagID = tagID,
                href = href,
                url = url,
                requestHeaders = requestHeaders,
                method = method
            )
        )
        // Runs on every enqueue, so a scheduler shut down by clearQueue is recreated. While one is
        // running, this call does nothing.
        ensureScheduler()
    }

    /**
     * 将队列头部的任务实际提交给任务调度系统
     */
    private fun realAddTask(task: PendingTask) {
        LogUtils.eTag("NativeParseManager", "realAddTask: ${task.tagID} ${task.href} ${task.url}")
        ParseUtils.startParse(task.tagID)
        // The task receives the headers returned by cacheHeaders, not the raw requestHeaders. A
        // null requestHeaders is passed on as null.
        val cachedHeaders =
            SnifferNet.cacheHeaders(task.tagID, task.href, task.url, task.requestHeaders?.toMutableMap())
        // A null method falls back to GET, and originalTitle is always empty for tasks submitted
        // here.
        val parseTask = SnifferParseTask(
            snifferUrl = task.href,
            labelID = task.tagID,
            url = task.url,
            headers = cachedHeaders.toMutableMap(),
            method = task.method ?: "GET",
            originalTitle = ""
        )
        SnifferThreadUtils.addTask(parseTask, 7)
    }

    /**
     * 确保调度器在运行，否则启动一个新的定时调度器
     */
    @Synchronized
    private fun ensureScheduler() {
        // Synchronization keeps two concurrent addTask calls from both seeing no scheduler and
        // each creating an executor.
        if (scheduler == null || scheduler?.isShutdown == true || scheduler?.isTerminated == true) {
            scheduler = Executors.newSingleThreadScheduledExecutor()
            // Zero initial delay means the first check runs at once. Fixed delay means each later
            // check starts only after the previous one has finished.
            scheduler?.scheduleWithFixedDelay({
                // The catch is needed because an exception escaping a scheduleWithFixedDelay task
                // suppresses all later runs, which would stall the queue for good.
                try {
                    // 统计当前任务调度器中，属于本 tag 的任务数量
                    val tasksForTag = SnifferThreadUtils.getThreadList()
                        .filter { task -> task.id == tagID }
                    // 当有空闲时，提交新任务进行拉起，每个 tag 的任务数量控制在150个以内
                    if (tasksForTag.size < 150) {
                        // An empty queue ends only this tick. Polling continues until clearQueue
                        // shuts the executor down.
                        val next = taskQueue.poll() ?: return@scheduleWithFixedDelay
                        realAddTask(next)
                    } else {
                        // At the limit, for example with 150 tasks listed for this tag, nothing is
                        // polled, so queued requests stay in order for a later tick.
                        LogUtils.eTag("NativeParseManager", "任务队列已满，等待执行")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 0L, 300L, TimeUnit.MILLISECONDS)
        }
    }

    fun clearQueue() {
        LogUtils.eTag("NativeParseManager", "clearQueue")
        taskQueue.clear()
        // shutdownNow can interrupt a tick in progress. Tasks already handed to SnifferThreadUtils
        // are not touched here.
        scheduler?.shutdownNow()
        scheduler = null
    }
}
