/*
 * Shows a reusable dialog with a URL, an optional title and an optional source, and passes the URL
 * to a callback when the positive button is pressed. The binding and dialog are built on the first
 * showOpenUrl call and kept in fields. Later showOpenUrl or upDataContent calls update the same
 * views. Without an activity nothing is inflated, and every view update is skipped.
 */
package com.fs.xdm.ui.pop

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showCusDialog
import com.fs.xdm.R
import com.fs.xdm.databinding.DialogOpenurlBinding

class OpenUrlSheet {
    var openUrlDialog: CusDialog? = null
    var viewBind: DialogOpenurlBinding? = null
    var activity: Activity? = null
    /**
     * URL given to the sure callback. It is read at click time, so an upDataContent call made
     * after showing changes what the callback receives.
     */
    var mOpenUrl: String = ""

    constructor(mActivity: Activity?) {
        this.activity = mActivity
    }


    fun dismiss() {
        if (openUrlDialog?.isShowing == true) {
            openUrlDialog?.dismiss()
        }
    }

    fun showOpenUrl(
        title: String = "",
        url: String = "",
        source: String = "",
        btnNext: Int = R.string.btn_sure,
        sure: (String) -> Unit
    ) {
        mOpenUrl = url
        // The first call inflates the binding and creates the dialog. Later calls reuse it and
        // show it again only when ActivityUtils reports the activity alive.
        if (openUrlDialog == null) {
            viewBind =
                activity?.layoutInflater?.let { DialogOpenurlBinding.inflate(it) }
            viewBind?.root?.let {
                openUrlDialog =
                    showCusDialog(activity, it, true)
            }
        } else if (activity?.let { ActivityUtils.isActivityAlive(it) } == true) {
            openUrlDialog?.show()
        }

        if (TextUtils.isEmpty(title)) {
            viewBind?.dialogTitle?.showViewFix(View.GONE)
        } else {
            viewBind?.dialogTitle?.showViewFix(View.VISIBLE)
            viewBind?.dialogTitle?.textFix(title)
        }
        viewBind?.dialogMessage?.showViewFix(if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE)
        viewBind?.dialogMessage?.textFix(url)
        viewBind?.tvSource?.showViewFix(if (!TextUtils.isEmpty(source)) View.VISIBLE else View.GONE)
        viewBind?.tvSource?.textFix(source)

        activity?.resources?.getText(btnNext)
            ?.let { viewBind?.dialogPositivebutton?.textFix(it) }

        // Listeners are reset on every call, so the sure callback from the latest showOpenUrl is
        // the one invoked.
        viewBind?.dialogPositivebutton.setClick {
            viewBind?.dialogTitle?.textFix("")
            viewBind?.dialogMessage?.textFix("")
            openUrlDialog?.dismiss()
            sure(mOpenUrl)
        }


        // Closing clears the same text as confirming but never calls sure.
        viewBind?.ivClose.setClick {
            viewBind?.dialogTitle?.textFix("")
            viewBind?.dialogMessage?.textFix("")
            openUrlDialog?.dismiss()
        }
    }

    fun upDataContent(
        url: String = "",
        source: String = "",
    ) {
        // Leaves the title and button untouched, and changes no views if the dialog was never
        // built.
        mOpenUrl = url
        viewBind?.dialogMessage?.showViewFix(if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE)
        viewBind?.dialogMessage?.textFix(url)
        viewBind?.tvSource?.showViewFix(if (!TextUtils.isEmpty(source)) View.VISIBLE else View.GONE)
        viewBind?.tvSource?.textFix(source)
    }

    fun isShow(): Boolean {
        return openUrlDialog != null && openUrlDialog?.isShowing == true
    }


}
