/*
 * Bottom-sheet tip whose text joins two string resources, with a feedback button and a close
 * button. Everything is built eagerly in init. Callers then toggle the sheet with showDialog and
 * dismissDialog.
 */
package com.fennevik.browser.browser.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import app.mode.createBottomSheet
import router.CommonRouter
import app.ui.binding.PopSniffTipBinding

@SuppressLint("SetTextI18n")
class SniffTipPop(private val context: Context) {

    var binding: PopSniffTipBinding
    private var dialog: CusBottomSheetDialog? = null
    var url: String? = null

    init {
        binding = PopSniffTipBinding.inflate(LayoutInflater.from(context))
        dialog =
            createBottomSheet(
                context,
                binding.root,
                true,
                R.style.mxx_tran_app_dialog
            )

        val tip1 = context.getString(R.string.sniff_no_resource_tip1)
        val tip2 = context.getString(R.string.sniff_no_resource_tip2)
        binding.tvTip.setText(tip1 + tip2)

        // url is read at tap time, not at construction, so setting it after creation still reaches
        // the feedback screen. The sheet closes after routing. The 500 ms debounce stops a double
        // tap from opening feedback twice.
        binding.tvFeedback?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                CommonRouter.openFeedbackWithUrl(context, url)
                dismissDialog()
            }
        }

        binding.tvGotIt?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dismissDialog()
            }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showDialog() {
        dialog?.show()
    }

}
