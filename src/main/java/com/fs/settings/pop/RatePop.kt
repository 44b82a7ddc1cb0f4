/*
 * A popup that asks for a star rating, updates its icon and text as the rating changes, and on
 * submit sends a five-star rating to RatePopUtils.openRateStore and any other rating to
 * CommonRouter.openFeedbackNew, then dismisses. The rating bar listener stores the value through
 * onRatingChanged, and the debounced submit click reads it, so the submit path relies on that
 * listener having run. Showing the popup also sets AppSettings.isShowRateDialog.
 */
package com.fs.settings.pop

import android.content.Context
import android.view.View
import app.binding3.PopRateBinding
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setVisible
import app.ui.base.PopupWindowDialog
import app.preference.AppSettings
import com.blankj.utilcode.util.ClickUtils
import com.fs.settings.R
import com.fs.settings.utils.RatePopUtils
import com.quatelin.libresource.R as ResR
import router.CommonRouter

class RatePop(var context: Context) : PopupWindowDialog(context) {

    private lateinit var binding: PopRateBinding
    /**
     * Whole-star rating truncated from the bar's float, so 4.5 becomes 4; it stays 0 until the
     * listener first fires.
     */
    private var rating = 0

    init {
        setContentView(R.layout.pop_rate)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // binding must be assigned here before any rating change, because onRatingChanged reads
        // pop.binding and a lateinit field throws if read unassigned.
        binding = PopRateBinding.bind(contentView)
        setOverlayNavigationBarMode(0x10000000)
        // The 500 ms debounce keeps a double tap from opening both a destination and a second one.
        // Only exactly 5 goes to the store.
        ClickUtils.applySingleDebouncing(binding.tvSubmit, 500) {
            if (rating == 5) {
                RatePopUtils.openRateStore(context)
            } else {
                CommonRouter.openFeedbackNew(context)
            }
            dismiss()
        }
        // Inside this lambda, this is the RatePop instance, and the float parameter shadows the
        // rating field.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating: Float, _ ->
            onRatingChanged(this, rating)
        }
    }

    override fun showPopupWindow() {
        // The flag is set after the window is shown, so it is recorded even if the user closes the
        // popup without rating.
        super.showPopupWindow()
        // Remember that the rate dialog has been shown
        AppSettings.isShowRateDialog = true
    }

    companion object {
        /**
         * Ratings 1 to 4 share one description text and differ only in icon. A rating of 5 hides
         * tvDes and shows topLayout with its own title and text.
         */
        private fun onRatingChanged(pop: RatePop, rating: Float) {
            pop.rating = rating.toInt()
            when(pop.rating) {
                1 -> {
                    pop.binding.tvDes.setVisible()
                    pop.binding.topLayout.setInvisible()
                    pop.binding.tvDes.text = pop.context.getString(ResR.string.rate_des_1_4)
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_1)
                    pop.binding.tvSubmit.isEnabled = true
                }
                2 -> {
                    pop.binding.tvDes.setVisible()
                    pop.binding.topLayout.setInvisible()
                    pop.binding.tvDes.text = pop.context.getString(ResR.string.rate_des_1_4)
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_2)
                    pop.binding.tvSubmit.isEnabled = true
                }
                3 -> {
                    pop.binding.tvDes.setVisible()
                    pop.binding.topLayout.setInvisible()
                    pop.binding.tvDes.text = pop.context.getString(ResR.string.rate_des_1_4)
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_3)
                    pop.binding.tvSubmit.isEnabled = true
                }
                4 -> {
                    pop.binding.tvDes.setVisible()
                    pop.binding.topLayout.setInvisible()
                    pop.binding.tvDes.text = pop.context.getString(ResR.string.rate_des_1_4)
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_4)
                    pop.binding.tvSubmit.isEnabled = true
                }
                5 -> {
                    pop.binding.tvDes.setGone()
                    pop.binding.topLayout.setVisible()
                    pop.binding.tvTitle.text = pop.context.getString(ResR.string.rate_title_5)
                    pop.binding.tvDes2.text = pop.context.getString(ResR.string.rate_des_5)
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_5)
                    pop.binding.tvSubmit.isEnabled = true
                }
                else -> {
                    pop.binding.tvDes.setGone()
                    pop.binding.topLayout.setVisible()
                    pop.binding.ivIcon.setImageResource(ResR.drawable.rate_star_0)
                    pop.binding.tvSubmit.isEnabled = false
                }
            }
        }
    }
}
