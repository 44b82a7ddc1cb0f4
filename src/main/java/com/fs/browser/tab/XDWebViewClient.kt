/*
 * Drives one browser tab's WebView through its page lifecycle. It decides which navigations to
 * take over, reacts to page start and finish, substitutes resource responses, and handles load and
 * certificate errors. A navigation enters through shouldOverrideUrlLoading and goes to
 * shouldOverrideLoading, which applies the per-site redirect and open-app rules. From there it
 * goes to handleSpecialScheme for non-web schemes, or to handleUrlWithHeaders for ordinary loads.
 * Page start and finish update the tab label, URL history and listeners, then inject scripts for
 * ads, zoom or desktop mode, selection colour and theme colour. Callbacks share state through
 * flags on the owning XDWebView, such as isNeedsTitleReset, isLoadingError, isUserNavigation and
 * lastUrl: one callback sets a flag and a later one reads it.
 */
package com.fs.browser.tab

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.webkit.ClientCertRequest
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider

import adfilter.AdFilterSettings
import adfilter.PageScripts
import app.common.ToastHelper
import app.common.UrlUtils
import app.common.ext.getStringSafe
import app.settings.BrowserSettings
import app.site.settings.SiteSettingsUtils

import com.blankj.utilcode.util.LogUtils
import com.fs.browser.search.UrlFilter
import com.fs.browser.utils.TitleAlterPopup
import com.fs.browser.utils.WebResourceHelper
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R

import event.TabEvent

import java.io.File
import java.io.IOException
import java.net.URISyntaxException

import jp.syvozo.yuzubrowser.adblock.AdBlocker
import jp.syvozo.yuzubrowser.adblock.MarkAdsBlocker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * The context supplies strings, assets and dialogs and starts activities. When confirmRedirects is
 * true, shouldOverrideLoading runs its early special-scheme check whatever the current site's
 * intent rule is.
 */
