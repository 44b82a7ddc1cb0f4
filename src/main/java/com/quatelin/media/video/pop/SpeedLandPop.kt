/*
 * Shows a speed picker that slides in from the end edge and offers two panels: playback speeds and
 * long-press speeds. The constructor inflates the layout and sizes the popup. onViewCreated labels
 * each option from the matching NewVideoPlayer speed list and wires debounced clicks to the
 * listeners inherited from BaseChooseSpeedPop. The tvLongPress view animates from the speed panel
 * to the long-press panel, and onDismiss undoes that swap so the next show starts on the speed
 * panel again.
 */
package com.quatelin.media.video.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.binding2.VideoSpeedLandPopBinding
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quatelin.libresource.R
import com.quatelin.media.video.player.NewVideoPlayer

class SpeedLandPop(context: Context) : BaseChooseSpeedPop(context) {
    private val binding = VideoSpeedLandPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setOverlayNavigationBarMode(805306368)
        // Width and height both take the screen height, so the popup is a square with that side
        // length.
        val screenHeight = ScreenUtils.getScreenHeight()
        setHeight(screenHeight)
        setWidth(screenHeight)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.END)
        setOverlayNavigationBar(true)
        // Tapping the background frame dismisses the popup. When the layout has no rootFrame, the
        // safe call skips this.
        binding.rootFrame?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dismiss()
            }
        }
        primaryViews.addAll(
            listOf(
                binding.tvSpeed1,
                binding.tvSpeed2,
                binding.tvSpeed3,
                binding.tvSpeed4,
                binding.tvSpeed5,
                binding.tvSpeed6
            )
        )
        // A view's position picks its entry in ALL_SPEEDS. If the list has fewer entries than
        // views, getOrNull gives null and the label reads "nullX".
        primaryViews.forEachIndexed { index, view ->
            (view as? TextView)?.let {
                it.setTextIfChanged("${NewVideoPlayer.ALL_SPEEDS.getOrNull(index)}X")
            }

            // The listener gets the position, not the speed value, and the popup closes after each
            // primary pick.
            ClickUtils.applySingleDebouncing(view, 500L) {
                primarySelectListener?.invoke(index)
                dismiss()
            }
        }
        secondaryViews.addAll(
            listOf(
                binding.tvLong1,
                binding.tvLong2,
                binding.tvLong3,
                binding.tvLong4
            )
        )
        secondaryViews.forEachIndexed { index, view ->
            (view as? TextView)?.let {
                it.setTextIfChanged("${NewVideoPlayer.LONG_PRESS_SPEEDS.getOrNull(index)}X")
            }
            // A long-press pick keeps the popup open. It clears every other option and then
            // selects the tapped one, so exactly one of the four ends up selected.
            ClickUtils.applySingleDebouncing(view, 500L) {
                secondarySelectListener?.invoke(index)
                secondaryViews.forEach { v ->
                    if (v != view) {
                        v.isSelected = false
                    }
                }
                view.isSelected = true
            }

        }

        binding.tvLongPress?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                switchPanel()
            }
        }
    }

    /**
     * The width is measured at click time. For example, with a width of 300 the speed panel moves
     * from 0 to 300 and fades out, while the long panel starts at 300 with alpha 0 and slides to 0
     * with alpha 1.
     */
    private fun switchPanel() {
        val width = binding.speedLayout.width.toFloat()
        binding.speedLayout.animate().translationX(width).alpha(0f)
            .withEndAction {
                // The speed panel is hidden only after its slide finishes, so it stays visible
                // while it moves out.
                binding.speedLayout.setGone()
            }
            .start()
        binding.longLayout.translationX = width
        binding.longLayout.setVisible()
        binding.longLayout.alpha = 0f
        binding.longLayout.animate().translationX(0f).alpha(1f).start()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_in)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_out)
    }

    /**
     * Restores the speed panel's visibility, alpha and offset. The long panel's alpha is left as
     * it is, because switchPanel sets it to 0 before each fade-in.
     */
    override fun onDismiss() {
        super.onDismiss()
        binding.speedLayout.setVisible()
        binding.longLayout.setGone()
        binding.speedLayout.alpha = 1f
        binding.speedLayout.translationX = 0f
        binding.longLayout.translationX = 0f
    }

}
