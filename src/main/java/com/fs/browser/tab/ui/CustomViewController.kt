/*
 * Manages fullscreen for a web page's HTML5 video. When WebChromeClient hands over a custom view,
 * the view is wrapped in a black FrameLayout on the activity's decor view and the system bars are
 * hidden. An EventBus fullscreen event can then stack a native player from VideoPlayerBridge over
 * it, if the page URL passes the sniffer checks; the player is seeded with play state and
 * ResourceInfo cached from SnifferWebPlayerEvent. exitFullScreen removes the container, restores
 * bars, orientation and brightness, then fires the WebChromeClient callback and sends the playback
 * rate back to the page. The init block registers with EventBus, so clearReferences must run to
 * unregister and release the activity and views.
 */
package com.fs.browser.tab.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.widget.FrameLayout

import com.blankj.utilcode.util.LogUtils
import com.fs.browser.tab.CusWebView
import com.fs.browser.tab.XDWebView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libresource.R

import app.net.events.NetEventsBase
import app.sniffer.event.SnifferWebPlayerEvent
import app.sniffer.event.VideoFullScreenEvent

import com.therouter.TheRouter
import player.VideoPlayerBridge

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * activity is a nullable var so that clearReferences can drop it; every use goes through a safe
 * call.
 */
class CustomViewController(
    private var activity: Activity?,
    private val enabled: Boolean
) : XDWebView.WebViewListener {

    /**
     * Page URL captured when fullscreen starts; shouldSniff judges takeover by this URL, not by
     * the web view's current URL.
     */
    private var mLoadUrl: String? = null
    private var playbackPosition = 0L
    private var webView: CusWebView? = null
    /**
     * Non-null while the page's custom view is shown; onShowCustomView, onVideoFullScreenEvent and
     * exitFullScreen use it as the fullscreen flag.
     */
    private var fullScreenView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Black container attached to the decor view; the page's view, the native player and the guide
     * placeholder are stacked in it in that order.
     */
    private var fullScreenContainer: FrameLayout? = null
    private var fullScreen = false
    /**
     * Native player view from the bridge; while it is non-null, state events are forwarded to it.
     */
    private var customView: View? = null
    /**
     * Per-videoId flag, written by onSnifferWebPlayerEvent and passed as isPlay to setUpVideo.
     */
    private var playStateMap: HashMap<String, Boolean> = HashMap()
    /**
     * Last ResourceInfo per videoId, replayed into a newly created native player.
     */
    private var resourceInfoMap: HashMap<String, ResourceInfo> = HashMap()
    /**
     * Taken from the cached ResourceInfo on takeover and sent back to the page on exit.
     */
    private var playbackRate = 1f
    private var videoId: String = ""

    init {
        // Each instance stays subscribed, and keeps receiving events, until clearReferences
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    companion object {

        private const val TAG = "CustomViewController"
        private const val LOG_TAG = "CustomViewController"
        private const val PORTRAIT_ORIENTATION = 1
        /**
         * -1 is MATCH_PARENT for both dimensions; one shared params instance is reused for every
         * addView here.
         */
        private val FULL_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams(-1, -1))
        /**
         * Resolved through TheRouter on every access and may be null, so each call site uses a
         * safe call.
         */
        private val playerBridge: VideoPlayerBridge? get() = TheRouter.get(VideoPlayerBridge::class.java)
    }

    override fun onTitleChanged(view: XDWebView?, title: String?) {
        super.onTitleChanged(view, title)
    }

    override fun onPageFinished(view: XDWebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: XDWebView?, favicon: Bitmap?, url: String?) {
        super.onPageStarted(view, favicon, url)
    }


    override fun onSelected(view: XDWebView?) {
        super.onSelected(view)
    }


    /**
     * 自定义视频全屏
     */
    fun onShowCustomView(
        webView: CusWebView?,
        position: Long,
        view: View,
        callback: WebChromeClient.CustomViewCallback
    ) {
        LogUtils.eTag("CustomViewController", "onShowCustomView: ")

        // A second show while one is active dismisses the new callback at once, so the WebView is
        // not left waiting; the existing view stays.
        if (fullScreenView != null) {
            try {
                callback.onCustomViewHidden()
            } catch (_: Throwable) { /* ignore */
            }
            return
        }

        // Keeps the screen awake during playback; exitFullScreen turns this off again.
        runCatching { view.keepScreenOn = true }

        this.playbackPosition = position

        this.webView = webView

        this.mLoadUrl = webView?.url
        this.fullScreenView = view
        this.customViewCallback = callback
        activity?.let { act ->
            enterImmersiveMode()
            // If the decor view is not a ViewGroup, the container is still built but never
            // attached.
            val decor = act.window?.decorView as? ViewGroup
            FrameLayout(act).apply {
                setBackgroundColor(Color.BLACK)
            }.also { fullScreenContainer = it }
            // The page's view goes in first so the native player and placeholder added later draw
            // above it.
            fullScreenContainer?.addView(fullScreenView, FULL_SCREEN_PARAMS)
            decor?.addView(fullScreenContainer, FULL_SCREEN_PARAMS)
        }
    }

    private fun enterImmersiveMode() {
        activity?.let { safeActivity ->
            ImmersionBar.with(safeActivity, false).run {
                hideBar(BarHide.FLAG_HIDE_BAR)
                fullScreen(true)
                init()
            }
        }
    }

    /**
     * Builds window.androidCommand('cmd', 'params'); the null callback discards the result, and
     * nothing runs while webView is null.
     */
    fun sendCommandToWeb(cmd: String, params: String) {
        LogUtils.eTag("CustomViewController", "window.androidCommand('$cmd', '$params')")
        // 转义后再拼入 JS 字符串字面量
        webView?.evaluateJavascript("window.androidCommand('${escapeJs(cmd)}', '${escapeJs(params)}')", null)

    }

    /**
     * Backslashes are escaped first so the escapes added later are not doubled, e.g. a\b'c becomes
     * a\\b\'c; U+2028 and U+2029 are escaped because they can end a line inside a JavaScript
     * string literal.
     */
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    /**
     * 网页全屏后是否接管
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoFullScreenEvent(event: VideoFullScreenEvent) {
        LogUtils.eTag("CustomViewController", "网页全屏后是否接管: ${event.isEnter}")

        val isEnter = event.isEnter
        val videoId = event.videoId

        // Takeover needs both an enter event and a sniffable URL; without a container (no custom
        // view shown) it stops here.
        if (isEnter && shouldSniff()) {
            val container = fullScreenContainer ?: return

            this.videoId = videoId
            val newContainer =
                playerBridge?.createWebPlayer(activity, webView, playbackPosition, customViewCallback)

            if (newContainer != null) {
                container.addView(newContainer, FULL_SCREEN_PARAMS)
            }
            customView = newContainer

            // A videoId with no recorded state gives false.
            val isPlay = playStateMap.getOrDefault(videoId, false)

            playerBridge?.setUpVideo(customView, videoId, isPlay, webView?.title)

            // Replaying the cached info makes the new player start with the page's current state
            // and rate.
            resourceInfoMap[videoId]?.let {
                playbackRate = it.rate
                LogUtils.eTag("CustomViewController", "onShowCustomView stateBean: ${it.state}")
                playerBridge?.onVideoStateChanged(customView, it)
            }

            addPlaceholder()
        } else {
            // In every other case, orientation follows the sensor while the page's view is still
            // shown and is forced to portrait otherwise.
            activity?.requestedOrientation = if (fullScreenView != null) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

    }

    /**
     * 是否支持快速看
     */
    private fun shouldSniff(): Boolean {
        val url = mLoadUrl.orEmpty()
        // Only http/https URLs qualify, audit mode must be off, and the URL must match none of the
        // three sniffer lists.
        return URLUtil.isNetworkUrl(url) &&
               SnifferConfig.isNotAuditMode() &&
               !SnifferConfig.matchesBlackList(url) &&
               !SnifferConfig.matchesWhitelist(url) &&
               !SnifferConfig.matchesBuiltinBlacklist(url)
    }

    /**
     * 添加占位
     */
    private fun addPlaceholder() {
        // The guide is shown only when the bridge grants the lock; its ViewStub is added last, so
        // it sits on top of the player.
        if (playerBridge?.tryLock() == true) {
            ViewStub(activity).also { placeholder ->
                fullScreenContainer?.addView(placeholder, FULL_SCREEN_PARAMS)
                playerBridge?.showGuide(placeholder, false)
            }
        }
    }

    /**
     * After this call the listeners find only nulls and do nothing visible; the EventBus
     * subscription is removed here.
     */
    fun clearReferences() {
        customViewCallback = null
        customView = null
        fullScreenContainer = null
        fullScreenView = null
        webView = null
        activity = null
        playStateMap.clear()
        resourceInfoMap.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onReceivedError(
        view: XDWebView,
        request: WebResourceRequest,
    ) {
        super.onReceivedError(view, request)
    }

    override fun onRequestIntercepted(
        view: XDWebView?,
        request: WebResourceRequest?,
    ) {
        super.onRequestIntercepted(view, request)
    }

    override fun onUrlLoading(view: XDWebView?, url: String) {
        super.onUrlLoading(view, url)
    }

    override fun onFaviconReceived(view: XDWebView?, url: String?, iconUrl: Bitmap?) {
        super.onFaviconReceived(view, url, iconUrl)
    }

    override fun onProgressChanged(view: XDWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Posted to the fullscreen view so immersive mode is reapplied after the resume; nothing
        // happens when no custom view is shown.
        fullScreenView?.post {
            enterImmersiveMode()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomViewHidden(event: NetEventsBase) {
        LogUtils.eTag("CustomViewController", "发起退出网页视频全屏请求")
        customViewCallback?.onCustomViewHidden()
    }

    fun exitFullScreen() {
        // Full teardown needs both the view and the callback; otherwise only the callback and
        // references are cleared.
        if (fullScreenView != null && customViewCallback != null) {

            // 播放结束，关闭屏幕常亮
            runCatching { fullScreenView?.keepScreenOn = false }

            // 重置屏幕方向
            activity?.requestedOrientation = PORTRAIT_ORIENTATION

            // 重置屏幕亮度
            val mWindow = activity?.window
            val mWindowAttributes = mWindow?.attributes
            if (mWindowAttributes != null) {
                // BRIGHTNESS_OVERRIDE_NONE returns the window to the system brightness; the
                // attributes are assigned back below so the window applies them.
                mWindowAttributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
            activity?.window?.let {
                it.attributes = mWindowAttributes
            }

            // 恢复状态栏，导航栏
            activity?.let { act ->
                ImmersionBar.with(act, false).run {
                    fullScreen(false)
                    fitsSystemWindows(true)
                    hideBar(BarHide.FLAG_SHOW_BAR)
                    navigationBarColor(R.color.color_white)
                    navigationBarDarkIcon(true)
                    init()
                }
            }

            // 移除全屏容器并清空其子视图
            (fullScreenContainer?.parent as? ViewGroup)?.removeView(fullScreenContainer)
            fullScreenContainer?.removeAllViews()

            customView = null
            fullScreenContainer = null

            // This runs after the teardown, so the WebView gets the page's view back only once it
            // has left the container.
            notifyCustomViewHidden()
        } else {
            notifyCustomViewHidden()
        }
    }

    private fun notifyCustomViewHidden() {
        // If the callback throws, the command is skipped but the references below are still
        // cleared; for example videoId v1 at rate 1.5 sends '{"videoId":"v1", "rate":"1.5"}'.
        runCatching {
            customViewCallback?.onCustomViewHidden()
            sendCommandToWeb("playbackRate", "{\"videoId\":\"$videoId\", \"rate\":\"$playbackRate\"}")
        }
        fullScreenView = null
        webView = null
        customViewCallback = null
    }

    /**
     * 网页视频播放状态
     */
    @Subscribe
    fun onSnifferWebPlayerEvent(event: SnifferWebPlayerEvent) {
        // Without a threadMode, EventBus delivers on the posting thread, hence runOnUiThread
        // below; info is cached for every state, not just the matched ones.
        event.resourceInfo?.let { resourceInfoMap[it.videoId] = it }

        when (event.resourceInfo?.state) {
            "play", "playing" -> {
                playStateMap[event.resourceInfo!!.videoId] = false
                LogUtils.eTag("CustomViewController", "playStateChange: ${event.resourceInfo}")
            }

            "pause" -> {
                playStateMap[event.resourceInfo!!.videoId] = true
            }
        }

        event.resourceInfo?.let { info ->
            if (customView != null) {
                activity?.runOnUiThread {
                    playerBridge?.onVideoStateChanged(customView, info)
                }
            }
        }
    }
}
