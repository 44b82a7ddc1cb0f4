/*
 * A process-wide singleton binds to BrowserService and forwards calls to its IBrowserService
 * remote interface. Each remote call goes through callToService, which runs it at once when bound,
 * or else queues it and starts one bind; onServiceConnected then drains the queue in order. The
 * two download calls also register an IDownloadCallback that relays item JSON and progress to the
 * caller. That callback unregisters itself when the item reaches its finishing state. The
 * connected, binding and service fields are shared by callToService and the connection callbacks.
 */
package com.fs.browser.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.browser.IBrowserCallback
import com.fs.browser.IBrowserService
import com.fs.browser.IDownloadCallback
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.bean.WebDownloadRes
import com.fs.room.entry.XdmDownLoadBean
import java.util.LinkedList
import java.util.Queue

class BrowserServiceManager private constructor() {

    private val tag = BrowserServiceManager::class.java.simpleName

    companion object {

        @Volatile
        private var instance: BrowserServiceManager? = null

        fun getInstance(): BrowserServiceManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BrowserServiceManager()
                    }
                }
            }
            return instance!!
        }
    }

    private var service: IBrowserService? = null
    private var connected = false
    /**
     * True from the moment a bind is requested until connect or disconnect, so a burst of queued
     * calls triggers at most one bindService.
     */
    private var binding = false
    /**
     * Raised once per callToService call of any kind but lowered only by the download callbacks,
     * so non-download calls leave it permanently higher.
     */
    private var activeTaskCount = 0
    // Calls made before the service is bound wait here until onServiceConnected
    private val pendingTasks: Queue<() -> Unit> = LinkedList()


    /**
     * Wrapping the call in try/catch means one failing remote method is logged and skipped instead
     * of aborting runPendingTasks partway through the queue.
     */
    private fun callToService(callback: () -> Unit) {
        val task: () -> Unit = {
            try {
                callback()
            } catch (e: Exception) {
                LogUtils.eTag(tag, "Error calling remote method", e)
            }
        }
        // Both checks are needed because service is nulled on disconnect while other paths change
        // connected separately.
        if (connected && service != null) {
            activeTaskCount++
            task()
        } else {
            pendingTasks.add(task)
            activeTaskCount++
            if (!connected && !binding) {
                binding = true
                bindService()
            }
        }
    }

    private fun runPendingTasks() {
        // Tasks run first-in first-out, so calls reach the service in the order they were made
        // before the bind finished.
        while (!pendingTasks.isEmpty()) {
            val task = pendingTasks.poll()
            task?.invoke()
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            LogUtils.eTag(tag, "onServiceConnected")
            this@BrowserServiceManager.service = IBrowserService.Stub.asInterface(service)
            connected = true
            binding = false
            runPendingTasks()
        }

        // Clears the flags but not the queue; the next callToService sees connected and binding
        // both false and binds again.
        override fun onServiceDisconnected(className: ComponentName) {
            LogUtils.eTag(tag, "onServiceDisconnected")
            service = null
            connected = false
            binding = false
        }
    }

    fun bindService() {
        LogUtils.eTag(tag, "bindService")
        val intent = Intent(Utils.getApp(), BrowserService::class.java)
        Utils.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Acts only when connected, so while a bind is still pending (binding true) this does nothing.
     */
    fun unbindService() {
        if (connected) {
            Utils.getApp().unbindService(serviceConnection)
            connected = false
            binding = false
        }
    }

    fun registerBrowserCallback(callback: IBrowserCallback.Stub) {

        callToService {
            service?.registerBrowserCallback(callback)
        }
    }

    fun unregisterBrowserCallback(callback: IBrowserCallback.Stub) {
        callToService {
            service?.unregisterBrowserCallback(callback)
        }
    }

    fun download(
        mediaBeanImp: DownloadRes,
        callback: (String, String) -> Unit,
        progressCallback: (Long, Int) -> Unit
    ) {
        LogUtils.eTag(tag, "download: $mediaBeanImp")
        callToService {
            service?.downLoad(mediaBeanImp)
            // The stub unregisters itself through this, so each download keeps its own callback
            // only until its item finishes.
            service?.registerDownloadCallback(object : IDownloadCallback.Stub() {
                override fun onDownloadCallback(itemJson: String, itemsJson: String) {
                    val downloadItem = GsonUtils.fromJson(itemJson, XdmDownLoadBean::class.java)
                    callback(itemJson, itemsJson)
                    // Only a downloadState of 1 ends the subscription; every other state is passed
                    // to callback and keeps listening.
                    if (downloadItem.downloadState == 1) {
                        activeTaskCount--
                        service?.unregisterDownloadCallback(this)
                        LogUtils.eTag(tag, "download_activeTaskCount:${activeTaskCount}___")
                    }
                }

                override fun onDownloadProgress(id: Long, progress: Int) {
                    // Progress is passed through unfiltered and never affects registration or
                    // activeTaskCount.
                    progressCallback(id, progress)
                }
            })
        }

    }

    fun webDownload(
        webDownloadRes: WebDownloadRes,
        callback: (String, String) -> Unit,
        progressCallback: (Long, Int) -> Unit
    ) {
        LogUtils.eTag(tag, "webDownload: $webDownloadRes")
        callToService {
            service?.webDownload(webDownloadRes)
            service?.registerDownloadCallback(object : IDownloadCallback.Stub() {
                override fun onDownloadCallback(itemJson: String, itemsJson: String) {
                    val downloadItem = GsonUtils.fromJson(itemJson, XdmDownLoadBean::class.java)
                    callback(itemJson, itemsJson)
                    // Same lifecycle as download, but the finishing state is taken from
                    // DownloadStatus.STATE_COMPLETE.
                    if (downloadItem.downloadState == DownloadStatus.STATE_COMPLETE) {
                        activeTaskCount--
                        service?.unregisterDownloadCallback(this)
                        LogUtils.eTag(tag, "webDownload_activeTaskCount:${activeTaskCount}___")
                    }
                }

                override fun onDownloadProgress(id: Long, progress: Int) {
                    progressCallback(id, progress)
                }
            })
        }

    }

    fun exitIncognito() {
        callToService {
            service?.exitIncognito()
        }
    }

    fun removeAllCookies() {
        callToService {
            service?.removeAllCookies()
        }
    }

    fun updateSiteBlockList() {
        callToService {
            service?.updateSiteBlockList()
        }
    }
}
