/*
 * Connects one browser tab's WebView events to media sniffing. Page-start and resource-load
 * callbacks lead into onUrlChanged, which resets the SniffingController and the attached UI
 * controller, injects scripts again and decides whether the floating download control shows.
 * Intercepted requests go to parseNative, and results come back through the SniffIngResultListener
 * callbacks, which update downloadEnable and the UI. The page address lives only in the controller
 * (href), so sniffingEnable and the injection checks depend on reset having stored it first.
 */
package com.fs.xdm.browser.sniffing

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.base_lib.utils.LogUtils.eTag
import com.fs.browser.tab.XDWebView
import com.fs.browser.tab.ui.BaseTabFragment
import com.fs.parse.SnifferConfig
import com.fs.parse.SniffingController
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes
import com.fs.parse.parse.SnifferWhiteManager
import com.fs.parse.utils.CacheUtils
import app.media.ParseUtils
import com.fs.parse.utils.SniffIngResultListener
import com.fs.parse.utils.SnifferFilter
import com.fs.xdm.common.constants.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * position identifies this tab; while it is -1, onUrlChanged ignores every URL change.
 */
class SniffingTabTask(var position: Long = -1L) : XDWebView.TabListener, SniffIngResultListener,
    BaseTabFragment.PageStatusLister {

    var view: XDWebView? = null
    private var snifferUiController: ISnifferUIController? = null

    /**
     * True once a sniffed result can be downloaded; cleared on each URL change and on release.
     */
    var downloadEnable: Boolean = false
    var snifferResultController: SniffingController? = SniffingController(this)

    /**
     * Lets injectRuleJs inject the rule script once per page even though progress can reach 100
     * several times; onUrlChanged clears it.
     */
    var injectJsWhite = false


    /**
     * Shows the float only when sniffingEnable holds, then pushes the current download entity and
     * enabled state again.
     */
    fun refreshSniffingUi() {
        if (sniffingEnable()) {
            snifferUiController?.easyFloatIsShow(true)

        } else {
            snifferUiController?.easyFloatIsShow(false)
        }
        updateDownloadEnable(downloadEnable)
    }


    /**
     * Limits the sniff-success event to one report per page until the next URL change resets it.
     */
    var pointEnable = true

    fun updateDownloadEnable(isEnable: Boolean = false) {
        downloadEnable = isEnable
        snifferUiController?.downLoadInfo(snifferResultController?.downloadEntity)
        snifferUiController?.easyFloatUp(isEnable)

    }


    fun injectSniffJs(view: XDWebView?) {
        eTag("嗅探", "js____注入")
        if (SnifferFilter.isInjectJs(href())
            && CacheUtils.isWhiteAboutContent(href()).not() && view != null
        )
            view.getWebView()?.evaluateJavascript(AppConfig.sniffJS, null)
    }

    /**
     * On the first call per page it clears this position's session, then injects the icon script
     * followed by the host's cached rule inside try/catch, so a failing rule yields its error
     * message instead of a thrown script error.
     */
    fun injectRuleJs(view: XDWebView?) {
        if (SnifferConfig.isOpenSniffer.not()) return
        if (injectJsWhite.not()) {
            injectJsWhite = true
            SnifferWhiteManager.clearSession(position)
            if (SnifferFilter.isInjectJs(href())) {
                val jsBen = CacheUtils.loadJsBen(ParseUtils.getHostUrl(href()))
                val ruleJs =
                    " ${AppConfig.iconJS};try {  ${jsBen?.rule};  } catch (error) {  error.message }"
                if (view != null) {
                    view?.getWebView()?.evaluateJavascript(ruleJs, null)
                }
            }
        }
    }

    /**
     * The callback receives the script result as a JSON string, so ifromeJs becomes true only when
     * the script evaluates to boolean true.
     */
    fun injectTransformJs(view: XDWebView?) {
        val js = AppConfig.transfromJs.trimIndent()
        if (view != null) {
            view.getWebView()?.evaluateJavascript(js) {
                view.ifromeJs = it == "true"
            }
        }
    }

    fun onUrlChanged(url: String?, position: Long, view: XDWebView?) {
        if (position == -1L) {
            eTag("嗅探", "重置id=-1")
            return
        }
        if (url.isNullOrEmpty().not() && url != "about:blank") {
            // href still holds the previous page here because reset runs later, so the page-view
            // event fires only when the address really changes.
            if (href().isEmpty() || ParseUtils.isSameURL(url, href()).not()) {
                EventPointUtil.openWebPage(url, ExtractDomainUtil.extractDomain(url))
            }
        }

        // Blank and about:blank addresses reset the controller to "", which makes sniffingEnable
        // false until a real page loads.
        snifferResultController?.reset(if (url.isNullOrEmpty().not() && url != "about:blank") url else "")
        injectJsWhite = false
        downloadEnable = false
        pointEnable = true
        snifferUiController?.reset(url, position, true)
        injectSniffJs(view)
        refreshSniffingUi()
        updateDownloadEnable()
        injectTransformJs(view)

        view?.mRefreshEnable = false
    }

    override fun initialize(view: XDWebView?) {
        super.initialize(view)
        this.view = view
        eTag("嗅探", "SnifferUIControllerImp:initialize--->")
        snifferResultController?.sniffingInject(view?.getWebView(), position)
        snifferUiController?.setWebViewIncognito(view?.isIncognito ?: false)
    }

    override fun onReceivedTitle(view: XDWebView?, title: String?) {

        snifferResultController?.setTitle(title)
    }

    /**
     * Switches to Main for the WebView call; JSONObject.quote makes success a safe JS string
     * literal passed to the function named by call, and a null success becomes the quoted text
     * "null".
     */
    override fun loadIframeContent(success: String?, call: String?) {
        super.loadIframeContent(success, call)
        SnifferConfig.applicationScope.launch(Dispatchers.Main) {
            val iframeJs =
                "try { $call(${JSONObject.quote(success.toString())});  } catch (error) {  error.message }"
            eTag("嗅探", "iframeJS____注入:" + iframeJs)
            if (view != null) {
                view?.getWebView()?.evaluateJavascript(iframeJs, null)
            }
        }
    }


    override fun onLoadResource(view: XDWebView?, url: String?) {

        // Catches in-page navigations that change the WebView's url without a fresh onPageStarted.
        if (view?.url.isNullOrEmpty().not() && ParseUtils.isSameURL(view?.url, href()).not()) {
            onUrlChanged(view?.url, position, view)
        }

    }

    override fun onProgressChanged(view: XDWebView?, newProgress: Int) {
        if (newProgress == 100) {
            injectRuleJs(view)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: XDWebView,
        request: WebResourceRequest
    ) {
        super.shouldOverrideUrlLoading(view, request)

    }


    override fun onPageStarted(view: XDWebView?, url: String?, favicon: Bitmap?) {
        onUrlChanged(view?.url, position, view)
    }


    override fun onPageStatusChanged(isBrowser: Boolean) {
        eTag("嗅探", "显示:onPageStatusChanged--->${isBrowser}")
        if (isBrowser) {
            snifferUiController?.easyFloatIsShow(false)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onReceivedIcon(view: XDWebView?, icon: Bitmap?, iconUrl: String?) {
    }

    /**
     * The sniffing controller is handed over before reset so the UI can read it; reset passes
     * false here, unlike the true passed on a URL change.
     */
    fun registerSniffingUIController(
        uiController: ISnifferUIController?,
    ) {
        snifferUiController = uiController
        snifferUiController?.sniffingController(snifferResultController)
        snifferUiController?.reset(href(), position, false)
        eTag("嗅探", "SnifferUIControllerImp:registerSniffingUIController--->")
        refreshSniffingUi()
    }

    /**
     * Clears the download flag and releases both controllers; clearRegisterSniffingUIController
     * only detaches the UI without releasing it.
     */
    fun release() {
        downloadEnable = false
        snifferUiController?.release()
        snifferResultController?.release()
    }

    fun href(): String {
        return snifferResultController?.href ?: ""
    }

    /**
     * 当前网页是否开启嗅探
     *
     */
    fun sniffingEnable(): Boolean {
        // All four checks must pass: href not blacklisted, sniffing switched on, host not
        // whitelisted, href non-empty; before any page loads href is "" and the result is false.
        return ParseUtils.isBlack(href())
            .not() && AppConfig.isOpenSniffer && CacheUtils.isWhitelist(ParseUtils.getHostUrl(href()))
            .not() && href().isNotEmpty()
    }

    /**
     * 获取到webview加载的资源
     */
    override fun shouldInterceptRequest(
        view: XDWebView?,
        request: WebResourceRequest?
    ) {

        // Every intercepted resource is passed with the current page address; a null request gives
        // the url text "null".
        snifferResultController?.parseNative(
            position,
            href(),
            request?.url.toString(),
            request?.requestHeaders,
            request?.method
        )

    }

    override fun snifferFileSizeCalculationFinish(url: String) {
        snifferUiController?.downLoadInfo(snifferResultController?.downloadEntity)
    }

    override fun sniffingVideo(
        success: Boolean,
        downloadEntity: ParseDownloadEntity,
        isWhite: Boolean
    ) {
        // Whitelisted results set the flag directly and open the video list; other results go
        // through updateDownloadEnable, forced false when the entity's href is blacklisted.
        if (isWhite) {
            downloadEnable = success
            snifferUiController?.downLoadInfo(snifferResultController?.downloadEntity)
            eTag("嗅探", "显示1:--->")
            snifferUiController?.showSnifferVideos()
        } else {
            eTag("嗅探", "显示2:--->")
            updateDownloadEnable(if (ParseUtils.isBlack(downloadEntity.href).not()) success else false)
        }
        // pointEnable makes this event fire once per page, on the first result that enables
        // download.
        if (downloadEnable && pointEnable) {
            EventPointUtil.snifferParserSuccess(href())
            pointEnable = false
        }
    }

    override fun sniffingImage(imageSniffingRes: SnifferParseRes) {
        snifferUiController?.sniffingImage(imageSniffingRes)
    }


    override fun analyzingWhiteRes(isShow: Boolean) {
        snifferUiController?.analyzingWhiteRes(isShow)
    }


    override fun startParse() {
        snifferUiController?.startParse()
    }

    fun clearRegisterSniffingUIController() {
        snifferUiController = null
    }

    override fun loadCacheParseRes() {
        super.loadCacheParseRes()
    }

    override fun clearWhiteAnalyzing() {
        super.clearWhiteAnalyzing()
    }

}