class XDWebViewClient(
    private val context: Context,
    private val confirmRedirects: Boolean,
    listener: WebEventListener?,
    xdWebView: XDWebView
) : WebViewClient() {
    /**
     * The tab wrapper whose label, history and flags this client reads and writes. Callbacks also
     * receive the plain WebView, which is used for loading URLs and running scripts.
     */
    private val webView: XDWebView = xdWebView
    /**
     * isCustomSchemeUrl matches these entries case-insensitively anywhere in a URL, and a match
     * lets handleUrlWithHeaders accept the URL instead of stopping it. The list is public and
     * mutable, so entries can be added after construction.
     */
    var customSchemes = arrayListOf(
        "bdapi://",
    )
    /**
     * Receives tab-level events such as mime and title updates, errors, scale and theme colour.
     * Every use is null-safe, so a null listener simply drops those events.
     */
    private var listener: WebEventListener? = listener
        private set
    var dialog: CusDialog? = null
    /**
     * Holds the text of text_only.js, which loadTextOnlyScript reads once and handleTextOnlyIssue
     * reuses on each call. It stays null while images are not blocked or if the asset read fails.
     */
    private var textOnlyScript: String? = null
    /**
     * A main-dispatcher scope, so that handleTextOnlyIssue can change WebView settings even when
     * it is called from shouldInterceptRequest, which WebView invokes off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The value -1 means no scale change has been seen yet. The first onScaleChanged stores its
     * old scale here as the baseline for zoomScale.
     */
    private var initialScale = -1f

    /**
     * Posts a TabEvent with action 1 and this tab's label to the default EventBus. It does this
     * only when the tab's initializer is a WebViewResultHandler; otherwise it does nothing.
     */
    private fun postPageEvent() {
        if (webView.tabInitializer is WebViewResultHandler) {
            val event = TabEvent().apply {
                action = 1
                actionLabel = webView.label
            }
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Produces the value for shouldOverrideUrlLoading: true means this client handled or blocked
     * the URL, and false lets WebView load it itself.
     */
    private fun handleUrlWithHeaders(
        view: WebView,
        url: String,
        headers: Map<String, String>
    ): Boolean {
        // A URL that is not network, file, about, data, javascript or a custom scheme is blocked:
        // loading stops and true keeps WebView from trying it.
        if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url) &&
            !URLUtil.isAboutUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil.isJavaScriptUrl(url)
            && !isCustomSchemeUrl(url)
        ) {
            stopLoadingForOverride(view)
            return true
        }
        var toReturn = true
        // With no extra headers, WebView's own load is enough, so the method returns false. With
        // headers, it loads the URL through loadUrl so the headers are sent, and returns true so
        // WebView skips its own header-less load.
        if (headers.isEmpty()) {
            toReturn = false
        } else {
            view.loadUrl(url, headers)
        }
        return toReturn
    }


    /**
     * Returns true when the navigation is taken over or blocked. The order matters: first the
     * error flag and history are updated, then the error-page check runs, then special schemes are
     * handled, and only after that do the cross-host redirect rules apply.
     */
    private fun shouldOverrideLoading(view: WebView, url: String, isRedirect: Boolean): Boolean {
        LogUtils.eTag("tabShow", "shouldOverrideLoading: isRedirect=$isRedirect, url=$url")
        // Clears the error flag for the new navigation. onReceivedError or onReceivedHttpError
        // sets it again if this load fails.
        webView.isLoadingError = false
        val headers = webView.extraHeaders
        // DNT is taken out of the header map before any load below uses it.
        if (headers.containsKey("DNT")) {
            headers.remove("DNT")
        }
        // The URL is added before loadErrorPageIfHttp runs. It is then cleared below when the
        // navigation is not a redirect, so the history only ever holds the current redirect chain.
        webView.urlHistory.add(url)
        if (webView.loadErrorPageIfHttp(url, true)) {
            return true
        }
        if (!isRedirect) {
            webView.urlHistory.clear()
        }
        if (SiteSettingsUtils.getBlockIntent(UrlUtils.getHost(webView.currentUrl)) == 2 || confirmRedirects) {
            if (handleSpecialScheme(url, view)) {
                return true
            }
            if (url.startsWith("intent://") || url.contains("facebook.com/sharer")) {
                postPageEvent()
            }
        }

        if (handleSpecialScheme(url, view)) {
            return true
        }
        // Cross-host rules apply only when a current URL exists and the target's host differs from
        // it. Same-host navigations go straight to handleUrlWithHeaders.
        if (UrlUtils.getHost(url) != UrlUtils.getHost(webView.currentUrl) && !webView.currentUrl.isNullOrEmpty()) {
            // Redirect rule 2 for the current host blocks every cross-host navigation by stopping
            // the load and consuming it.
            if (SiteSettingsUtils.getRedirects(UrlUtils.getHost(webView.currentUrl)) == 2 && UrlUtils.getHost(
                    url
                ) != UrlUtils.getHost(webView.currentUrl)
            ) {
                stopLoadingForOverride(view)
                return true
            }
            // Rule 1 asks the user. True is returned at once, so WebView loads nothing while the
            // popup is open; the user's answer later either stops the load or loads the URL with
            // its headers.
            if (SiteSettingsUtils.getRedirects(UrlUtils.getHost(webView.currentUrl)) == 1) {
                val host = UrlUtils.getHost(webView.currentUrl)
                val title: String = context.getString(R.string.allowredirect)
                val message = String.format(
                    context.getString(R.string.allowredirecttips),
                    host
                )
                val positiveText: String = context.getString(R.string.allow)
                val negativeText: String = context.getString(R.string.block)
                val neutralText: String = context.getString(R.string.dontask)



                // In the callback, index 0 blocks and index 1 loads the URL. If the checkbox is
                // ticked, the choice is saved for this host through setRule with type 1: value 2
                // for block, 0 for allow.
                TitleAlterPopup(
                    context,
                    title,
                    null,
                    0f,
                    message,
                    0,
                    negativeText,
                    positiveText,
                    true,
                    0,
                    0,
                    neutralText,
                    null,
                    outsideDismiss = false,
                    checkCallBack = { index, isChecked ->
                        if (index == 0) {
                            if (isChecked) {
                                SiteSettingsUtils.setRule(
                                    1,
                                    host,
                                    2
                                )
                            }
                            stopLoadingForOverride(view)
                        } else if (index == 1) {
                            if (isChecked) {
                                SiteSettingsUtils.setRule(
                                    1,
                                    host,
                                    0
                                )
                            }
                            view.loadUrl(url, headers)
                        }

                    }
                ).showPopupWindow()
                return true
            }
            // For any other redirect rule, a cross-host http or https URL goes through
            // handleUrlWithHeaders. Any other scheme is consumed with true and never loaded.
            return if (url.startsWith("http://") || url.startsWith("https://")) {
                handleUrlWithHeaders(view, url, headers)
            } else true
        }
        return handleUrlWithHeaders(view, url, headers)
    }

    /**
     * Appends a style element that recolours selected text. runCatching stops a failing
     * evaluateJavascript call from breaking the rest of onPageFinished.
     */
    private fun injectSelectionStyle(view: WebView) {
        runCatching {
            view.evaluateJavascript(
                "var style = document.createElement('style');" +
                        "style.innerHTML = '" +
                        "body ::selection { background: rgba(74,106,238,0.25) !important; color:#191A1B !important; }" +
                        "';document.head.appendChild(style);", null
            )

        }
    }

    /**
     * Stop loading for [WebViewClient.shouldOverrideUrlLoading].
     *
     * @param view    the WebView
     */
    private fun stopLoadingForOverride(view: WebView) {
        LogUtils.eTag("tabShow", "stopLoadingAfterOverride")
        view.stopLoading()
        // While isNeedsTitleReset is set, onPageFinished returns at once and onPageStarted skips
        // ignored URLs, so a stopped load does not overwrite the tab's label or scripts.
        webView.isNeedsTitleReset = true
    }

    /**
     * This is a substring match, so a URL with youtube.com anywhere in it counts, even inside a
     * query. A null URL gives false.
     */
    private fun isYoutubeUrl(url: String?): Boolean {
        return url?.contains("youtube.com") ?: false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Each resource URL the page loads is passed to every registered listener's
        // onTitleChanged.
        for (listener in webView.listeners.values) {
            listener.onTitleChanged(webView, url)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }


    /**
     * Limits every img to the page width and sets its height to auto so the aspect ratio is kept.
     * The script runs as a javascript: URL through loadScript.
     */
    private fun injectImageResizeScript() {
        val script =
            "javascript:(function()" +
                    "{var objs = document.getElementsByTagName(\'img\');" +
                    " for(var i=0;i<objs.length;i++) {" +
                    "var img = objs[i];  img.style.maxWidth = \'100%\'; img.style.height = \'auto\'; }})()"
        webView.loadScript(script)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // The flag requests a history reset. Clearing history here, after the new entry is
        // recorded, leaves the new page as the only back-stack item. Resetting the flag keeps
        // later entries.
        if (webView.isUserNavigation) {
            LogUtils.eTag("tabShow", "doUpdateVisitedHistory clearHistory: isNeedClearHistory:${webView.isUserNavigation}")
            webView.clearHistory()
            webView.isUserNavigation = false
        }

    }

    override fun onPageFinished(view: WebView, url: String) {
        // A load that stopLoadingForOverride cut short is ignored completely: no label update, no
        // listener calls and no scripts.
        if (webView.isNeedsTitleReset) {
            return
        }
        LogUtils.eTag("tabShow", "onPageFinished: $url")
        if (UrlFilter.isIgnoredUrl(url)) {
            return
        }
        // Runs before the label updates. Its work is launched on the main scope, so the text-only
        // script runs after this callback returns.
        handleTextOnlyIssue()
        webView.label.loadingUrl = false
        webView.currentUrl = url
        // The title is checked only for a real page that differs from lastUrl. An empty title, or
        // one UrlFilter treats as default, is replaced by the start-page string.
        if (!UrlUtils.isWebErrorPage(url) && webView.lastUrl != url) {
            val title = view.title
            if (title.isNullOrEmpty() || UrlFilter.isDefaultTitle(title)) {
                webView.label.title = getStringSafe(R.string.start_page)
            }
        }

        webView.label.url = url
        // Only the visible tab reports this, with false marking the end of loading; onPageStarted
        // sends the same call with true.
        if (webView.isWebViewShown) {
            listener?.onMimeTypeDetected(url, webView.label.title, false)
        }

        for (listener in webView.listeners.values) {
            listener.onUrlLoading(webView, url)
        }
        val isDesktopMode = BrowserSettings.desktopMode
        val forceZoom = BrowserSettings.forceZoom
        // Picks a script. forceZoom alone rewrites the viewport meta to device width, desktop mode
        // alone uses the desktop script, and both together use the mobile script. For example,
        // forceZoom=true with desktop off gives the viewport rewrite.
        if (forceZoom || isDesktopMode) {
            val userAgent = when {
                BrowserSettings.forceZoom && !isDesktopMode -> {
                    "javascript:(function() { " +
                            "document.querySelector('meta[name=\"viewport\"]').setAttribute(" +
                            "\"content\",\"width=device-width\"); })();"
                }

                !BrowserSettings.forceZoom && isDesktopMode -> {
                    PageScripts.desktopModeScript()
                }

                else -> {
                    PageScripts.mobileModeScript()
                }
            }
            // The script is skipped on error pages, on the page recorded in lastUrl, and on any
            // URL containing taobao.com.
            if (!UrlUtils.isWebErrorPage(url) && webView.lastUrl != url && !url.contains("taobao.com")) {
                LogUtils.eTag("tabShow", "onPageFinished: js --> content: $userAgent ")
                view.loadUrl(userAgent)
            }
        }
        // 检测页面Ads
        BaseApplication.applicationScope.launch {
            // Ad marking is launched without waiting, so onPageFinished carries on before it
            // finishes; MarkAdsBlocker.initMarkedAds prepared it in onPageStarted.
            MarkAdsBlocker.markedAdsBlocker(webView.getWebView(), url)
        }

        listener?.onTabSelected(webView)


        view.scrollBy(0, 1)

        // Theme colour is fetched at page start and again here, and each call starts its own retry
        // chain.
        fetchThemeColor(view)
        injectSelectionStyle(view)
    }

    /**
     * 获取网页的主题颜色
     */
    private fun fetchThemeColor(view: WebView, attempt: Int = 1) {
        // While the script returns nothing, it retries every 500 ms up to attempt 10. That means
        // it gives up about 4.5 s after the first try and leaves pendingResultType untouched.
        if (!BrowserSettings.colorModeEnabled) return
        runCatching {
            view.evaluateJavascript(PageScripts.themeColorScript()) { result ->
                if (result == null || result.isEmpty() || result == "null") {
                    // 重试最多10次
                    if (attempt < 10) {
                        view.postDelayed({
                            fetchThemeColor(view, attempt + 1)
                        }, 500)
                    }
                } else {
                    // evaluateJavascript passes back JSON-encoded results, so a string arrives
                    // wrapped in quotes, which are stripped here.
                    val colorStr = result.replace("\"", "")
                    var colorToApply:Int? = null
                    val message = "尝试第${attempt}次，getThemeColor=$colorStr for url=${view.url}"
                    LogUtils.eTag("tabShow", message)
                    try {
                        // Regex to parse rgba/rgb color strings, e.g., "rgba(255, 255, 255, 0.8)"
                        val rgbaRegex = """rgba?\((\d+),\s*(\d+),\s*(\d+)(?:,\s*(1|0(?:\.\d+)?))?\)""".toRegex()
                        val matchResult = rgbaRegex.find(colorStr)


                        if (matchResult != null) {
                            // Example: "rgba(34, 34, 34, 0.5)" gives r, g and b of 34 and alpha
                            // (0.5*255).toInt()=127, so the result is Color.argb(127,34,34,34).
                            // "rgb(255, 0, 0)" has no fourth group and gets alpha 255.
                            val r = matchResult.groupValues[1].toInt()
                            val g = matchResult.groupValues[2].toInt()
                            val b = matchResult.groupValues[3].toInt()
                            // The alpha is a string representation (e.g. "0.9") or empty
                            val alphaValue = matchResult.groupValues[4]
                            // Convert 0.0-1.0 alpha to 0-255. Default to 255 if alpha is absent.
                            val a = if (alphaValue.isNotEmpty()) {
                                (alphaValue.toFloat() * 255).toInt()
                            } else {
                                255
                            }
                            // Transparent black: retry
                            if (r == 0 && g == 0 && b == 0 && a == 0) {
                                // Transparent black counts as no colour yet and is retried like an
                                // empty result. On attempt 10, colorToApply stays null and null is
                                // stored below.
                                if (attempt < 10) {
                                    view.postDelayed({ fetchThemeColor(view, attempt + 1) }, 500)
                                    return@evaluateJavascript
                                }
                            } else {
                                // Alpha 0 is treated as opaque
                                val finalAlpha = if (a > 0) a else 255
                                // Example: "rgba(255, 255, 255, 0)" becomes opaque white. The
                                // regex accepts only alpha 1 or 0.x, so a never exceeds 255.
                                colorToApply  = Color.argb(finalAlpha, r, g, b)
                            }

                        } else {
                            // Fallback to Color.parseColor for hex codes and named colors
                            colorToApply  = Color.parseColor(colorStr)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A string that neither the regex nor parseColor accepts leaves
                        // colorToApply null, and that null is still stored below.
                        e.printStackTrace()
                    }
                    // Stores the parsed page colour, or null. The listener hears of it only while
                    // this tab is shown.
                    webView.pendingResultType = colorToApply
                    if (webView.isWebViewShown) {
                        listener?.onTabIndexChanged(webView.pendingResultType)
                    }
                }
            }
        }
    }


    /**
     * Acts only when network images are blocked: it enables JavaScript, loads text_only.js on
     * first need, and runs it on the current page. It is called on every page finish and every
     * intercepted request, so the script can run many times per page.
     */
    private fun handleTextOnlyIssue() {
        scope.launch {
            if (webView.getWebView()?.settings?.blockNetworkImage == true) {
                webView.getWebView()?.settings?.javaScriptEnabled = true
                if (textOnlyScript == null) {
                    loadTextOnlyScript()
                }
                textOnlyScript?.let { script ->
                    webView.getWebView()?.evaluateJavascript(script, null)
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Injected-host tracking is reset at every page start, even for loads that return early
        // below.
        WebResourceHelper.clearInjectedHosts()
        listener?.onHideCustomView()
        // An ignored URL that arrives while a stopped override is pending is skipped, after any
        // custom view has been hidden.
        if (UrlFilter.isIgnoredUrlOnStart(url) && webView.isNeedsTitleReset) {
            return
        }
        LogUtils.eTag("tabShow", "onPageStarted: $url")
        // Recorded here as well as in shouldOverrideLoading, so loads that never pass through
        // override, such as the first load, also enter the history.
        webView.urlHistory.add(url)
        webView.label.url = url
        if (webView.isWebViewShown) {
            listener?.onMimeTypeDetected(url, webView.label.title, true)
        }

        for (listener in webView.listeners.values) {
            listener.onFaviconReceived(webView, url, favicon)
        }
        // 注入广告过滤脚本
        AdBlocker.instance.injectScript(webView.label.url, view)

        // In desktop mode the page starts at 20 percent scale; onPageFinished then applies the
        // desktop script.
        if (BrowserSettings.desktopMode) {
            view.setInitialScale(20)
        }
        fetchThemeColor(view)

        MarkAdsBlocker.initMarkedAds(view, url)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        super.onReceivedClientCertRequest(view, request)

    }

    /**
     * Sets isLoadingError, which shouldOverrideLoading clears on the next navigation, and passes
     * the failure to the tab listener.
     */
    override fun onReceivedError(webview: WebView, errorCode: Int, error: String, failingUrl: String) {
        LogUtils.eTag("tabShow", "onReceivedError: $errorCode, $error, $failingUrl")
        webView.isLoadingError = true
        listener?.onReceivedError(webview, errorCode, error, failingUrl)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        request?.let {
            // Only main-frame responses count, so a failing image or script never marks the tab as
            // errored. Any other main-frame status, such as 401 or 410, sets the flag back to
            // false.
            if (it.isForMainFrame) {

                webView.isLoadingError = errorResponse != null && errorResponse.statusCode in setOf(
                    403, 404, 500, 502, 503, 504, 505, 506
                )
                if (webView.isLoadingError) {
                    // The listener gets the status code. The -1 fallback can never appear here,
                    // because isLoadingError is true only for a non-null response.
                    listener?.onLoadProgress(view?.url ?: "", errorResponse?.statusCode ?: -1)
                }
                LogUtils.eTag(
                    "tabShow",
                    "网站无法访问，可能是网址错误或网络问题_______0000: ${errorResponse?.statusCode}, ${request.url}"
                )
            }
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, e: SslError?) {
        val sslProcessAnyway = webView.pendingUrl
        val sllMessage = e.toString()
        LogUtils.eTag(
            "tabShow",
            "onReceivedSslError: sslProcessAnyway:${sslProcessAnyway}, $sllMessage, ${BrowserSettings.ssl}, ${view.url}"
        )

        if (!isSameHost(webView.pendingUrl, webView.label.url) && BrowserSettings.ssl) {
            // The error page reads its parameters as JSON from the query string. A JSONException
            // only leaves the object partly filled, and the page is still loaded.
            val params = JSONObject()
            try {
                params.put("url", webView.label.url)
                params.put("title", context.getString(R.string.ssl_page_title))
                params.put("icon", "file:///android_asset/icon_connect_status_not_secure.png")
                params.put("errorMsg", context.getString(R.string.ssl_page_error_msg, UrlUtils.getHost(webView.label.url)))
                params.put("proceedAnyway", context.getString(R.string.proceed_anyway))
                params.put("backToSafety", context.getString(R.string.back_to_safety))
                params.put("understand", context.getString(R.string.i_understand_the_risks))
                params.put("isSSL", 1)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            LogUtils.eTag("tabShow", "load WebErrorPage params: $params")
            val url = "file:///android_asset/" + "WebErrorPage.html" +
                    "?param=" +
                    UrlUtils.urlEncodeSpaces(params.toString()) +
                    ""
            // lastUrl keeps the page shown before the error page, so onPageFinished skips title
            // and script work for a URL equal to it.
            webView.lastUrl = webView.currentUrl
            view.loadUrl(url)
        } else {
            handler.proceed()
        }
    }

    // WebView缩放比例变化时调用
    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        // Example: if the first change goes from 2.625 to 3.0, initialScale becomes 2.625 and
        // zoomScale is 3.0/2.625 ≈ 1.14. Later changes divide by the same baseline for as long as
        // this client lives.
        if (initialScale == -1f) {
            initialScale = oldScale //render html scale
        }
        webView.zoomScale = newScale / initialScale
        listener?.onScaleChanged(webView.zoomScale)
    }


    /**
     * A non-null return replaces the network response. The ad blocker's response comes first, then
     * HTML subresources get a copy with a script injected. Otherwise super returns null and
     * WebView fetches normally.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        handleTextOnlyIssue()
        for (listener in webView.listeners.values) {
            listener.onRequestIntercepted(webView, request)
        }
        val result = AdBlocker.instance.shouldInterceptRequest(webView.label.url, request)
        if (result.response != null) {
            return result.response
        }
        // 核心代码：拦截并注入脚本
        if (WebResourceHelper.isHtmlSubresource(request)) {
            LogUtils.dTag("WebServer", "Intercepted iframe src: ${request.url}")
            val interceptedResponse = WebResourceHelper.interceptAndInjectScript(request)
            if (interceptedResponse != null) {
                return interceptedResponse
            }
        }
        return super.shouldInterceptRequest(view, request)
    }


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // The JavaScript setting is applied for the target URL before any decision, so it is in
        // place even when the navigation is taken over.
        webView.applyJavaScriptSetting(url)
        for (listener in webView.listeners.values) {
            listener.onReceivedError(webView, request)
        }
        // True when shouldOverrideLoading consumed the navigation. Otherwise super's result
        // decides, which lets WebView load the URL.
        val shouldConsume = shouldOverrideLoading(
            view,
            request.url.toString(),
            request.isRedirect
        ) || super.shouldOverrideUrlLoading(view, request)
        return shouldConsume
    }

    /**
     * Compares the two strings after removing one trailing slash from each. Two nulls count as
     * equal, and null never equals a non-null value.
     */
    private fun isSameHost(a: String?, b: String?): Boolean {
        var host1 = a
        var host2 = b

        if (host1 != null && host1.endsWith("/")) {
            host1 = host1.dropLast(1)
        }
        if (host2 != null && host2.endsWith("/")) {
            host2 = host2.dropLast(1)
        }
        return host1 == host2
    }

    /**
     * True if any entry occurs anywhere in the URL, ignoring case. A null URL never matches.
     */
    private fun isCustomSchemeUrl(url: String?): Boolean {
        var result = false
        try {
            customSchemes.forEach {
                if (url?.contains(it, true) == true) {
                    result = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Builds an Intent for mailto, tel, intent-style, OAuth, market and Facebook sharer URLs and
     * for local files, and hands anything else to WebResourceHelper.handleUrlIntent. If the URL is
     * claimed, promptOpenInOtherApp decides whether the intent is started. The return value says
     * whether the URL was claimed.
     */
    private fun handleSpecialScheme(url: String, view: WebView): Boolean {
        var isOverride = false
        var intent: Intent? = null
        if (url.startsWith("mailto:")) {
            val mailTo = MailTo.parse(url)
            intent =
                WebResourceHelper.buildEmailIntent(mailTo.to, mailTo.subject, mailTo.body, mailTo.cc)
            // The current page reloads at once, before the user answers the open-in-app prompt.
            view.reload()
            isOverride = true
        } else if (url.startsWith("tel:")) {
            intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)
            isOverride = true
        } else if (url.startsWith("intent://") || url.startsWith("gh4b://")
            || url.contains("://oauth") || url.startsWith("market://")
            || url.contains("facebook.com/sharer")
        ) {
            try {
                // A malformed URI leaves intent null, so this branch does not claim the URL and
                // handleUrlIntent gets a chance at it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (ignored: URISyntaxException) {
                //Bad URI syntax
            }
            if (intent != null) {
                // Adding BROWSABLE and clearing the component and selector means the parsed intent
                // can only resolve by its action and data, never by a component named inside the
                // URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                try {
                    postPageEvent()
                } catch (e: ActivityNotFoundException) {
                    // 找不到对应的Activity
                    LogUtils.eTag("tabShow", "ActivityNotFoundException")
                }
                isOverride = true
            }
        } else if (URLUtil.isFileUrl(url)) {
            // 判断文件是否存在
            val file = File(url.replace("file://", ""))
            if (file.exists()) {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    WebResourceHelper.getFileExtension(file.toString())
                )
                // 构造打开文件的intent
                intent = Intent(Intent.ACTION_VIEW)
                // Read permission lets the receiving app open the content URI. The authority must
                // match a FileProvider declared as the package name plus ".fileprovider".
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // 创建文件的Uri
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
                intent.setDataAndType(uri, mimeType)
            } else {
                ToastHelper.showShort("file not found")
            }
            isOverride = true
        }


        if (!isOverride) {
            // isOverride is read right after handleUrlIntent returns, so only a callback made
            // before it returns affects the result.
            WebResourceHelper.handleUrlIntent(context, view, url) { status, launchIntent ->
                isOverride = status
                if (status) {
                    intent = launchIntent
                }
            }
        }

        if (isOverride) {
            // If allowed, the stored intent is started. If that throws, a toast appears and the
            // af_android_url query parameter, when present, is loaded instead. With the prompt,
            // the answer comes after this method has returned, so changes to isOverride made there
            // never reach the caller.
            promptOpenInOtherApp(onSuccess = { success ->
                if (success) {
                    try {
                        context.startActivity(intent!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastHelper.showShortRes(R.string.str_download_app)
                        val uri = Uri.parse(url)
                        val fallbackUrl = uri.getQueryParameter("af_android_url") ?: ""
                        if (fallbackUrl.isNotEmpty()) {
                            view.loadUrl(fallbackUrl)
                            isOverride = true
                        } else {
                            LogUtils.eTag("tabShow", "Fallback URL not provided")
                        }
                    }
                }
            })

        }
        return isOverride
    }

    /**
     * Applies the host's open-app rule: 0 allows at once, 1 asks, and any other value denies. The
     * host comes from pendingOpenUrl when it is set, otherwise from the current page.
     * pendingOpenUrl is cleared so each value is used only once.
     */
    private fun promptOpenInOtherApp(onSuccess: (Boolean) -> Unit) {
        val url = AdFilterSettings.pendingOpenUrl
        val host = UrlUtils.getHost(url.ifEmpty { webView.currentUrl })
        val setting = SiteSettingsUtils.getBlockIntent(host)
        AdFilterSettings.pendingOpenUrl = ""

        when (setting) {
            0 -> {
                onSuccess(true)
            }

            1 -> {
                val title: String = context.getString(R.string.openotherapp)
                val message = context.getString(R.string.openotherapptps)
                val positiveText: String = context.getString(R.string.allow)
                val negativeText: String = context.getString(R.string.block)
                val neutralText: String = context.getString(R.string.dontask)



                TitleAlterPopup(
                    context,
                    title,
                    null,
                    0f,
                    message,
                    0,
                    negativeText,
                    positiveText,
                    true,
                    0,
                    0,
                    neutralText,
                    null,
                    outsideDismiss = false,
                    checkCallBack = { index, isChecked ->
                        if (index == 0) {
                            // A ticked checkbox saves the choice for this host through setRule
                            // with type 2: value 2 on block and 0 on allow, the values this method
                            // maps to deny and allow.
                            if (isChecked) {
                                SiteSettingsUtils.setRule(
                                    2,
                                    host,
                                    2
                                )
                            }
                            onSuccess(false)
                        } else if (index == 1) {
                            if (isChecked) {
                                SiteSettingsUtils.setRule(
                                    2,
                                    host,
                                    0
                                )
                            }
                            onSuccess(true)
                        }
                    }
                ).showPopupWindow()

            }

            else -> {
                onSuccess(false)
            }
        }
    }

    private fun loadTextOnlyScript() {
        // Returns early when images are not blocked, which leaves textOnlyScript null.
        if (webView.getWebView()?.settings?.blockNetworkImage != true) return
        try {
            context.assets?.open("text_only.js")?.use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                textOnlyScript = String(buffer)
            }
        } catch (e: IOException) {
            // A missing or unreadable asset leaves textOnlyScript null, so the next
            // handleTextOnlyIssue tries to load it again.
            e.printStackTrace()
        }
    }
}
