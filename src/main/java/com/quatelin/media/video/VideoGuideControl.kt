/*
 * Drives a three-step gesture tutorial overlay inflated from a ViewStub, with layouts and images
 * chosen by isLandscape. inflateGuide must run first, because it binds the views and shows step 1.
 * Each debounced tap on the root view advances step and redraws the page. After step 3 the overlay
 * is hidden.
 */
package com.quatelin.media.video

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libresource.R
import app.common.ext.setGone
import app.common.ext.setTextFromRes

/**
 * 视频播放时手势操作教程的view
 */
class VideoGuideControl(val isLandscape: Boolean) {

    private var rootView: View? = null
    private var nextButton: TextView? = null
    private var guideImage: ImageView? = null
    private var guideDesc: TextView? = null

    /**
     * This is the current tutorial page, from 1 to 3; any value above 3 means the tutorial is
     * finished.
     */
    private var step = 1

    private fun updateGuide() {
        // Past the last page only the root view is hidden. Before inflateGuide all views are null,
        // so every update does nothing.
        if (step > 3) {
            rootView?.let {
                it.setGone()
            }
            return
        }
        when (step) {
            1 -> {
                guideDesc?.let {
                    it.setTextFromRes(R.string.gesture_control_step_des_1)
                }
                guideImage?.setImageResource(if (isLandscape) R.mipmap.bg_video_guide_l_1 else R.mipmap.bg_video_guide_p_1)
            }

            2 -> {
                guideDesc?.let {
                    it.setTextFromRes(R.string.gesture_control_step_des_2)
                }
                guideImage?.setImageResource(if (isLandscape) R.mipmap.bg_video_guide_l_2 else R.mipmap.bg_video_guide_p_2)
            }

            3 -> {
                guideDesc?.let {
                    it.setTextFromRes(R.string.gesture_control_step_des_3)
                }
                guideImage?.setImageResource(if (isLandscape) R.mipmap.bg_video_guide_l_3 else R.mipmap.bg_video_guide_p_3)
            }

            else -> {}
        }
        nextButton?.let {
            // The last page labels the button with the OK string, and earlier pages use the Next
            // string.
            it.setTextFromRes(if (step == 3) R.string.ok else R.string.next)
        }
    }

    fun inflateGuide(videoGuideStub: ViewStub) {
        videoGuideStub.setLayoutResource(if (isLandscape) com.quatelin.media.R.layout.video_guide_layout_land else com.quatelin.media.R.layout.video_guide_layout_portrait)
        rootView = videoGuideStub.inflate()
        guideDesc = rootView?.findViewById(com.quatelin.media.R.id.tvGuideDesc)
        guideImage = rootView?.findViewById(com.quatelin.media.R.id.ivGuideImg)
        nextButton = rootView?.findViewById(com.quatelin.media.R.id.btnGuideNext)
        rootView?.let {
            // The whole overlay takes the tap, not just the button, and taps within 500 ms of the
            // previous one are ignored so a double tap cannot skip a page.
            ClickUtils.applySingleDebouncing(it, 500L, object : View.OnClickListener {
                override fun onClick(view: View?) {
                    step++
                    updateGuide()
                }
            })
        }
        // Shows step 1 as soon as the views are bound.
        updateGuide()
    }
}
