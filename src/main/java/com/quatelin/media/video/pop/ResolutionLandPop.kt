/*
 * Landscape variant of the resolution popup. It inflates its own layout and sizes itself square to
 * the screen height. It sits at the end edge with slide-in and slide-out animations and binds the
 * shared adapter to its list once the view exists. A tap on the root layout closes it.
 */
package com.quatelin.media.video.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.VideoResolutionLandPopBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quatelin.libresource.R

class ResolutionLandPop(context: Context) : BaseResolutionPop(context) {

    val binding = VideoResolutionLandPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setOverlayNavigationBarMode(805306368)
        val screenHeight = ScreenUtils.getScreenHeight()
        // Width and height both take the screen height, so a screen height of 1080 gives a 1080 by
        // 1080 window.
        height = screenHeight
        width = screenHeight
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.END)
        binding.rootLayout?.let {
            // The 500 ms single debounce drops repeat taps inside that window, so rapid taps do
            // not call dismiss again.
            ClickUtils.applySingleDebouncing(it, 500L) {
                dismiss()
            }
        }
        // The adapter is attached only after the view is created, so the list is wired to the
        // popup's own inflated layout.
        setupRecyclerView()
    }

    override fun onCreateShowAnimation(): Animation {
        // Both animations come from the end edge, matching the END gravity set on view creation.
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_in)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_out)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = resolutionAdapter
    }

}
