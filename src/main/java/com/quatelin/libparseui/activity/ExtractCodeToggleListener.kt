/*
 * Applies an extract code verification result to the sharing screen.
 */
package com.quatelin.libparseui.activity

import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setVisible
import com.quatelin.libresource.R

class ExtractCodeToggleListener(private val activity: QuateLinSharingActivity) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onExtractCodeToggled(p1)
    }

    fun onExtractCodeToggled(status: Boolean) {
        when (status) {
            true -> {// 正确的提取码
                // A correct code refreshes the share status without a title, then swaps the code
                // panel for the sharing container.
                activity.refreshShareStatus(hasTitle = false)
                activity.binding.clExtractCode.setGone()
                activity.binding.clSharingContainer.setVisible()
            }
            false -> {// 错误的提取码
                // A wrong code makes the error tip visible with the invalid code text.
                activity.binding.tvErrorTip.setVisible()
                activity.binding.tvErrorTip.text = getStringSafe(R.string.invalid_extract_code)
            }
        }
    }
}
