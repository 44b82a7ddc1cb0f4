/*
 * Loads a URL into a WebView shown in a bottom-sheet dialog and copies the page's title, address,
 * icon and load progress into the sheet's header views. The WebView and the dialog are built on
 * the first show and reused afterwards, so each later call only loads a new address. release
 * dismisses the sheet and destroys the view.
 */
package com.fs.browser.tab.ui.pop

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.browser.databinding.PopWebPreviewBinding
import androidx.core.view.isVisible
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import router.CommonRouter

/**
 * A bottom sheet that previews a page (a search for the selected text, its translation) in a web
 * view of its own; the full-screen button opens the page in a new tab.
 */
class WebPreviewBottomSheet(private val context: Context) {
    private val binding = PopWebPreviewBinding.inflate(LayoutInflater.from(context))
    private var dialog: CusBottomSheetDialog? = null
    private var webView: WebView? = null

    fun show(url: String) {
        // The clients are attached only when the view is first built, so their callbacks write
        // into this same binding on every later show.
        val web = webView ?: WebView(context).also { created ->
            webView = created
            created.settings.javaScriptEnabled = true
            created.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    binding.url.text = url
                    binding.progressBar.isVisible = true
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    binding.progressBar.isVisible = false
                }
            }
            created.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.progressBar.progress = newProgress
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    binding.title.text = title
                }

                override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                    binding.icon.setImageBitmap(icon)
                }
            }
            // -1 is MATCH_PARENT on both sides, so the page fills the container.
            binding.container.addView(created, ViewGroup.LayoutParams(-1, -1))
        }
        // Clears the previous page's title, which would otherwise stay visible until
        // onReceivedTitle fires for the new page.
        binding.title.text = ""
        binding.url.text = url
        web.loadUrl(url)
        binding.closeButton.setOnClickListener { dialog?.dismiss() }
        binding.fullscreenButton.setOnClickListener {
            dialog?.dismiss()
            // web.url follows where the view has navigated, including redirects; the requested url
            // is used while web.url is still null.
            CommonRouter.postLabelEvent(web.url ?: url)
        }
        // Content is set only when the dialog is made, so binding.root belongs to a single dialog.
        val sheet = dialog ?: CusBottomSheetDialog(context).also {
            it.setContentView(binding.root)
            dialog = it
        }
        sheet.show()
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
        // Destroying the view and dropping both references leaves nothing holding it after the
        // sheet is gone.
        webView?.destroy()
        webView = null
    }
}
