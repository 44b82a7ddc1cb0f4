/*
 * Turns copied text into either a share-info dialog or a parse prompt on the top activity, through
 * one lazily created, synchronized singleton. addParseTask normalises the first URL in the text,
 * remembers it in OkPreferences, and for paths containing /s/ asks OkRepository for share info; a
 * usable result goes to showShareDialog, while a null or inactive result, a failure, an exception
 * or a path without /s/ goes to showParseDialog. Both dialogs appear only when the top activity is
 * a BaseParseActivity, and are posted to its UI thread.
 */
package com.quatelin.libparseui

import app.preference.OkPreferences
import android.app.Activity
import android.util.Patterns
import android.webkit.URLUtil
import app.common.UrlUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libparseui.activity.BaseParseActivity
import kotlin.LazyThreadSafetyMode

class ParseManager {

    companion object {
        private const val TAG = "解析-ParseManager"

        private val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        fun getInstance() = lazyInstance.value

        private fun createInstance() = ParseManager()
    }

    fun showShareDialog(url: String, info: ShareInfo) {
        LogUtils.eTag(TAG, "showShareDialog:${url}")
        ClipboardUtils.clear()
        // Because run is inline, the return below leaves showShareDialog itself, after the
        // clipboard has already been cleared.
        ActivityUtils.getTopActivity()?.run {
            if (this !is BaseParseActivity<*>) {
                LogUtils.eTag(TAG, "showParseDialog: 弹窗不在BaseParseActivity，阻止弹出")
                return
            }
            info.shareUrl = url
            // called from the share lookup's callback, which runs on Dispatchers.IO
            runOnUiThread { this.showShareDialog(info) }
        }
    }

    fun addParseTask(text: String) {
        var url: String
        url = UrlUtils.findFirstUrl(text)
        if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
            url = "https://$url"
        }
        LogUtils.eTag(TAG, "addParseTask after extractUrls url:${url}")

        // The previous value is read before the new URL is stored and is passed on to
        // showParseDialog, so the same link copied twice in a row does not prompt again; the new
        // URL is stored even when the check below rejects it.
        val lastClipboardUrl = OkPreferences.lastClipboardUrl
        OkPreferences.lastClipboardUrl = url

        if (!Patterns.WEB_URL.matcher(url).matches()) {
            LogUtils.eTag(TAG, "addParseTask 不是可用的地址")
            return
        }
        val path = UrlUtils.getPath(url)
        if (path.contains("/s/", true) ) {
            globalLaunchAndCollect({
                OkRepository.getShareInfo(url)
            }) {
                onSuccess { info ->
                    if (info != null) {
                        // Only a positive id together with a positive status leads to the share
                        // dialog; the access code is pulled from the full original text, not from
                        // the URL.
                        if (info.id > 0 && info.status > 0) {
                            info.extractCode =
                                UrlUtils.extractAccessCode(text)

                            showShareDialog(url, info)
                        } else {
                            showParseDialog(url, lastClipboardUrl)
                        }
                    } else {
                        showParseDialog(url, lastClipboardUrl)
                    }
                }
                onFailure { _, _ ->
                    showParseDialog(url, lastClipboardUrl)
                }
                onException {
                    showParseDialog(url, lastClipboardUrl)
                }
            }
        } else {
            showParseDialog(url, lastClipboardUrl)
        }
    }

    fun showParseDialog(url: String, lastClipboardUrl: String?) {
        // The same URL as the previous clipboard value shows nothing.
        if (lastClipboardUrl == url) {
            return
        }
        LogUtils.eTag(TAG, "showParseDialog:${url}")
        ActivityUtils.getTopActivity()?.run {
            if (this !is BaseParseActivity<*>) {
                LogUtils.eTag(TAG, "showParseDialog: 弹窗不在BaseParseActivity，阻止弹出")
                return
            }
            // the share lookup's callbacks, which also end here, run on Dispatchers.IO
            runOnUiThread { this.checkPostType(url, "clipboard") }
        }
    }

}
