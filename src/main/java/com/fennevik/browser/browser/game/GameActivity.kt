/*
 * Shows a page in a WebView whose URL and type come from the launching intent. initView builds the
 * view through initWebView and then loads the URL. The back arrow and the system back key both
 * walk the page history before closing. When a page opens a new window, onCreateWindow builds a
 * detached popup WebView, hands it to WebView through the message transport, and sends its first
 * navigation to a new GameActivity with the same type. The progress bar, title, and load flags
 * follow the WebView callbacks.
 */
package com.fennevik.browser.browser.game

import app.ui.binding.GrameBinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseActivity

class GameActivity : BaseActivity<GrameBinding>(GrameBinding::inflate) {
    companion object {
        // 游戏类型
        const val TYPE_NONE = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        // 传参Tag
        const val EXTRA_TYPE = "type"
        const val EXTRA_PLAY_URL = "play_url"
        fun launch(context: Context, url: String, gameType: Int) {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra(EXTRA_PLAY_URL, url)
            intent.putExtra(EXTRA_TYPE, gameType)
            context.startActivity(intent)
        }
    }

    /**
     * Null until initWebView runs; each later initWebView call points it at the newly created
     * view.
     */
    private var webView: WebView? = null
    /**
     * At most one popup is kept; each new window request destroys the previous one first.
     */
    private var popupWebView: WebView? = null
    /**
     * Latches true on the first finished load with no error and is never reset.
     */
    private var pageFinished = false
    /**
     * Cleared at each page start and set by either error callback.
     */
    private var hasError = false
    /**
     * Read once in initView; in this class it is only passed on to the next GameActivity that a
     * popup navigation opens.
     */
    private var gameType = TYPE_NONE

    override fun initView(savedInstanceState: Bundle?) {
        // The safe call and fallback cover a null intent; getIntExtra itself returns TYPE_NONE
        // when the extra is missing.
        gameType = intent?.getIntExtra(EXTRA_TYPE, TYPE_NONE) ?: TYPE_NONE // 获取游戏类型
        binding.ivClose.setOnClickListener { finish() }
        binding.ivBack.setOnClickListener {
            goBackOrFinish() // 网页可后退则后退，否则退出
        }

        // Must run before loadUrl, because webView stays null until here and the safe call would
        // otherwise skip the load.
        initWebView()
        val url = intent?.getStringExtra(EXTRA_PLAY_URL)
        url?.let {
            webView?.loadUrl(it)
        }
    }

    /**
     * Does nothing for a null view; the new WebView is never added to the layout and exists only
     * to catch the popup's navigation.
     */
    private fun createPopupWebView(view: WebView?) {
        view?.let { parentWebView ->
            // 如果已有弹出窗口，先销毁
            popupWebView?.destroy()
            popupWebView = null

            val newWebView = WebView(parentWebView.context)
            val settings = newWebView.settings
            settings.javaScriptEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            // 设置 cookie
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // CookieManager is process-wide, so the popup uses the same cookie store as the main
            // view; third-party cookies are enabled on each WebView separately.
            cookieManager.setAcceptThirdPartyCookies(newWebView, true)
            newWebView.webViewClient = object : WebViewClient() {
                // Any request that is not null opens a fresh GameActivity instead of rendering
                // here, and returning true cancels the load in the popup.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.let {
                        val popupUrl = it.url.toString()
                        launch(this@GameActivity, popupUrl, gameType) // 跳转到下一个Page
                        return true // 拦截URL加载
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            popupWebView = newWebView
        }
    }

    // 把弹出窗口的WebView交给系统
    private fun handleCreateWindow(view: WebView?, resultMsg: Message) {
        popupWebView?.let {
            // 检查弹出窗口是否已有浏览记录
            if (it.copyBackForwardList().size > 0) {
                initWebView() // 已有浏览记录时重新初始化一个WebView
            }

            // 传递新的WebView对象
            (resultMsg.obj as WebView.WebViewTransport?)?.webView = popupWebView
            // 发送消息给系统
            resultMsg.sendToTarget()
        }
    }

    private fun updateProgress(progress: Int) {
        // For example, 40 shows the bar at 40 and 100 hides it; any later value below 100 shows it
        // again.
        binding.progressBar.visibility = if (progress == 100) View.GONE else View.VISIBLE
        binding.progressBar.progress = progress
    }

    private fun goBackOrFinish() {
        if (webView != null && webView!!.canGoBack()) {
            webView?.goBack() // 网页后退
        } else {
            finish() // 如果没有，退出
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        // Each call creates a new WebView and appends it to the container; views added earlier
        // stay in the layout.
        webView = WebView(this).apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true) // 支持多窗口（弹出框）
                loadWithOverviewMode = true // 以概览模式加载页面
                useWideViewPort = true // 支持使用宽视图port
                allowFileAccess = true // 启用文件访问权限
                allowFileAccessFromFileURLs = false // 不允许文件 URL 源的 JavaScript 读取其他文件
                allowUniversalAccessFromFileURLs = false // 不允许文件 URL 源的 JavaScript 跨源访问资源
                mediaPlaybackRequiresUserGesture = true // 视频播放需要用户手势
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 兼容模式下允许混合内容
                // Cached resources are used even when expired, and the network is used only when
                // nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 优先使用缓存
                domStorageEnabled = true // 启用 DOM 存储
                databaseEnabled = true // 启用数据库存储
                setGeolocationEnabled(true) // 启用地理位置
                saveFormData = true // 启用保存表单数据
                setSavePassword(true) // 启用保存密码
            }
            isFocusableInTouchMode = true
            isFocusable = true
            webChromeClient = object : WebChromeClient() {
                // Returning true tells WebView a window is being created; when view or resultMsg
                // is null, the popup is built but the message is not sent.
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    createPopupWebView(view)  // 创建新WebView
                    if (view != null && resultMsg != null) {
                        handleCreateWindow(view, resultMsg)  // 保存新窗口并传递给系统
                    }
                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    updateProgress(newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // A null title leaves the previous text in place.
                    if (title != null) binding.tvTitle.text = title
                }
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (!pageFinished && !hasError) { // 检查是否已经加载过
                        pageFinished = true
                    }
                    LogUtils.eTag("GameActivity", "onPageFinished")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Resetting here keeps an error from the previous page from blocking
                    // pageFinished for this one.
                    hasError = false
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    LogUtils.eTag("GameActivity", "onReceivedError")
                    // The request is not checked for main frame, so a failed subresource also sets
                    // the flag.
                    hasError = true
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    LogUtils.eTag("GameActivity", "onReceivedHttpError")
                    hasError = true
                }
            }
        }
        webView?.let {
            binding.webViewContainer.addView(it)
        }
    }

    /**
     * Behaves like the toolbar back arrow, so a page with history is never closed by one press.
     */
    override fun onBackPressed() {
        goBackOrFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes cached files on disk, and this cache is shared by the app's
        // WebViews.
        webView?.clearCache(true)
    }
}
