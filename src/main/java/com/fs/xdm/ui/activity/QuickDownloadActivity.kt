/*
 * Hosts the quick-download sheet in a transparent, full-screen activity that is reached by sharing
 * text or opening a link. onCreate clears the stored copy content and styles the window. When
 * overlay drawing is allowed, it makes the window an overlay. It then reads the URL from the
 * launch intent. handleShareIntent stores the URL, and showParseSheet passes it to one
 * UrlParseController that is reused for later intents. The activity is that controller's listener:
 * cancel and dismiss finish it, and the other callbacks only call the defaults. onDestroy clears
 * the controller.
 */
package com.fs.xdm.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.fs.parse.data.ParseDownloadEntity
import app.media.ParseUtils
import com.fs.xdm.browser.sniffing.DownTaskSheetListener
import com.fs.xdm.browser.sniffing.UrlParseController
import com.fs.xdm.utils.GetCopyContentUtils

/**
 * 快捷下载弹窗
 */
class QuickDownloadActivity : ComponentActivity(), DownTaskSheetListener {

    /**
     * Built on the first showParseSheet call, reused for later intents, and cleared in onDestroy.
     */
    private var urlParseController: UrlParseController? = null
    /**
     * Stays false in this class and is passed unchanged to every sheet request.
     */
    private var sheetRequested = false

    private var sharedUrl: String = ""
    private var autoParse = true
    private val logTag = "ShareActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The listener sets the decor view's padding to zero, so content can draw under the system
        // bars. The insets are returned without being consumed.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            v.setPadding(0, 0, 0, 0)
            insets
        }
        GetCopyContentUtils.getInstance().clearCopyContent()
        window.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Before API 23 there is no runtime overlay permission. From API 26,
            // TYPE_APPLICATION_OVERLAY is the only allowed overlay type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this@QuickDownloadActivity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                } else {
                    setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                }
            }
        }
        handleShareIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        urlParseController?.clear()
    }

    override fun onNewIntent(intent: Intent) {
        if (null != intent) {
            handleShareIntent(intent)
        }
        super.onNewIntent(intent)
    }

    /**
     * Actions other than SEND and VIEW are ignored, and so is a SEND intent with no text extra.
     */
    private fun handleShareIntent(intent: Intent) = intent.run {
        when (this.action) {
            Intent.ACTION_SEND -> {
                this.getStringExtra(Intent.EXTRA_TEXT)?.let {
                    // We reset EXTRA to avoid onNewIntent to reuse
                    this.removeExtra(Intent.EXTRA_TEXT)
                    // Only the URL matched in the shared text is kept, not the whole text.
                    sharedUrl = ParseUtils.matchUrlFromSharedText(it)
                    showParseSheet()
                }
            }

            // A view intent stores the URL and opens the sheet for it.
            Intent.ACTION_VIEW -> {
                this.dataString?.let { scheme ->
                    sharedUrl = scheme
                    showParseSheet()
                }
            }
        }
    }

    private fun showParseSheet() {
        if (null == urlParseController) {
            // The activity is both the controller's context and its listener.
            urlParseController = UrlParseController(this, this)
        }
        urlParseController?.showCreateDownTaskSheet(sheetRequested, sharedUrl, autoParse)
    }

    /**
     * Cancel and dismiss both close the activity, because the sheet is its only content.
     */
    override fun parseCancel() {
        super.parseCancel()
        finish()
    }

    override fun parseDismiss() {
        super.parseDismiss()
        finish()
    }

    override fun parseSuccess(parseEntity: ParseDownloadEntity) {
        super.parseSuccess(parseEntity)
    }

    override fun parseFail(forbidType: String) {
        super.parseFail(forbidType)
    }

    override fun parseLoading(url: String) {
        super.parseLoading(url)
    }
}
