/*
 * Asks the user to confirm opening a URL, in a dialog centered at the app screen width minus 40
 * dp. The open button hands the url to the open callback, marks it confirmed and dismisses. Any
 * other dismissal, including the cancel button, runs the cancel callback through the dismiss
 * listener.
 */
package com.quatelin.libparseui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.OpenLinkDialogBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import androidx.appcompat.app.AppCompatDialog
import com.quatelin.libresource.R

class UrlConfirmDialog(
    context: Context,
    private val url: String,
    private val open: (url: String) -> Unit = {},
    private val cancel: () -> Unit = {}
) : AppCompatDialog(context, R.style.sdk_common_dialog) {

    private val binding = OpenLinkDialogBinding.inflate(layoutInflater).also { setContentView(it.root) }

    // Set once the link was opened, so the dismiss listener does not report a cancel
    private var confirmed: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.CENTER)
        // 40 dp in total, so the centered dialog leaves about 20 dp on each side.
        val windowMargin: Int = SizeUtils.dp2px(40f)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ScreenUtils.getAppScreenWidth() - windowMargin
        window?.attributes = layoutParams

        binding.urlText.text = url
        // Global debouncing is shared across views, so a quick tap on both buttons triggers only
        // one.
        ClickUtils.applyGlobalDebouncing(binding.cancelButton) {
            dismiss()
        }
        ClickUtils.applyGlobalDebouncing(binding.openButton) {
            open.invoke(url)
            // Must be set before dismiss so the dismiss listener sees it.
            confirmed = true
            dismiss()
        }

        setOnDismissListener {
            if (!confirmed) cancel.invoke()
            // Resetting lets a later showing that ends without opening report a cancel again.
            confirmed = false
        }
    }

}
