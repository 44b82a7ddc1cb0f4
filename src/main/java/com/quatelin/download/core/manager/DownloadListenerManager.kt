/*
 * A process-wide registry that broadcasts download task changes to every registered
 * DownloadListener. Each notify method walks the current listener set and calls the one matching
 * callback on each listener, on the caller's thread. Listeners join and leave through addListener
 * and removeListener. The interface gives every callback an empty default body, so an implementer
 * overrides only the events it cares about.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 任务变化通知管理器
 * 提供任务变化监听注册和广播功能
 */
object DownloadListenerManager {

    /**
     * Adding the same listener twice is ignored. Iteration works on a snapshot, so adding or
     * removing a listener during a broadcast affects only later broadcasts and raises no
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<DownloadListener>()

    fun notifyTaskAdded(task: CustomDownLoadTask) {
        forEachListener {
            dispatchTaskAdded(task, it)
        }
    }

    fun notifyTaskRemoved(task: CustomDownLoadTask, notify2UI: Boolean = true) {
        forEachListener {
            dispatchTaskRemoved(task, it)
        }
    }

    fun notifyTasksAdded(tasks: List<CustomDownLoadTask>) {
        forEachListener {
            dispatchTasksAdded(tasks, it)
        }
    }

    fun notifyTasksRemoved(tasks: List<CustomDownLoadTask>) {
        forEachListener {
            dispatchTasksRemoved(tasks, it)
        }
    }

    fun notifyTasksUpdated(tasks: List<CustomDownLoadTask>) {
        forEachListener {
            dispatchTasksUpdated(tasks, it)
        }
    }

    private fun dispatchTasksAdded(tasks: List<CustomDownLoadTask>, listener: DownloadListener?) {
        listener?.onDownloadTasksAdded(tasks)
    }

    private fun dispatchTasksRemoved(tasks: List<CustomDownLoadTask>, listener: DownloadListener?) {
        listener?.onDownloadTasksRemoved(tasks)
    }

    private fun dispatchTaskAdded(task: CustomDownLoadTask, listener: DownloadListener?) {
        listener?.onTaskAdded(task)
    }

    private fun dispatchTasksUpdated(tasks: List<CustomDownLoadTask>, listener: DownloadListener?) {
        listener?.onDownloadTasksUpdated(tasks)
    }

    private fun dispatchTaskRemoved(task: CustomDownLoadTask, listener: DownloadListener?) {
        listener?.onTaskRemoved(task)
    }

    /**
     * Listeners are called one after another in insertion order. An exception thrown by one
     * listener propagates out of the notify call, so the listeners after it are not called for
     * that event.
     */
    private fun forEachListener(action: (DownloadListener?) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }

    // ========== 监听器接口定义 ==========

    interface DownloadListener {
        /**
         * The empty default bodies let a listener implement only some callbacks; the others do
         * nothing.
         */
        fun onDownloadTasksUpdated(tasks: List<CustomDownLoadTask>) {}
        fun onDownloadTasksAdded(tasks: List<CustomDownLoadTask>) {}
        fun onDownloadTasksRemoved(tasks: List<CustomDownLoadTask>) {}
        fun onTaskRemoved(task: CustomDownLoadTask) {}
        fun onTaskAdded(task: CustomDownLoadTask) {}
    }

    // ========== 监听器管理方法 ==========
    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }
}
