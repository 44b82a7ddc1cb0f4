/*
 * Hosts a hidden WebView and feeds what it loads into a SniffingController, which reports found
 * videos through the two callbacks passed to the constructor. loadUrl binds the WebView to the
 * controller and starts loading. ViewClient forwards each intercepted request as a native sniff
 * event and, on page start, records the page URL and injects either the common sniffing JS or a
 * per-site rule script. It also records cookies on page finish, while ChromeClient fills in the
 * page title. After destroy() the WebView reference is null, so later calls do nothing.
 */
package com.quatelin.libparseui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.quatelin.libparse.sniffer.SniffingController

import jp.syvozo.yuzubrowser.adblock.AdBlocker


import app.common.UrlUtils

import parse.prefs.ParsePreferences

/**
 * WebView 控制器
 */
class WebViewController(
    private val context: Context,
    private val container: ViewGroup,
    private val sniffingVideo: (video: ParseDownloadEntity) -> Unit,
    private val sniffingUpdateVideo: (callback: SnifferParseRes) -> Unit,
) {
    private val TAG = "解析-WebViewController"
    /**
     * Remembers the URL last requested through loadUrl, even when that URL is excluded and never
     * loaded; the client callbacks test it to decide whether to sniff or inject at all.
     */
    private var currentUrl: String = ""
    /**
     * Fixed at construction unless a caller reassigns it; it is passed to initWeb and as labelId
     * on every native sniff, so all results from this controller share one label.
     */
    var everythingStartTime = System.currentTimeMillis()
    private var sniffingController: SniffingController? = null
    private var webView: WebView? = null

    /**
     * The WebView is added to the container at 1×1 pixels, so it loads pages while being
     * practically invisible.
     */
    init {
        // JS 感知控制器
        sniffingController = SniffingController(
            type = "add_download",
            sniffingVideo = { sniffingVideo(it) },
            sniffingUpdateVideo = { sniffingUpdateVideo(it) },
        )

        // 创建 WebView
        webView = WebView(context).apply {
            id = View.generateViewId()

            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                val userAgent = WebSettings.getDefaultUserAgent(context)
                // Drops the "; wv" token that Android puts in default WebView user agents, leaving
                // the rest of the default string unchanged.
                userAgentString = userAgent.replace("; wv", "")
            }

            webViewClient = ViewClient()
            webChromeClient = ChromeClient()
        }

        // 添加到容器
        container.addView(webView, ViewGroup.LayoutParams(1, 1))
    }

    // ──────────────────────────── 生命周期管理 ────────────────────────────

    fun destroy() {
        // Steps run in a fixed order: pending controller messages are cleared first, then the
        // WebView is stopped, paused and destroyed before it is detached from the container.
        sniffingController?.removeCallbackAndMessages()
        webView?.apply {
            stopLoading()
            onPause()
            clearHistory()
            removeAllViews()
            destroy()
            container.removeView(this)
        }
        // Nulling the reference turns onPause, loadUrl and the injections into no-ops after
        // destruction.
        webView = null
    }

    fun onPause() {
        webView?.onPause()
    }

    // ──────────────────────────── 页面加载 ────────────────────────────

    fun loadUrl(url: String) {
        // Stored before the exclusion check, so an excluded URL still becomes the value the
        // callbacks compare against.
        currentUrl = url
        if (SnifferConfig.isExcludedUrl(url)) {
            return
        }
        // 绑定 WebView 到控制器
        sniffingController?.initWeb(webView, everythingStartTime)
        webView?.loadUrl(url)
    }

    // ──────────────────────────── 特殊网站判断 ────────────────────────────

    private fun isSpecialWebsite(url: String): Boolean {
        // A site counts as special when ParsePreferences holds any rule, even an empty one, for
        // its second-level domain.
        val source = UrlUtils.getSecondLevelDomain(url)
        return ParsePreferences.getRule(source) != null
    }

    // ──────────────────────────── 嗅探委托 ────────────────────────────

    private fun getEverythingSniffingUrl(): String {
        return sniffingController?.href ?: ""
    }

    // ──────────────────────────── JavaScript 注入 ────────────────────────────

    private fun injectCommonJavaScript() {
        val webUrl = webView?.url ?: ""

        // 只对合法 URL 页面注入 JS
        if (!URLUtil.isNetworkUrl(webUrl)) return

        // App 白名单 / 特殊站点跳过通用 JS 嗅探
        if (SnifferConfig.matchesWhitelist(webUrl) || isSpecialWebsite(webUrl)) {
            return
        }

        val message = "通用js注入"
        LogUtils.eTag(TAG, message)

        // Runs only when the domain has no rule, while the special injection below needs one, so a
        // page normally receives just one of the two scripts.
        webView?.evaluateJavascript(SnifferConfig.readAndroidJs(), null)
    }

    private fun injectSpecialWebsiteJavaScript() {
        val webUrl = webView?.url ?: ""
        val source = UrlUtils.getSecondLevelDomain(webUrl)

        // A missing rule or an empty one means nothing is injected.
        val scriptKey = ParsePreferences.getRule(source) ?: return
        if (scriptKey.isEmpty()) return

        // Wrapping the rule in try/catch makes a throwing script evaluate to its error message
        // instead of raising an uncaught page error.
        val jsScript = "try {  ${scriptKey};  } catch (error) {  error.message }"
        val message = "特殊网站：" + UrlUtils.getHost(webUrl) + ", 注入特定JS"
        LogUtils.eTag(TAG, message)
        webView?.evaluateJavascript(jsScript, null)
    }

    // ──────────────────────────── WebView Client ────────────────────────────

    private inner class ViewClient() : WebViewClient() {

        private fun sniffRequest(
            owner: WebViewController,
            view: WebView?,
            request: WebResourceRequest?,
        ) {
            // Filters run in order (excluded load URL, page not sniffable, built-in blacklist,
            // ad-blocked request), and the first match drops the request.
            if (SnifferConfig.isExcludedUrl(owner.currentUrl)) {
                return
            }
            // 当前页面 URL 是否需要嗅探
            if (!SnifferConfig.shouldSniff(view?.url ?: "")) {
                return
            }
            // 黑名单过滤
            if (SnifferConfig.matchesBuiltinBlacklist(view?.url ?: "")) {
                return
            }
            // 跳过去广告
            if (request != null && AdBlocker.getInstance().shouldBlockRequest(request)) {
                return
            }

            // The href sent here is the page URL saved in onPageStarted, not the URL of the
            // request.
            owner.sniffingController?.notifyNativeSniff(
                labelId = owner.everythingStartTime,
                href = owner.getEverythingSniffingUrl(),
                url = request?.url.toString(),
                headers = request?.requestHeaders,
                extraData = request?.method
            )
        }

        /**
         * 拦截非标准 URL（如 intent://、market://），返回 true 阻止 WebView 处理。
         */
        private fun blockNonWebUrl(view: WebView, url: String): Boolean {
            if (!URLUtil.isNetworkUrl(url)
                && !URLUtil.isFileUrl(url)
                && !URLUtil.isAboutUrl(url)
                && !URLUtil.isDataUrl(url)
                && !URLUtil.isJavaScriptUrl(url)
            ) {
                // 非标准 scheme，停止加载并拦截
                view.stopLoading()
                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url.toString()
            LogUtils.eTag(TAG, "shouldOverrideLoading: $url")

            // 不允许 APP 启动外部应用
            if (blockNonWebUrl(view, url)) {
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            // shouldInterceptRequest runs off the main thread, and sniffRequest reads view.url,
            // which WebView only allows on the UI thread, so the work is posted there.
            ThreadUtils.runOnUiThread { sniffRequest(this@WebViewController, view, request) }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // This href is what getEverythingSniffingUrl returns for every request that follows on
            // this page.
            sniffingController?.href = view?.url ?: ""
            // Injection happens at page start, so the scripts run before the page has finished
            // loading.
            if (!SnifferConfig.isExcludedUrl(currentUrl) && SnifferConfig.isNotAuditMode()) {
                injectCommonJavaScript()
                injectSpecialWebsiteJavaScript()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Stores the cookie string for the finished URL, or an empty string when CookieManager
            // has none.
            sniffingController?.cookie = CookieManager.getInstance().getCookie(url) ?: ""
        }
    }

    // ──────────────────────────── Chrome Client ────────────────────────────

    private inner class ChromeClient : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val message = consoleMessage?.message()
            LogUtils.eTag(TAG, "onConsoleMessage=$message")
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            val message = "onReceivedTitle: $title"
            LogUtils.eTag(TAG, message)
            // Only overwrites a title that is an empty or blank string, so once one is set, later
            // titles are ignored unless something clears it.
            if (sniffingController?.title?.isNullOrBlank() == true) {
                sniffingController?.title = title ?: ""
            }
        }
    }
}
