/*
 * Watches a browser tab's web view events to count site visits in a Room database and to report
 * successful page visits. Favicon and page-start callbacks pass the URL to visitedCount. On the IO
 * dispatcher, visitedCount raises the stored count and posts a RecommendVisitedEvent. Title
 * changes count a visit only when the URL differs from tempUrl, the last counted URL. Network URLs
 * seen in onFaviconReceived wait in allUrls until onUrlLoading reports the display URL, and
 * onPageFinished stores titles and reports same-host moves. Incognito tabs, error pages and failed
 * loads are skipped.
 */
package com.fennevik.browser.browser.recommend

import android.graphics.Bitmap
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import app.common.UrlUtils
import app.eventpoint.EventPointReporter
import app.media.ParseUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.TimeUtils
import com.fs.browser.tab.XDWebView
import com.fs.room.XDMDataBase
import com.fs.room.entry.VisitedRecordBean
import com.quatelin.libbase.base.BaseApplication
import event.RecommendVisitedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.net.URL

/**
 * The isHttpError lambda is asked only in onUrlLoading. A true result suppresses the visit report.
 */
class VisitedTask(val isHttpError: () -> Boolean) : XDWebView.WebViewListener {
    /**
     * Last URL handed to counting. It stays null until onPageStarted with an icon or
     * onFaviconReceived sets it, and recordVisit compares against it.
     */
    private var tempUrl: String? = null
    /**
     * Display URL last reported by onUrlLoading. onPageFinished compares against it only when it
     * is non-empty.
     */
    private var currentUrl: String = ""

    /**
     * A set, so repeated favicon callbacks for one URL collapse into a single pending entry.
     */
    private val allUrls = mutableSetOf<String>()



    override fun onSelected(view: XDWebView?) {
        super.onSelected(view)
    }

