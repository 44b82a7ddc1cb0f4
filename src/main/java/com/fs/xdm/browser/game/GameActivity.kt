/*
 * Shows a web page in a WebView built in code and added to the layout's container, loading the URL
 * passed as the "play_url" extra. When the page asks to open a new window, it gets a popup WebView
 * that is never attached to the screen. The popup's first navigation is caught and opened as
 * another instance of this activity through intentFor. Back walks the main WebView's history
 * before finishing, and page progress and title drive the progress bar and title text.
 */
package com.fs.xdm.browser.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.xdm.databinding.ActivityGrameBinding

class GameActivity : BaseViewBindingActivity<ActivityGrameBinding>(ActivityGrameBinding::inflate) {
    /**
     * The main WebView, replaced each time initWebView runs; go-back and URL loading act on the
     * latest one.
     */
    private var webView: WebView? = null
    /**
     * Off-screen WebView handed to the page for a new window; at most one exists, because
     * createPopupWindow destroys the previous one before making another.
     */
    private var popupWebView: WebView? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivBack.setOnClickListener {
            goBackOrFinish()
        }

        // Must run before the extra is read: webView is null until initWebView assigns it, and the
        // null-safe load would silently be skipped.
        initWebView()

        intent?.getStringExtra("play_url")?.let {
            webView?.loadUrl(it)
        }
    }

    /**
     * Completes the window-creation handshake: the WebViewTransport in resultMsg receives
     * popupWebView, and sendToTarget tells the engine to load the new window into it. Does nothing
     * when no popup exists, so createPopupWindow has to run first.
     */
    fun handleNewWindow(view: WebView, resultMsg: Message) {
        popupWebView?.let {
            // If the popup already has history entries, a fresh main WebView is built and added to
            // the container before the handoff.
            if (it.copyBackForwardList().size > 0) {
                initWebView()
            }
            val transport = resultMsg.obj as WebView.WebViewTransport?
            transport?.webView = popupWebView
            resultMsg.sendToTarget()
        }
    }

    fun goBackOrFinish() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    fun initWebView() {
        webView = WebView(this)
        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mediaPlaybackRequiresUserGesture = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            domStorageEnabled = true
            databaseEnabled = true
            setGeolocationEnabled(true)
            saveFormData = true
            savePassword = true
        }
        webView?.run {
            isFocusableInTouchMode = true
            isFocusable = true
        }
        webView?.webChromeClient = object : WebChromeClient() {

            // Returning true claims the new window. createPopupWindow must come before
            // handleNewWindow so that the transport gets the new popup and not the old one.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                createPopupWindow(view)
                if (view != null && resultMsg != null) {
                    handleNewWindow(view, resultMsg)
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                updateProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (title != null) {
                    binding.tvTitle.text = title
                }
            }
        }

        // A default client keeps navigation of the main page inside this WebView instead of
        // handing links to another app.
        webView?.webViewClient = object : WebViewClient() {

        }
        binding.webViewContainer.addView(webView)
    }

    fun createPopupWindow(view: WebView?) {
        view?.let {
            popupWebView?.let {
                it.destroy()
                popupWebView = null
            }
            popupWebView = WebView(it.context).apply {
                settings.javaScriptEnabled = true
                settings.setSupportMultipleWindows(true)
                settings.javaScriptCanOpenWindowsAutomatically = true
                val popup = this
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(popup, true)
                }
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Every non-null request is redirected: its URL opens in a new
                        // GameActivity, and returning true stops the popup from loading it itself.
                        // The popup therefore only serves to catch the target address.
                        request?.let {
                            intentFor(this@GameActivity, it.url.toString())
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                }
            }
        }
    }

    /**
     * Hides the bar only when progress is exactly 100 and shows it for any other value; for
     * example, 40 shows the bar at 40, while 100 hides it.
     */
    fun updateProgress(progress: Int) {

        binding.progressBar.visibility = if (progress == 100) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.progressBar.progress = progress
    }

    override fun onBackPressed() {
        goBackOrFinish()
    }

    companion object {
        /**
         * Starts GameActivity with url under the same "play_url" key that initView reads; here the
         * context passed in is an activity.
         */
        fun intentFor(context: Context, url: String) {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra("play_url", url)
            context.startActivity(intent)
        }
    }
}
