package com.quatelin.libhttp.websocket

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.WsMessage
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.util.OkHttpUtil
import common.CommonUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.net.events.NetStatusChangedEvent
import java.util.concurrent.TimeUnit

/**
 * WebSocket 管理类，用于创建、管理和处理与服务器的 WebSocket 连接。
 *
 * 该工具对象提供了以下功能：
 * - 初始化和管理 WebSocket 连接
 * - 在连接或断开时通知监听器
 * - 处理来自服务器的消息
 * - 定期发送 ping 并尝试重新连接（如果连接失败）
 */
object WsManager {
    private const val TAG = "WsManager"
    private const val WS_URL = "wss://ws.example/offline/download_progress"

    private val listeners = mutableSetOf<WsListener>()
    private var status: WsStatus = WsStatus.DISCONNECTED
    private var webSocket: WebSocket? = null
    private val request by lazy { buildRequest() }
    private val client by lazy { buildClient() }

    private const val RECONNECT_INTERVAL = 3000L     // initial delay 3s
    private const val MAX_RECONNECT_DELAY = 30_000L  // cap at 30s
    private var reconnectJob: Job? = null
    private var reconnectAttempts = 0
    private var isManualClose = false // Set by disconnect() to stop automatic reconnects

    init {
        // Registration happens on first access of the object, so login, logout and network events
        // are missed until something touches WsManager.
        EventBus.getDefault().register(this)
    }

    private val socketListener = object : WebSocketListener() {
        /**
         * 当 WebSocket 连接成功打开时调用，通知所有监听器。
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            this@WsManager.webSocket = webSocket
            this@WsManager.status = WsStatus.CONNECTED
            // A successful open resets the backoff so the next failure starts again at 3 s, and
            // ends a retry still pending from an earlier failure.
            reconnectAttempts = 0
            reconnectJob?.cancel()

            listenersSnapshot().forEach { it.onOpen(response) }

            LogUtils.eTag(TAG, "onOpen: ${response.request}")
        }

        /**
         * 当收到来自 WebSocket 的消息时调用，处理并通知所有监听器。
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            LogUtils.eTag(TAG, "onMessage: $text")
            // Unparseable frames are dropped silently and listeners are not notified.
            val msg = try {
                GsonUtils.fromJson<WsMessage>(
                    text,
                    object : TypeToken<WsMessage>() {}.type
                )
            } catch (e: Exception) {
                null
            }

            if (msg != null) {
                notifyMessage(msg)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are treated as UTF-8 JSON and follow the same path as text frames.
            onMessage(webSocket, bytes.utf8())
        }

        /**
         * 当 WebSocket 连接关闭时调用，通知所有监听器关闭事件。
         */
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtils.eTag(TAG, "onClosed: $reason")
            listenersSnapshot().forEach { it.onClosed(code, reason) }
        }

        /**
         * 当服务器请求关闭 WebSocket 连接时调用，通知所有监听器。
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            LogUtils.eTag(TAG, "onClosing: $reason")
            listenersSnapshot().forEach { it.onClosing(code, reason) }
        }

        /**
         * 当 WebSocket 连接失败时调用，通知所有监听器失败事件并尝试重新连接。
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtils.eTag(TAG, "onFailure message: ${t.message} response: ${response?.request}")
            // Status must leave CONNECTED before tryReconnect, otherwise initWebSocket would
            // refuse to open a new socket.
            this@WsManager.status = WsStatus.DISCONNECTED

            listenersSnapshot().forEach { it.onFailure(t, response) }

            tryReconnect()
        }
    }


    /** The listeners as they are now, copied under their lock, for callbacks off the main thread. */
    private fun listenersSnapshot(): List<WsListener> = synchronized(listeners) { listeners.toList() }

