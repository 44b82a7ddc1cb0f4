/*
 * Holds the link and source text shown in a dialog, with helpers to check whether it is showing
 * and to close it.
 */
package app.pop

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.common.ext.setTextIfChanged
import app.common.ext.setViewVisibility
import app.ui.binding.DialogOpenurlBinding
import com.quatelin.libbase.dialog.CusDialog

class LinkSourceDialog(var activity: Activity?) {
    var dialog: CusDialog? = null
    var binding: DialogOpenurlBinding? = null
    var url: String = ""

    fun dismissSheet() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    /**
     * Stores url for later reads, then hides each text view whose value is empty and shows the
     * other; with no binding, only url changes.
     */
    fun showLink(url: String = "", source: String = "") {
        this.url = url
        binding?.dialogMessage?.setViewVisibility(if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE)
        binding?.dialogMessage?.setTextIfChanged(url)
        binding?.tvSource?.setViewVisibility(if (TextUtils.isEmpty(source)) View.GONE else View.VISIBLE)
        binding?.tvSource?.setTextIfChanged(source)
    }
}
