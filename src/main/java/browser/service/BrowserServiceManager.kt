/*
 * Lazily created singleton that binds the application to BrowserService and tracks the connection
 * in plain flags. bindService raises isBinding and binds with BIND_AUTO_CREATE. When the
 * connection arrives, the flags flip to bound and queued actions run in FIFO order. A disconnect
 * clears both flags without draining the queue. unbindIfIdle unbinds only while bound, with
 * refCount at zero and nothing queued.
 */
package browser.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.browser.service.BrowserService
import com.quatelin.libcommon.bean.DownloadRes
import com.quatelin.libcommon.bean.WebDownloadRes
import java.util.LinkedList
import java.util.Queue

class BrowserServiceManager private constructor() {
    private var isBound = false
    private var isBinding = false
    private var refCount = 0
    private val pendingActions: Queue<() -> Unit> = LinkedList()

    companion object {
        @Volatile
        private var instance: BrowserServiceManager? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second null check stops two racing threads from each constructing one.
        fun getOrCreate(): BrowserServiceManager {
            return instance ?: synchronized(this) {
                instance ?: BrowserServiceManager().also { instance = it }
            }
        }
    }

    fun onCreate() {
    }

    fun execute(action: () -> Unit) {
    }

    fun onDestroy() {
    }

    fun unbindIfIdle() {
        if (isBound && refCount == 0 && pendingActions.isEmpty()) {
            LogUtils.eTag(logTag, "unbindService: isBound=$isBound")
            unbindService()
        }
    }

    private val logTag = BrowserServiceManager::class.java.simpleName
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            LogUtils.eTag(logTag, "onServiceConnected")
            isBound = true
            isBinding = false
            // 执行等待的任务
            runPendingActions()
        }


        override fun onServiceDisconnected(arg0: ComponentName) {
            LogUtils.eTag(logTag, "onServiceDisconnected")
            isBound = false
            isBinding = false
        }
    }

    /**
     * 开始下载
     */
    fun download(mediaBeanImp: DownloadRes, callback: (String, String) -> Unit, progressCallback: (Long, Int) -> Unit) {
        LogUtils.eTag(logTag, "download: $mediaBeanImp")
    }

    fun webDownload(webDownloadRes: WebDownloadRes, callback: (String, String) -> Unit, progressCallback: (Long, Int) -> Unit) {
        LogUtils.eTag(logTag, "webDownload: $webDownloadRes")
    }

    fun bindService() {
        LogUtils.eTag(logTag, "bindService")
        isBinding = true
        val intent = Intent(Utils.getApp(), BrowserService::class.java)
        // Binding through the application context keeps the connection independent of any single
        // activity's lifecycle.
        Utils.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The isBound guard stops a repeat or premature call from reaching Context.unbindService with
     * an unregistered connection, which throws IllegalArgumentException.
     */
    fun unbindService() {
        if (isBound) {
            Utils.getApp().unbindService(serviceConnection)
            isBound = false
            isBinding = false
        }
    }

    /**
     * poll removes the head before invoking it, so an action that enqueues another still has it
     * run before the loop ends.
     */
    private fun runPendingActions() {
        while (pendingActions.isNotEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }
}
