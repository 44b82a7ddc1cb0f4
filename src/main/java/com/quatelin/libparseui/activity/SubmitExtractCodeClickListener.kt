/*
 * Checks and submits the extract code typed on the sharing screen, testing connectivity first,
 * then whether the field is empty, and only then storing the code and starting verification.
 */
package com.quatelin.libparseui.activity

import android.view.View
import app.binding4.ActivityQuatelinSharingBinding
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.setInvisible
import app.common.ext.setVisible
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libresource.R

class SubmitExtractCodeClickListener(
    private val anchorView: View,
    private val binding: ActivityQuatelinSharingBinding,
    private val activity: QuateLinSharingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Without a network connection only a toast appears, and the field and error tip are left
        // untouched.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShort(getStringSafe(R.string.network_connection_failed))
        } else if (binding.editText.text.toString().isNotEmpty()) {
            // The error tip is hidden before verifying so an earlier message does not remain, and
            // ExtractCodeToggleListener shows it again if the code is wrong.
            activity.binding.tvErrorTip.setInvisible()
            activity.setExtractCode(binding.editText.text.toString())
            activity.verifyExtractCode(
                activity.extractCode,
                callback = ExtractCodeToggleListener(activity)
            )
        } else {
            activity.binding.tvErrorTip.setVisible()
            activity.binding.tvErrorTip.text =
                getStringSafe(R.string.please_enter_the_extract_code_first)
        }
    }

}
