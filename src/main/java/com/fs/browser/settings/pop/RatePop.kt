/*
 * Shows a bottom-sheet rating prompt and keeps one dialog and binding for the life of this object,
 * so later calls only reshow it. showRatePop raises the shown flag in SystemPreference and then
 * wires the submit button and the rating bar. The bar's listener stores the whole star count in
 * rating and swaps the icon, texts and submit enablement to match. Submit reads that field when
 * tapped, routes the user, then calls dismiss to close the sheet.
 */
package com.fs.browser.settings.pop

import android.app.Activity
import android.view.View
import com.fs.base_lib.preference.SystemPreference
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.browser.R
import com.fs.browser.databinding.PopRateBinding
import com.fs.browser.utils.InfoUtil
import com.fs.controler.router.FeedbackRouter

class RatePop(
    var activity: Activity
) {

    /**
     * Built on the first showRatePop call and reused afterwards; it stays null until then, so
     * dismiss does nothing before the first show.
     */
    var rateDialog: CusBottomSheetDialog? = null
    private var lastRating: Int = -1
    /**
     * The star count last picked on the bar starts at 0 and is not reset when the sheet reopens,
     * so a later show keeps the earlier choice.
     */
    private var rating: Int = 0
    var viewBind: PopRateBinding? = null
    fun showRatePop() {
        // Set on every call, so the flag is raised even when the sheet is only reshown.
        SystemPreference.showRateDialog = true
        if (rateDialog == null) {
            // viewBind is assigned before the dialog is built, and its root becomes the dialog
            // content, so the listeners below act on the views actually shown.
            viewBind = PopRateBinding.inflate(activity.getLayoutInflater())
            rateDialog = viewBind?.root?.let { activity.showBottomDialog(it, true) }
        } else {
            rateDialog?.show()
        }
        // Five stars goes to the store rating, anything lower opens feedback
        viewBind?.tvSubmit?.setClick {
           if (rating == 5) {
               InfoUtil.rateApp(activity)
           } else {
               FeedbackRouter.toFeedback(activity)
           }
            dismiss()
        }
        // Both listeners are set again on every call, on the same views when the sheet is reused.
        viewBind?.ratingBar?.setOnRatingChangeListener{
            // toInt truncates the bar's value, so 3.5 becomes 3 and 0.5 becomes 0, which leaves
            // submit disabled.
            rating = it.toInt()
            when (rating) {
                0 -> {
                    viewBind?.tvDes?.showViewFix(View.GONE)
                    viewBind?.topLayout?.showViewFix(View.VISIBLE)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_0)
                    viewBind?.tvSubmit?.isEnabled = false
                }
                1 -> {
                    viewBind?.tvDes?.showViewFix(View.VISIBLE)
                    // INVISIBLE rather than GONE keeps the space topLayout takes in the layout
                    // while tvDes is shown.
                    viewBind?.topLayout?.showViewFix(View.INVISIBLE)
                    // Ratings 1 to 4 share this text and differ only in the icon.
                    viewBind?.tvDes?.text = activity.getString(R.string.rate_des_1_4)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_1)
                    viewBind?.tvSubmit?.isEnabled = true
                }
                2 -> {
                    viewBind?.tvDes?.showViewFix(View.VISIBLE)
                    viewBind?.topLayout?.showViewFix(View.INVISIBLE)
                    viewBind?.tvDes?.text = activity.getString(R.string.rate_des_1_4)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_2)
                    viewBind?.tvSubmit?.isEnabled = true
                }
                3 -> {
                    viewBind?.tvDes?.showViewFix(View.VISIBLE)
                    viewBind?.topLayout?.showViewFix(View.INVISIBLE)
                    viewBind?.tvDes?.text = activity.getString(R.string.rate_des_1_4)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_3)
                    viewBind?.tvSubmit?.isEnabled = true
                }
                4 -> {
                    viewBind?.tvDes?.showViewFix(View.VISIBLE)
                    viewBind?.topLayout?.showViewFix(View.INVISIBLE)
                    viewBind?.tvDes?.text = activity.getString(R.string.rate_des_1_4)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_4)
                    viewBind?.tvSubmit?.isEnabled = true
                }
                5 -> {
                    viewBind?.tvDes?.showViewFix(View.GONE)
                    viewBind?.topLayout?.showViewFix(View.VISIBLE)
                    // Only this branch sets tvTitle and tvDes2, so after picking 5 and then 0 the
                    // five-star texts remain in the visible topLayout.
                    viewBind?.tvTitle?.text = activity.getString(R.string.rate_title_5)
                    viewBind?.tvDes2?.text = activity.getString(R.string.rate_des_5)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_5)
                    viewBind?.tvSubmit?.isEnabled = true
                }
                else -> {
                    // Any value outside 0 to 5 is handled the same as no stars.
                    viewBind?.tvDes?.showViewFix(View.GONE)
                    viewBind?.topLayout?.showViewFix(View.VISIBLE)
                    viewBind?.ivIcon?.setImageResource(R.drawable.rate_star_0)
                    viewBind?.tvSubmit?.isEnabled = false
                }
            }
        }

    }

    fun dismiss() {
        // Checks both that the dialog exists and that it is showing, so repeated calls after it
        // closes do nothing.
        if (rateDialog != null && rateDialog!!.isShowing) {
            rateDialog?.dismiss()
        }
    }
}
