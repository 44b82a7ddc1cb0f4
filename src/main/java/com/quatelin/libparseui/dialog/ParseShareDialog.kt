/*
 * Shows a fixed-width share prompt dialog for a ShareInfo and reports analytics on how the user
 * leaves it. The close button and the back key both report a popup-close event with the share URL
 * and user id. The view-now button opens the sharing activity with no transition, reports a
 * share-button event and then dismisses. Touches outside the dialog do not cancel it.
 */
package com.quatelin.libparseui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.binding4.PopParseShareBinding
import app.common.ext.dipToPx
import app.eventpoint.EventPointReporter
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libparseui.activity.QuateLinSharingActivity
import com.quatelin.libresource.R

class ParseShareDialog(context: Activity,  var shareInfo: ShareInfo) : CusDialog(context, R.style.sdk_common_dialog) {

    private val activity = context



    /**
     * This is inflated during property initialization, before init runs, so the init block can
     * pass binding.root to setContentView.
     */
    private var binding: PopParseShareBinding = PopParseShareBinding.inflate(layoutInflater)

    private var initialized: Boolean

    init {
        initialized = true
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = window?.attributes

        // 设置宽度
        params?.width = dipToPx(335f)

        window?.attributes = params

        binding.ivClose?.apply {
            ClickUtils.applySingleDebouncing(this, 500, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    trackShare()
                }
            })
        }


        binding.tvViewNow?.apply {
            ClickUtils.applySingleDebouncing(this, 500, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    QuateLinSharingActivity.start(activity, shareInfo)
                    // 禁用进场效果
                    activity.overridePendingTransition(0, 0)
                    EventPointReporter
                        .reportShareButtonView(shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString())
                    dismiss()
                }
            })
        }


    }
    /**
     * Reports the close event and then dismisses; the close button calls this at most once per 500
     * ms.
     */
    fun trackShare(){
        EventPointReporter.reportShareViewPopupClose(shareInfo.shareUrl?:"",shareInfo.userInfo?.id.toString())
        dismiss()
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then the same close event as in trackShare is
        // reported.
        super.onBackPressed()
        EventPointReporter.reportShareViewPopupClose(shareInfo.shareUrl?:"",shareInfo.userInfo?.id.toString())
    }



}