    /**
     * 将指定的 WebSocket 监听器添加到监听器集合中。
     *
     * @param listener 要添加的 WebSocket 监听器实例。
     */
    fun addListener(listener: WsListener) {
        // Add and remove lock the set; the callbacks off the main thread iterate a snapshot
        // taken under this lock.
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * 从监听器集合中移除指定的 WebSocket 监听器。
     *
     * @param listener 要移除的 WebSocket 监听器实例。
     */
    fun removeListener(listener: WsListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * 手动断开 WebSocket 连接，停止所有自动重连任务，并更新连接状态为 DISCONNECTED。
     * 如果已经断开连接，则直接返回。
     */
    fun disconnect() {
        // While DISCONNECTED, a pending retry scheduled after a failure is cancelled and further
        // automatic retries are blocked before returning.
        if (status == WsStatus.DISCONNECTED) {
            reconnectJob?.cancel()
            isManualClose = true
            return
        }
        runCatching {
            // Manually disconnect WebSocket
            reconnectJob?.cancel()
            val isClose = webSocket?.close(1000, "Manual closure")
            LogUtils.eTag(TAG, "disconnect Manual closure : $isClose")
            // close returns false when the socket is already closing or closed, and the reference
            // is null before the first open; cancel then drops it immediately.
            if (isClose == null || isClose == false) {
                webSocket?.cancel()
            }
        }.onFailure {
            LogUtils.eTag(TAG, "disconnect ws onFailure : $it")
            webSocket?.cancel()
        }
        status = WsStatus.DISCONNECTED
        reconnectAttempts = 0
        // Set last so that any failure callback raised by the close above still sees the flag only
        // after status is updated.
        isManualClose = true
    }

    /**
     * 初始化并开启与服务器的 WebSocket 连接。
     * 如果当前状态为 CONNECTED 或 CONNECTING，则不进行重复连接。
     * 该方法会建立一个新的 WebSocket 连接，并通过指定的 WebSocketListener 处理连接事件。
     */
    private fun initWebSocket() {
        when (status) {
            // Prevent multiple connections
            WsStatus.CONNECTED,
            WsStatus.CONNECTING -> return

            else -> {
                // Marked CONNECTING before the asynchronous open so concurrent callers return
                // early; the socket reference is only stored in onOpen.
                status = WsStatus.CONNECTING
                LogUtils.wTag("wsdev", "initWebSocket: ")
                client.newWebSocket(request, socketListener)
            }
        }
    }

    /**
     * 在主线程向所有注册的 WebSocket 监听器发送消息通知。
     *
     * @param msg 要发送的 WebSocket 消息，类型为 WsMessage。
     */
    private fun notifyMessage(msg: WsMessage) {
        // 如果当前上下文未初始化则不处理WebSocket消息
        if (!CommonUtil.isAppReady) return
        // Listener callbacks for messages always run on the main thread, while open, close and
        // failure callbacks run on the OkHttp thread.
        ThreadUtils.runOnUiThread {
            listeners.forEach { it.onMessage(msg) }
        }
    }


    /**
     * 当用户登录时触发的事件处理方法。
     * 该方法在用户登录后被调用，并重置重连尝试次数，并尝试重新连接 WebSocket。
     ** 指定事件在主线程（UI 线程）中执行。
     *
     * @param event 登录事件，包含登录相关信息的事件对象。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        reconnectAttempts = 0
        reconnectIfNetworkAvailable()
    }

    /***
     * 当用户注销时触发的事件处理方法。
     * 该方法在用户注销后被调用，并断开 WebSocket 连接。
     * 指定事件在主线程（UI 线程）中执行。
     * @param event 登出事件，包含登出相关信息的事件对象。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        disconnect()
    }

    /**
     * 刷新消息状态。
     * 该方法会获取指定ID列表的离线下载信息数据，并将每一项作为消息通知监听器。
     *
     * @param checkList 需要刷新状态的消息ID列表
     * @param delayTimeMillis 延迟时间，单位毫秒(默认0)
     */
    fun refreshMessageState(checkList: List<Int>, delayTimeMillis: Long = 0) {
        // An empty list makes no request.
        if (checkList.isEmpty()) return
        globalLaunchAndCollect(
            {
                //获取数据：获取指定ID列表的离线下载信息数据。
                OkRepository.postOfflineDownloadInfoList(checkList)
            },//数据准备逻辑
            delayTimeMillis,
            // 收集结果状态，将查询结果转换为消息并通知监听器。
            {
                setOnSuccess { bean ->
                    // 列表为空时不作任何处理
                    if (bean?.list.isNullOrEmpty()) return@setOnSuccess
                    // 将每一条离线下载信息转换为离线消息并通知监听器
                    bean?.list?.forEach {
                        val item = WsMessage(
                            downloadSize = it.downloadSize,
                            transferStatus = it.transferStatus,
                            transferStatusText = it.transferStatusText,
                            downloadFailType = it.downloadFailType,
                            downloadFailTypeText = it.downloadFailTypeText,
                            downloadStatus = it.downloadStatus,
                            downloadStatusText = it.downloadStatusText,
                            totalSize = it.totalSize,
                            downloadName = it.mediaName,
                            downloadId = it.downloadId ?: 0,
                            downloadSegment = it.downloadSegment,
                            isM3u8 = it.isM3u8,
                            totalSegment = it.totalSegment,
                            thumbUrl = it.thumbUrl.orEmpty(),
                            fileId = it.fileId,
                            duration = it.duration,
                            downloadUrl = it.downloadUrl,
                            isManual = true
                        )
                        // Each item is marked isManual so listeners can tell polled state from
                        // pushed frames.
                        notifyMessage(item)
                    }
                }
                // Failures and exceptions are ignored; listeners receive nothing for them.
                setOnFailure { code, msg ->
                }
                setOnException {
                }
            }//收集结果的逻辑
        )
    }


    private fun tryReconnect() {
        // A manual disconnect blocks every automatic retry until reconnectIfNetworkAvailable
        // clears the flag; onNetStatusChanged goes through here, so network recovery alone never
        // undoes a logout.
        if (isManualClose) return
        // Only one pending retry may exist; a new failure or network event restarts the wait
        // instead of stacking jobs.
        reconnectJob?.cancel()

        // Delay grows linearly with attempts: 0 gives 3000 ms, 1 gives 6000 ms, 2 gives 9000 ms;
        // from attempt 9 on (30000 ms) the cap below holds it at 30 s.
        val delayTime = RECONNECT_INTERVAL + reconnectAttempts * RECONNECT_INTERVAL

        reconnectJob = BaseApplication.applicationScope.launch {
            delay(delayTime.coerceAtMost(MAX_RECONNECT_DELAY))
            status = WsStatus.RECONNECT
            // Incremented after the delay, so a job cancelled during its wait does not count as an
            // attempt.
            reconnectAttempts++

            LogUtils.eTag(TAG, "tryReconnect: $reconnectAttempts")
            // Notify listeners before reconnecting; attempts are spaced 3s/6s/9s... up to 30s
            listenersSnapshot().forEach { it.onPing() }
            // initWebSocket skips when CONNECTED or CONNECTING; RECONNECT was set just above so
            // this call always opens a new socket.
            initWebSocket()
        }
    }

    /**
     * 构建并返回用于 WebSocket 连接的请求对象。
     *
     * 该方法创建一个以 WS_URL 为请求地址的 Request 对象。
     *
     * @return 创建的 Request 对象。
     */
    private fun buildRequest(): Request {
        return Request.Builder().url(WS_URL).build()
    }

    /**
     * 构建并返回用于 WebSocket 连接的 OkHttpClient。
     *
     * 该方法基于默认的 OkHttpClient 创建一个新的实例，并设置读取超时和 ping 间隔。
     * - 读取超时设置为 0 秒，表示没有超时限制。
     * - ping 间隔设置为 30 秒，用于保持连接活跃。
     *
     * @return 配置好的 OkHttpClient 对象。
     */
    private fun buildClient(): OkHttpClient {
        return OkHttpUtil.defaultClient.newBuilder()
            .readTimeout(0, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            // First, so that HeaderInterceptor sees the backend's host and adds the token.
            .apply { interceptors().add(0, ServerConfig.redirectInterceptor) }
            .build()
    }

    /**
     * 当网络状态变化时触发的事件处理方法。
     * 网络恢复连接时重置重连次数，并尝试重新连接 WebSocket。
     * 指定事件在主线程（UI 线程）中执行。
     * @param event 网络状态变化事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetStatusChanged(event: NetStatusChangedEvent) {
        // Only a regained connection with the app ready and no socket open or opening triggers a
        // retry, and the backoff restarts at 3 s.
        if (event.isConnected && CommonUtil.isAppReady &&
            status != WsStatus.CONNECTED && status != WsStatus.CONNECTING
        ) {
            reconnectAttempts = 0
            tryReconnect()
        }
    }

    /**
     * 如果网络可用且用户已登录，则尝试重新连接 WebSocket。
     * 当网络状态变化或用户登录时调用此方法。
     */
    fun reconnectIfNetworkAvailable() {
        // No connection attempt is made before the app is ready or without a network.
        if (!CommonUtil.isAppReady || !NetworkUtils.isConnected()) return
        when (status) {
            // Prevent multiple connections
            WsStatus.CONNECTED,
            WsStatus.CONNECTING -> return

            else -> {
                // Clears the manual-close block so login can resume automatic reconnects.
                isManualClose = false
                initWebSocket()
            }
        }
    }
}
