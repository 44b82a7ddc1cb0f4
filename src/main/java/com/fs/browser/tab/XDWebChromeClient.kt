/*
 * Serves one browser tab as its WebChromeClient: it forwards page events (progress, title,
 * favicon, file choosers, full-screen views, window close) to the optional WebEventListener and to
 * every entry in webView.listeners, and it gates popups, JavaScript dialogs, geolocation and
 * camera or microphone access through per-host site settings. Settings are read for the host of
 * webView.label.url, and a value of 1 opens a TitleAlterPopup whose button index decides the
 * outcome. When Android runtime permissions are needed, PermissionUtils asks for them, and the two
 * callback classes finish the pending WebView request once the user answers. onReceivedIcon and
 * onReceivedTitle both write to the shared webView.label, and they push it to history only when
 * historyDisabled is false and the page did not fail to load.
 */
package com.fs.browser.tab

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import adfilter.PopupAllowList
import app.common.BitmapUtils
import app.common.UrlUtils
import app.common.ext.getStringSafe
import app.site.settings.SiteSettingsUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.fs.browser.favicon.FaviconModel
import com.fs.browser.search.UrlFilter
import com.fs.browser.utils.TitleAlterPopup
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import jp.syvozo.yuzubrowser.adblock.MarkAdsBlocker
import kotlinx.coroutines.launch

