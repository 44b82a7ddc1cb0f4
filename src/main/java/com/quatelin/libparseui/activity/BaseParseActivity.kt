/*
 * Offers a share popup and an add-link popup, only one of them open at a time, and turns
 * foreground events from EventBus into a delayed clipboard check that queues the clipboard text as
 * a parse task. A foreground event posts the check on a main-thread handler. A background event
 * clears OkPreferences.isParseShare, and while that flag is set the check does nothing. onDestroy
 * dismisses both dialogs and drops any pending check.
 */
package com.quatelin.libparseui.activity

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparseui.ParseManager
import com.quatelin.libparseui.dialog.AddDownloadDialog
import com.quatelin.libparseui.dialog.ParseShareDialog
import app.eventpoint.EventPointReporter
import app.net.events.BooleanHolder
import app.functional.ParseWhiteCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences
import app.sniffer.SnifferResultStore

open class BaseParseActivity<B : ViewBinding>(
    inflate: ParseWhiteCallback<LayoutInflater, ViewGroup?, Boolean, B>
) : BaseActivity<B>(inflate) {
    val inflater = inflate
    val tag = "解析-base"

    var shareDialog: ParseShareDialog? = null
    var addLinkDialog: AddDownloadDialog? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so it can be removed before being posted again, leaving at most one
     * check pending.
     */
    val clipboardRunnable = Runnable { checkClipboard() }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    fun showShareDialog(shareInfo: ShareInfo) {
        addLinkDialog?.dismiss()
        // The share dialog is created once, so later calls only swap in the new share info and
        // call show if it isn't already showing.
        if (shareDialog == null) {
            shareDialog = ParseShareDialog(this, shareInfo)
        }
        shareDialog?.shareInfo = shareInfo
        if (shareDialog?.isShowing != true) {
            shareDialog?.show()
        }
        // A null userInfo is sent as the text "null", because toString is called on a nullable
        // value.
        EventPointReporter.reportShareViewPopupShow(
            shareInfo.shareUrl ?: "",
            shareInfo.userInfo?.id.toString()
        )
    }

    /**
     * The post type becomes the dialog's source tag.
     */
    fun checkPostType(url: String?, postType: String) = showAddLinkDialog(url, postType)

    fun clearAddLinkDialog() {
        addLinkDialog = null
    }

    fun showAddLinkDialog(link: String? = null, from: String = "add_link") {
        shareDialog?.dismiss()
        addLinkDialog?.dismiss()
        // A new dialog is built on each call, unlike the share dialog, which is created once and
        // reused with fresh share info. Without a link it pastes the clipboard.
        addLinkDialog = AddDownloadDialog(this, link == null, from, link)
        PostTrackUtil.reportTypeOnly(from)
        addLinkDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        addLinkDialog?.dismiss()
        addLinkDialog = null
        shareDialog?.dismiss()
        shareDialog = null
        // Removes a pending clipboard check so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BooleanHolder) {
        val isTop = ActivityUtils.getTopActivity() == this
        LogUtils.wTag(tag, "onEvent: ForeBackgroundEvent $isTop")
        // Only the activity on top reacts, so other live instances ignore the same event.
        if (!isTop) {
            return
        }
        if (event.value) {
            LogUtils.eTag(tag, "收到前台事件:${ActivityUtils.getTopActivity()}")
            // Check the clipboard shortly after coming back to the foreground
            handler.removeCallbacks(clipboardRunnable)
            handler.postDelayed(clipboardRunnable, 500)
        } else {
            LogUtils.eTag(tag, "设置 isParseShare false")
            OkPreferences.isParseShare = false
        }
    }

    fun checkClipboard() {
        // The flag stays set until the next background event clears it.
        if (OkPreferences.isParseShare) {
            LogUtils.eTag(tag, "isGotoHowToDownload=${SnifferResultStore.isGotoHowToDownload()}, isParseShare=${OkPreferences.isParseShare}")
            return
        }
        val label = ClipboardUtils.getLabel()
        // Clips whose label equals this app's package name are skipped.
        if (label == packageName) return
        // Null text queues nothing, but any non-null text is queued, including empty text.
        ClipboardUtils.getText()?.run {
            LogUtils.eTag(tag, "剪贴板内容：${toString()}, label:$label")
            ParseManager.getInstance().addParseTask(toString())
        }
    }
}
