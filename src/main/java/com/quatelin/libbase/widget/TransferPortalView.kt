/*
 * Shows a transfer indicator built from two Lottie animations and a task-count label, and pops a
 * tip window next to itself. The layout is inflated in init; on attach the view observes the
 * nearest view-tree lifecycle and registers with TransferHelper, and it undoes both on detach.
 * setPlaying starts or stops the progress animation, while setTaskCount shows a capped count and
 * can play the completion animation when the count falls. The tip is scheduled 300 ms later on
 * resume or when the view becomes visible, and is cancelled and dismissed on pause or when hidden.
 */
package com.quatelin.libbase.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.TransferPortalViewBinding
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setVisible
import app.preference.OkPreferences
import com.airbnb.lottie.LottieProperty
import com.blankj.utilcode.util.ColorUtils
import com.quatelin.libbase.pop.TransferTipPop
import com.quatelin.libresource.R
import com.quatelin.transfer.TransferHelper
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import androidx.lifecycle.findViewTreeLifecycleOwner

class TransferPortalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DefaultLifecycleObserver {

    /**
     * Holds the last value applied by setPlaying; writing it directly does not start or stop the
     * animation.
     */
    @JvmField
    var playing = false

    /**
     * Count from the previous setTaskCount call, used to detect a drop between calls.
     */
    private var taskCount: Int = 0
    private var tipPop: TransferTipPop? = null

    private val showTipRunnable = Runnable {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        // The tip is shown only when both screen coordinates are positive; the popup is created
        // once and reused, placed 168 dp left of the view's left edge and at its bottom edge.
        if (left > 0 && top > 0) {
            if (tipPop == null) {
                tipPop = TransferTipPop(context)
            }
            tipPop?.showPopupWindow(left - 168f.dipToPx(), top + height)
        }
    }
    private val binding: TransferPortalViewBinding

    init {
        inflate(context, com.quatelin.libbase.R.layout.transfer_portal_view_layout, this)
        binding = TransferPortalViewBinding.bind(this)
        // While the completion animation runs it takes the progress animation's place: the
        // progress view goes invisible, keeping its space, and returns when the completion ends.
        binding.lottieCompleteView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.lottieCompleteView.setGone()
                binding.lottieIngView.setVisible()
            }

            override fun onAnimationStart(animation: Animator) {
                binding.lottieCompleteView.setVisible()
                binding.lottieIngView.setInvisible()
            }
        })
    }

    private fun isViewVisible(): Boolean {
        val rect = Rect()
        // Requires the view and its ancestors to be shown, some part of it to be on screen, and
        // its window token to equal the application window token.
        return visibility == VISIBLE && isShown && getGlobalVisibleRect(rect) && windowToken != null && windowToken == applicationWindowToken
    }

    private fun checkTipVisible(): Boolean {
        if (isViewVisible()) {
            return true
        }
        // When the view is not visible, the completion animation is hidden and stopped instead of
        // played.
        binding.lottieCompleteView.setGone()
        binding.lottieCompleteView.cancelAnimation()
        return false
    }

    fun applyTint() {
        setColorFilter(ColorUtils.getColor(R.color.main_text_color))
    }

    fun scheduleTipShow() {
        if (visibility == View.VISIBLE) {
            // Scheduling needs showSniffTip enabled and sniffTipCount above zero; neither
            // preference is changed here.
            if (OkPreferences.showSniffTip && OkPreferences.sniffTipCount > 0) {
                postDelayed(showTipRunnable, 300)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        scheduleTipShow()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        hideTip()
    }

    fun showTip() {
        if (checkTipVisible() && !binding.lottieCompleteView.isAnimating) {
            binding.lottieCompleteView.setVisible()
            binding.lottieCompleteView.playAnimation()
        }
    }

    fun hideTip() {
        removeCallbacks(showTipRunnable)
        tipPop?.dismiss()
    }

    fun startLoadingAnim() {
        if (binding.lottieIngView.isAnimating) {
            return
        }
        binding.lottieIngView.playAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lifecycle observation starts only on attach because the owner is found through the
        // attached hierarchy; if none is found, onResume and onPause never reach this view.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        TransferHelper.registerPortalView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.lottieCompleteView.cancelAnimation()
        stopLoadingAnim()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        TransferHelper.unregisterPortalView(this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                scheduleTipShow()
            } else {
                hideTip()
            }
        }
    }

    fun setColorFilter(color: Int) {
        // The "**" key path matches every layer, so SRC_ATOP recolours all content of both
        // animations while keeping their alpha shape.
        binding.lottieIngView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        )
        binding.lottieCompleteView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        )
    }

    fun stopLoadingAnim() {
        binding.lottieIngView.cancelAnimation()
        // Resetting progress to 0 leaves the animation on its first frame rather than wherever it
        // was cancelled.
        binding.lottieIngView.setProgress(0f)
    }

    fun setTaskCount(count: Int, showTip: Boolean) {
        if (count > 0) {
            binding.tvTaskCount.text = if (count > 99) "99+" else "$count"
        }
        binding.tvTaskCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        // A falling count with showTip true plays the completion animation: 3 then 2 plays it,
        // while 2 then 2 or 2 then 5 does not. A count of zero hides the label without changing
        // its text.
        if (count < taskCount && showTip) {
            showTip()
        }
        taskCount = count
    }

    fun setPlaying(playing: Boolean) {
        // Calls repeating the current value are ignored, so a running animation is not restarted
        // or reset.
        if (playing == this.playing) {
            return
        }
        this.playing = playing
        if (playing) {
            startLoadingAnim()
        } else {
            stopLoadingAnim()
        }
    }

}