class XDWebChromeClient(val context: Context, var listener: WebEventListener?, private val webView: XDWebView, val historyDisabled: Boolean) :
    WebChromeClient() {

    /**
     * Turns a PermissionUtils result into a WebView answer: on success it grants every resource
     * the page asked for, and otherwise it denies. A null request makes both branches do nothing.
     */
    private class PermissionGrantCallback(private val request: PermissionRequest?) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            request?.grant(request.resources)
        }

        override fun onDenied() {
            request?.deny()
        }
    }

    /**
     * Passes the OS location permission result back to WebView with the same origin and retain
     * flag. When retain is true, WebView keeps the decision for that origin instead of asking
     * again.
     */
    private class GeolocationGrantCallback(
        private val callback: GeolocationPermissions.Callback?, private val origin: String?,
        private val retain: Boolean
    ) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            callback?.invoke(origin, true, retain)
        }

        override fun onDenied() {
            LogUtils.eTag("locationPermission", "onDenied")
            callback?.invoke(origin, false, retain)
        }
    }

    /**
     * These overloads are not overrides. They hand the single-Uri callback to the listener and
     * ignore the accept type, and they return null when no listener is set.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>): Unit? {
        return listener?.onFileChooserRequested(uploadMsg)
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String): Unit? {
        return listener?.onFileChooserRequested(uploadMsg)
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String, capture: String) {
        listener?.onFileChooserRequested(uploadMsg)
    }

    /**
     * Returning false tells WebView that no window was created, so popups not started by a user
     * gesture are always refused. Returning true means resultMsg is owned here, and it only
     * reaches the listener with the tab's position when popups are allowed or the user picks
     * Allow.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        if (!isUserGesture) return false

        // popStatus: 0 = allow, 1 = ask, 2 = block
        val popStatus = SiteSettingsUtils.getPopups(UrlUtils.getHost(webView.label.url))
        LogUtils.eTag("tabShow", "onCreateWindow: isDialog=$isDialog, isUserGesture=$isUserGesture, popStatus=$popStatus")
        if (popStatus == 2) {
            return false
        }

        if (popStatus == 0) {
            if (isUserGesture) {
                PopupAllowList.addAllowedUrl(webView.label.url)
                listener?.onPostMessage(resultMsg, webView.label.position)
            }
            return true
        }

        // Example: with status 1, the user taps Allow with the don't-ask box ticked. The host's
        // rule is saved as 0, and the next popup from that host skips this dialog and posts at
        // once.
        if (popStatus == 1) {
            val title = context.getString(R.string.allowpop)
            val message: String = java.lang.String.format(context.getString(R.string.allowpoptpis), UrlUtils.getHost(webView.label.url))
            val right = context.getString(R.string.allow)
            val left = context.getString(R.string.block)
            val check = context.getString(R.string.dontask)
            TitleAlterPopup(
                context, title, null, 0f,
                message, 0, left, right, true, 0, 0, check, null, false,
                { i, isCheck ->
                    when (i) {
                        // Index 0 is the left (Block) button. resultMsg is never posted, so no
                        // window opens, and a ticked box saves the host's rule as 2.
                        0 -> {
                            if (isCheck) {
                                SiteSettingsUtils.setRule(0, UrlUtils.getHost(webView.label.url), 2)
                            }
                        }

                        1 -> {
                            if (isCheck) {
                                SiteSettingsUtils.setRule(0, UrlUtils.getHost(webView.label.url), 0)
                            }
                            if (isUserGesture) {
                                PopupAllowList.addAllowedUrl(webView.label.url)
                                listener?.onPostMessage(resultMsg, webView.label.position)
                            }
                        }
                    }
                }
            ).showPopupWindow()
        }

        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null message is logged as an empty string.
        LogUtils.eTag("onConsoleMessage", consoleMessage?.let { it.message() } ?: "")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onHideCustomView() {
        // onCloseWindow returns Unit, which is never null, so super runs only when no listener is
        // set.
        listener?.onCloseWindow() ?: super.onHideCustomView()
    }

    override fun onCloseWindow(window: WebView) {
        // The listener gets this tab's XDWebView, not the window argument.
        listener?.onTabClosed(webView) ?: super.onCloseWindow(window)
    }


    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        listener?.onShowCustomView(view, callback) ?: super.onShowCustomView(view, callback)
    }

    /**
     * The requested orientation is dropped, and the call goes through the two-argument version.
     */
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        onShowCustomView(view, callback)
    }

    /**
     * Returning true claims the request, so the chosen files must be delivered through
     * filePathCallback by the listener.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        listener?.openFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // When the host's popup setting is 2, the dialog is cancelled and true is returned, so
        // WebView shows nothing and the page's confirm receives a cancel. Any other setting gets
        // the default WebView handling.
        if (SiteSettingsUtils.getPopups(UrlUtils.getHost(webView.label.url)) == 2) {
            result?.cancel()
            return true;
        } else {
            return super.onJsConfirm(view, url, message, result)
        }
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        if (SiteSettingsUtils.getPopups(UrlUtils.getHost(webView.label.url)) == 2) {
            result?.cancel()
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Answers at once when both location permissions are already held. Otherwise it asks the OS
     * and answers later through GeolocationGrantCallback.
     */
    private fun requestLocationPermission(origin: String?, retain: Boolean, callback: GeolocationPermissions.Callback?) {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            callback?.invoke(origin, true, retain)
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(GeolocationGrantCallback(callback, origin, retain)).request()
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        LogUtils.wTag("devtrace", "onGeolocationPermissionsShowPrompt: " + origin)
        LogUtils.wTag("devtrace", "onGeolocationPermissionsShowPrompt: " + Uri.parse(origin).host)
        LogUtils.wTag("devtrace", "onGeolocationPermissionsShowPrompt: " + Uri.parse(webView.label.url).host)
        // Only the page's own host may ask. A request whose origin host differs from the tab URL's
        // host, such as an embedded frame from another site, is denied and not retained.
        if (Uri.parse(origin).host != Uri.parse(webView.label.url).host) {
            callback?.invoke(origin, false, false)
            return
        }

        val popStatus: Int = SiteSettingsUtils.getLocationPermission(UrlUtils.getHost(webView.label.url))
        if (popStatus == 1) {
            val title = context.getString(R.string.allowlocationaccess)
            val message: String = String.format(context.getString(R.string.allowlocationaccesstips), UrlUtils.getHost(webView.label.url))
            val right = context.getString(R.string.allow)
            val left = context.getString(R.string.deny)
            val check = context.getString(R.string.dontask)
            TitleAlterPopup(
                context, title, null, 0f,
                message, 0, left, right, true, 0, 0, check, null, false,
                { i, isCheck ->
                    when (i) {
                        // Index 0 is the left (Deny) button. The don't-ask tick also sets retain,
                        // so WebView remembers the denial.
                        0 -> {
                            if (isCheck) {
                                SiteSettingsUtils.setRule(4, UrlUtils.getHost(webView.label.url), 2)
                            }
                            callback?.invoke(origin, false, isCheck)
                            LogUtils.eTag("locationPermission", "Deny")
                        }

                        1 -> {
                            if (isCheck) {
                                SiteSettingsUtils.setRule(4, UrlUtils.getHost(webView.label.url), 0)
                            }
                            // After Allow, the OS permission may still be refused. The tick is
                            // passed on as retain for whichever result comes back.
                            requestLocationPermission(origin, isCheck, callback)
                            LogUtils.eTag("locationPermission", "Right")
                        }
                    }
                }
            ).showPopupWindow()
        } else if (popStatus == 0) {
            // An allowed host is never retained, so WebView asks again on later requests and the
            // setting is re-read each time.
            requestLocationPermission(origin, false, callback)
        } else {
            // Any status other than 0 or 1 denies the request.
            callback?.invoke(origin, false, false)
        }

    }


    /**
     * On success the request's whole resource list is granted, even though only the one permission
     * given here was checked.
     */
    private fun requestResourcePermission(request: PermissionRequest?, permission: String) {
        if (PermissionUtils.isGranted(permission)) {
            request?.grant(request.resources)
        } else {
            PermissionUtils.permission(permission).callback(PermissionGrantCallback(request)).request()
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null or empty request falls through and is left unanswered.
        val size = request?.resources?.size ?: 0
        if (size > 0) {
            LogUtils.eTag("tabShow", "onPermissionRequest: ${request!!.resources[0]}")
            val host = UrlUtils.getHost(webView.label.url)
            // The block check scans every requested resource, so a blocked microphone denies a
            // combined camera and microphone request even when the camera is allowed.
            if ((request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) && SiteSettingsUtils.getCameraPermission(host) == 2) ||
                (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) && SiteSettingsUtils.getMicrophonePermission(host) == 2)
            ) {
                request.deny()
                return
            }
            // Past the block check, only the first resource picks the branch. Example: [VIDEO,
            // AUDIO] with camera 0 and microphone 1 asks only for CAMERA, then grants both video
            // and audio without any microphone prompt.
            if (request.resources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                val popStatus: Int = SiteSettingsUtils.getCameraPermission(UrlUtils.getHost(webView.label.url))
                if (popStatus == 0) {
                    requestResourcePermission(request, Manifest.permission.CAMERA)
                } else if (popStatus == 1) {
                    // This dialog takes the top activity instead of context and shows the host of
                    // displayUrl. It has no don't-ask box, so no rule is saved. Index 0 (Deny)
                    // denies and index 1 asks for CAMERA.
                    TitleAlterPopup(
                        ActivityUtils.getTopActivity(),
                        ActivityUtils.getTopActivity().getString(R.string.allowcameraaccess),
                        null, 0f,
                        (UrlUtils.getHost(webView.displayUrl) + ActivityUtils.getTopActivity().getString(R.string.allowcameraaccesstips)),
                        0, ActivityUtils.getTopActivity().getString(R.string.deny),
                        ActivityUtils.getTopActivity().getString(R.string.allow), true, 0, 0, null,
                        {
                            when (it) {
                                0 -> {
                                    request.deny()
                                }

                                1 -> {
                                    requestResourcePermission(request, Manifest.permission.CAMERA)
                                }
                            }
                        }, false, null
                    ).showPopupWindow()
                } else if (popStatus == 2) {
                    request.deny()
                }

            } else if (request.resources[0] == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                val popStatus: Int = SiteSettingsUtils.getMicrophonePermission(UrlUtils.getHost(webView.label.url))
                if (popStatus == 0) {
                    requestResourcePermission(request, Manifest.permission.RECORD_AUDIO)
                } else if (popStatus == 1) {
                    // Same as the camera dialog, but for RECORD_AUDIO and the microphone strings.
                    TitleAlterPopup(
                        ActivityUtils.getTopActivity(),
                        ActivityUtils.getTopActivity().getString(R.string.allowmicrophoneaccess),
                        null, 0f,
                        (UrlUtils.getHost(webView.displayUrl) + ActivityUtils.getTopActivity().getString(R.string.allowmicrophoneaccesstips)),
                        0, ActivityUtils.getTopActivity().getString(R.string.deny),
                        ActivityUtils.getTopActivity().getString(R.string.allow), true, 0, 0, null,
                        {
                            when (it) {
                                0 -> {
                                    request.deny()
                                }

                                1 -> {
                                    requestResourcePermission(request, Manifest.permission.RECORD_AUDIO)
                                }
                            }
                        }, false, null
                    ).showPopupWindow()
                } else if (popStatus == 2) {
                    request.deny()
                }
            } else {
                // A request whose first resource is neither video nor audio capture is granted
                // with all of its resources and no check.
                request.grant(request.resources)
            }
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        listener?.onProgressChanged(view, newProgress)
        // Each registered listener gets the XDWebView rather than the raw WebView, after the tab
        // listener has been told.
        for ((_, listener) in webView.listeners) listener.onProgressChanged(webView, newProgress)

    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        // Filtered URLs never get a favicon, a label update or listener calls from here.
        if (UrlFilter.isFilteredUrl(view.url)) return

        val favicon = BitmapUtils.cropCircle(icon)

        // Only the first icon for the URL currently loaded is accepted. Once favicon is set, later
        // icons for the same page are ignored, and icons that arrive for an outdated URL are
        // dropped.
        if (webView.favicon == null && webView.currentUrl == view.url) {
            webView.favicon = favicon
            val faviconPath = saveFavicon(view.url, favicon)
            webView.label.iconUrl = faviconPath
            if (!historyDisabled && !webView.isLoadingError) {
                LogUtils.dTag("tabShow", "onReceivedIcon  updateHistory")
                // History is updated before label.url is overwritten just below, so this update
                // carries the label's earlier URL.
                listener?.onLabelUpdated(webView.label)
            }
            webView.label.iconRes = 0
            webView.label.url = view.url ?: ""
            listener?.onTabAttached(webView)
            // Listeners get the original icon, not the circle-cropped copy, together with the
            // cached file path.
            for ((_, listener) in webView.listeners) listener.onPageStarted(webView, icon, faviconPath)
            // -1 marks a tab with no bookmark. A bookmarked tab forwards its id and the new icon
            // path.
            if (webView.label.bookMarkId != -1L) {
                listener?.onDownloadStart(webView.label.bookMarkId, webView.label.iconUrl)
            }
        }
    }


    override fun onReceivedTitle(view: WebView?, title: String?) {
        val isHomePage = UrlFilter.isHomePage(view?.url)
        // On the home page, a pending title reset causes the page's title to be ignored, and
        // nothing else in this method runs.
        if (isHomePage && webView.isNeedsTitleReset) return
        LogUtils.eTag("tabShow", "onReceivedTitle " + title)

        // The fallback uses label.url before it is reassigned below, so an empty title shows the
        // previously stored URL. On error pages the title is left unchanged, but the URL is still
        // updated.
        if (!UrlUtils.isWebErrorPage(view?.url))
            webView.label.title = if (title.isNullOrEmpty()) webView.label.url else if (UrlFilter.isStartPageTitle(title)) getStringSafe(
                R.string.start_page
            ) else title
        webView.label.url = view?.url ?: ""
        val currentURL = view?.url ?: ""
        if (webView.isWebViewShown) listener?.onMimeTypeDetected(currentURL, webView.label.title, true)
        if (!historyDisabled && !webView.isLoadingError) {
            LogUtils.eTag("tabShow", "onReceivedTitle updateHistory")
            listener?.onLabelUpdated(webView.label)
        }

        // Registered listeners receive the raw title argument, which may be null or empty, not the
        // resolved label title.
        for ((_, listener) in webView.listeners) listener.onPageFinished(webView, title)
        listener?.onTabAttached(webView)

        // Ad marking for the current URL starts after every title change, and this method returns
        // without waiting for it.
        BaseApplication.applicationScope.launch {
            MarkAdsBlocker.initMarkedAds(webView.webView, webView.label.url)
        }

    }


    private fun saveFavicon(url: String?, favicon: Bitmap?): String {
        // A null URL or bitmap yields an empty path. Otherwise the path comes from FaviconModel's
        // cache.
        return if (favicon == null || url == null) "" else FaviconModel.cacheFaviconForUrl(url, favicon)
    }
}
