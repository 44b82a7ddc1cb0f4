/*
 * Shows a web page in a WebView, loading the URL and title taken from the intent extras that
 * start() puts there. The WebView is made in code and added to a container. Its chrome client
 * reports load progress to the progress bar. Its view client replaces the page with the no-network
 * layout when a load fails. The reload button reloads the same WebView and shows it again, but
 * only while the device is connected.
 */
package com.quatelin.cloud.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.ToastHelper
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import app.databinding.ActivityPrivacyBinding
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R

class PrivacyActivity : BaseParseActivity<ActivityPrivacyBinding>(ActivityPrivacyBinding::inflate) {

    companion object {

        const val URL_KEY = "url"
        const val TITLE_KEY = "title"

        /**
         * Callers should use this, so the extras are stored under the same keys that onCreate
         * reads back.
         */
        fun start(cxt: Context, url: String, title: String) {
            val intent = Intent(cxt, PrivacyActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(TITLE_KEY, title)
            cxt.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val url: String? = intent.getStringExtra(URL_KEY)
        val title = intent.getStringExtra(TITLE_KEY)

        binding.titleText.setTextIfChanged(title)
        binding.backImage.setOnClickListener {
            finish()
        }

        // The WebView is created here rather than taken from the layout. Once it is added to
        // webViewContainer, that container is what gets shown and hidden.
        val webView = WebView(this)
        webView.settings.apply {
            javaScriptEnabled = true
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                updateProgress(newProgress)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                LogUtils.wTag("webtrace", "onReceivedError: ${error?.errorCode}")
                // An error is shown only when the device is offline, or the code is one of the
                // four in isNetworkErrorCode. Any other error while connected leaves the page as
                // it is.
                if (!NetworkUtils.isConnected() || error?.errorCode.isNetworkErrorCode()) {
                    showErrorView()
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Only an HTTP error response for the main frame swaps the page for the error view.
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    showErrorView()
                }
            }
        }
        binding.webViewContainer.addView(webView)
        // A null URL leaves the WebView empty, with no error view.
        if (null != url) {
            webView.loadUrl(url)
        }
        binding.reloadButton.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                // The progress bar is not shown here. It reappears through onProgressChanged while
                // the reload runs.
                webView.reload()
                binding.noNetLayout.setGone()
                binding.webViewContainer.setVisible()
            } else {
                ToastHelper.showShortRes(R.string.network_connection_failed)
            }
        }
    }

    // Error codes that mean the page could not be reached at all
    private fun Int?.isNetworkErrorCode(): Boolean {
        // && binds tighter than ||, so each clause is a null check paired with one comparison. A
        // null code gives false.
        return null != this && this == WebViewClient.ERROR_HOST_LOOKUP ||
                null != this && this == WebViewClient.ERROR_TIMEOUT ||
                null != this && this == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE ||
                null != this && this == WebViewClient.ERROR_BAD_URL
    }

    private fun updateProgress(newProgress: Int) {
        // For example, 40 shows the bar filled to 40, and 100 hides it. The bar's progress is
        // still set to 100 after it is hidden.
        binding.progressBar.visibility = if (newProgress == 100) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.progressBar.progress = newProgress
    }

    private fun showErrorView() {
        // The bar is hidden too, so a load that stopped partway does not leave its bar over the
        // error layout.
        binding.progressBar.setGone()
        binding.noNetLayout.setVisible()
        binding.webViewContainer.setGone()
    }
}
