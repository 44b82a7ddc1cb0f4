package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.LayoutInflater
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import app.ui.binding.PopCopyrightWebTipBinding
import app.mode.createBottomSheet

class CopyRightWebTipPop(private val context: Context) {
    private var binding: PopCopyrightWebTipBinding = PopCopyrightWebTipBinding.inflate(LayoutInflater.from(context))

    /**
     * Assigned in init, so the null-safe calls below act on the same sheet each time.
     */
    private var dialog: CusBottomSheetDialog? = null

    init {
        dialog = createBottomSheet(context, binding.root,
            cancelable = true,
            themeResId = R.style.mxx_tran_app_dialog)
        binding.tvButton?.apply {
            ClickUtils.applySingleDebouncing(this, 500L) {
                dismissDialog()
            }
        }
    }

    fun showDialog() {
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
