/*
 * Shows a centered promotional dialog whose picture and link come from the entry with position
 * "vip_dialog_center" in AppGlobals.communityActDetail. onCreate sets up a debounced close button
 * and a debounced content image. Tapping the image logs a tracking event and dismisses the dialog.
 * It then posts a NetEventsBase on the default EventBus and opens the entry's url in the browser,
 * using the Activity behind the dialog's context.
 */
package com.quatelin.libbase.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import app.common.ext.AppGlobals
import app.common.ext.loadImageWithHeaders
import app.net.events.NetEventsBase
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libresource.R
import org.greenrobot.eventbus.EventBus
import app.eventpoint.EventTracker
import com.blankj.utilcode.util.ActivityUtils
import com.fennevik.browser.utils.BrowserUtils

class CommunityActDialog(context: Context) :
    AppCompatDialog(context, R.style.sdk_common_dialog) {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCanceledOnTouchOutside(false)
        // Outside taps are ignored, but Back still cancels the dialog.
        this.setCancelable(true)
        this.setContentView(com.quatelin.libbase.R.layout.dialog_community_act_layout)
        window?.apply {
            this.setGravity(Gravity.CENTER)
        }
        findViewById<View>(com.quatelin.libbase.R.id.ivActClose)?.apply {
            ClickUtils.applySingleDebouncing(this, 500) {
                dismiss()
            }
        }
        findViewById<ImageView>(com.quatelin.libbase.R.id.ivActContent)?.apply {
            // This return leaves onCreate itself, so with no detail loaded the image gets neither
            // a picture nor a click handler.
            val detail = AppGlobals.communityActDetail ?: return
            val config = detail.configList?.find {
                return@find it?.position == "vip_dialog_center"
            }
            val imgUrl = config?.imageUrl
            // isNetworkUrl is false for null or non-http(s) values, so in those cases the image
            // keeps whatever its layout gives it.
            if (URLUtil.isNetworkUrl(imgUrl)) {
                loadImageWithHeaders(imgUrl)
            }
            ClickUtils.applySingleDebouncing(this, 500) {
                EventTracker.getInstance().logEventWithIds(
                    "custom_discord_vip1_enter", hashMapOf(
                        "type" to "free_vip_popup"
                    )
                )
                dismiss()
                EventBus.getDefault().post(NetEventsBase())
                ActivityUtils.getActivityByContext(this@CommunityActDialog.context)?.let {
                    BrowserUtils.openUrl(it, config?.url)
                }
            }
        }
    }
}
