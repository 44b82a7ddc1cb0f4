/*
 * Builds a side menu popup for landscape playback. It slides in from the end edge and fills a
 * square whose side is the current screen height. The two label overrides set its text from
 * outside, and taps on its four rows go, after debouncing, to actions inherited from BaseMenuPop.
 */
package app.video.menu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quatelin.libresource.R
import com.quatelin.media.video.pop.BaseMenuPop
import app.binding2.VideoMenuLandPopBinding
import app.common.ext.setTextIfChanged

class LandscapeMenuPop(context: Context, hideOptions: Boolean = false) : BaseMenuPop(context) {
    private val binding: VideoMenuLandPopBinding = VideoMenuLandPopBinding.inflate(LayoutInflater.from(context))
    init {
        contentView = binding.root
        setOverlayNavigationBarMode(805306368)
        val size = ScreenUtils.getScreenHeight()
        // Both sides use the screen height: on a 2400x1080 landscape screen the window is
        // 1080x1080, no wider than the short side.
        setHeight(size)
        setWidth(size)
        // When hideOptions is true, the resolution and background rows are removed from layout,
        // not just made invisible, so the remaining rows close the gap.
        binding.groupResolution.visibility = if(hideOptions) View.GONE else View.VISIBLE
        binding.groupBg.visibility = if(hideOptions) View.GONE else View.VISIBLE
    }

    override fun setResolutionLabel(resolution: String) {
        binding.tvCurResolution.setTextIfChanged(resolution)
    }

    override fun setSpeedLabel(speedValue: String) {
        binding.tvCurSpeed.setTextIfChanged(speedValue)
    }


    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_in)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.END)
        setOverlayNavigationBar(true)
        // Safe calls skip any row the inflated layout lacks, and a second tap on the same view
        // within 500 ms is dropped.
        binding.tvLockScreen?.let { ClickUtils.applySingleDebouncing(it, 500L) { confirm() } }
        binding.tvPlaySpeed?.let { ClickUtils.applySingleDebouncing(it, 500L) { cancel() } }
        binding.tvResolution?.let { ClickUtils.applySingleDebouncing(it, 500L) { runActivityActionSecond() } }
        binding.tvBgPlay?.let { ClickUtils.applySingleDebouncing(it, 500L) { runActivityActionFirst() } }
    }
}