    override fun onProgressChanged(view: XDWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onUrlLoading(view: XDWebView?, url: String) {

        if (allUrls.contains(url)) {
            currentUrl = (view?.displayUrl ?: "")
            if (view != null && !view.isLoadingError && !isHttpError.invoke() && !UrlUtils.isBlankUrl(currentUrl)) {
                EventPointReporter.reportWebpageVisitSuccess(currentUrl)
            }
        }
        // Removed whether present or not, so the same URL is reported again only after another
        // favicon callback adds it.
        allUrls.remove(url)
    }

    override fun onTitleChanged(view: XDWebView?, url: String?) {
        LogUtils.eTag(
            "VisitedTask",
            "onLoadResource:" + view?.webView?.url + "  tempUrl:$tempUrl"
        )

        recordVisit(view)
    }


    /**
     * Two URLs match when domain, port, path and the query with '&' stripped are equal. Query
     * order still matters: 'a=1&b=2' against 'b=2&a=1' compares 'a=1b=2' with 'b=2a=1'. A null
     * tempUrl or a parse failure returns false.
     */
    private fun isSameUrl(url: String): Boolean {
        try {
            val domain1 = UrlUtils.getDomain(url)
            val domain2 = UrlUtils.getDomain(tempUrl!!)
            val u1 = URL(url)
            val u2 = URL(tempUrl!!)
            val queryString1 = u1.query?.replace("&", "") //从url中获取参数部分
            val queryString2 = u2.query?.replace("&", "")
            return (domain1 == domain2 && u1.port == u2.port && u1.path == u2.path && queryString1 == queryString2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onRequestIntercepted(view: XDWebView?, request: WebResourceRequest?) {
        super.onRequestIntercepted(view, request)
    }

    override fun onReceivedError(view: XDWebView, request: WebResourceRequest) {
        super.onReceivedError(view, request)
    }

    override fun onPageFinished(view: XDWebView?, title: String?) {
        LogUtils.eTag("VisitedTask", "onReceivedTitle:" + view?.webView?.url)

        // This local shadows the field. The field is reached below through this.currentUrl.
        val currentUrl = view?.webView?.url ?: ""
        // With a null view the URL is empty and fails isURL, so only non-incognito, error-free
        // loads of a valid URL get through.
        if (RegexUtils.isURL(currentUrl) && (
                    view == null || (view
                        .isIncognito.not() &&
                            !UrlUtils.isWebErrorPage(currentUrl) &&
                            (view.isLoadingError.not())
                            )
                    )
        ) {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // Only an existing record is retitled. A missing record or an empty title writes
                // nothing and posts no event.
                val visitedRecord = XDMDataBase.getDatabase().visitedRecordDao().getByHost(currentUrl)
                if (visitedRecord == null || title == null || title.isEmpty()) {
                    return@launch
                }
                XDMDataBase.getDatabase().visitedRecordDao().updateTitleByHost(title, currentUrl)
                EventBus.getDefault().post(RecommendVisitedEvent(0))
            }
        }

        val displayUrl = view?.displayUrl
        // Reports again when the display URL's base changes but getHost matches. Redirects within
        // one site then count as a new visit.
        if (displayUrl != null && displayUrl.isNotEmpty() && this.currentUrl.isNotEmpty()) {
            if (!ParseUtils.isSameURL(view?.displayUrl, this.currentUrl)) {
                // Example: from a.com/x to a.com/y, a.com/y is stored and reported. A move to
                // b.com changes nothing.
                if (UrlUtils.getHost(this.currentUrl) == UrlUtils.getHost(view?.displayUrl)) {
                    this.currentUrl = view?.displayUrl ?: ""
                    if (!UrlUtils.isBlankUrl(this.currentUrl)) {
                        EventPointReporter.reportWebpageVisitSuccess(this.currentUrl)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPageStarted(view: XDWebView?, bitmap: Bitmap?, iconUrl: String?) {
        LogUtils.eTag("VisitedTask", "onReceivedIcon:" + view?.webView?.url)
        // The icon is saved only when one is given. Setting tempUrl afterwards keeps a title
        // change on the same URL from counting it twice.
        if (iconUrl != null && iconUrl.isNotEmpty()) {
            view?.let {
                visitedCount(it.webView?.url ?: "", iconUrl)
                tempUrl = view.webView?.url
            }
        }
    }


    override fun onFaviconReceived(view: XDWebView?, url: String?, favicon: Bitmap?) {
        super.onFaviconReceived(view, url, favicon)
        val currentUrl = view?.webView?.url
        if (RegexUtils.isURL(currentUrl) &&
            currentUrl != null &&
            !UrlUtils.isWebErrorPage(currentUrl) &&
            currentUrl.isNotEmpty() && view.isIncognito.not()
        ) {
            LogUtils.eTag(
                "VisitedTask",
                "onPageStarted:" + view.webView?.url + "  tempUrl:$tempUrl"
            )
            // Unlike onPageStarted, this counts without an icon.
            tempUrl = currentUrl
            visitedCount(currentUrl)
        }
        // Queued whatever the checks above decided. It uses the callback's url argument, not the
        // web view's URL.
        if (URLUtil.isNetworkUrl(url)) {
            allUrls.add(url ?: "")
        }
    }



    private fun recordVisit(view: XDWebView?) {
        val currentUrl = view?.webView?.url ?: return
        if (currentUrl.isEmpty()
            || view.isIncognito
        ) {
            return
        }
        //如果与上次访问的url不同，统计次数 +1
        if (tempUrl.isNullOrEmpty().not() && RegexUtils.isURL(currentUrl) &&
            !isSameUrl(currentUrl) && !UrlUtils.isWebErrorPage(currentUrl) && !view.isIncognito &&
            !view.isLoadingError
        ) {
            visitedCount(currentUrl)
            tempUrl = currentUrl
        }
    }


    /**
     * Loads the record keyed by visitUrl or starts a new one. It then stamps count, URL and time,
     * stores the record with insertRecord and posts RecommendVisitedEvent.
     */
    private fun visitedCount(visitUrl: String, websiteIcon: String = "") {

        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            LogUtils.eTag("VisitedTask", "visitedCount:$visitUrl")
            val visitedRecord =
                XDMDataBase.getDatabase().visitedRecordDao().getByHost(visitUrl) ?: VisitedRecordBean()

            // The whole update is skipped when the stored icon equals the one passed. This
            // includes an empty icon meeting an empty stored icon.
            if (visitedRecord.websiteImg == websiteIcon)
                return@launch


            // Example: a record with count 3 becomes 4, and its timestamp becomes the current
            // time.
            visitedRecord.count += 1
            visitedRecord.host = visitUrl
            visitedRecord.lastUrl = visitUrl
            visitedRecord.timestamp = TimeUtils.getNowMills()
            // An empty icon keeps the icon already stored.
            if (websiteIcon.isNotEmpty()) {
                visitedRecord.websiteImg = websiteIcon
            }

            XDMDataBase.getDatabase().visitedRecordDao().insertRecord(visitedRecord)
            EventBus.getDefault().post(RecommendVisitedEvent(0))
        }
    }


}
