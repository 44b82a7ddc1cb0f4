/*
 * Portrait menu popup that shows the current resolution and speed labels and turns four debounced
 * taps into BaseMenuPop actions. With bgPlay set, the resolution and background-play groups are
 * hidden.
 */
package app.video.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.binding2.VideoMenuPortraitPopBinding
import app.common.ext.setTextIfChanged
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.media.video.pop.BaseMenuPop

/**
 * 竖屏
 */
class MenuPortraitPop(context: Context,bgPlay:Boolean = false) :
    BaseMenuPop(context = context) {
    /**
     * This is declared before init, so it is already inflated when init sets it as the content
     * view.
     */
    private var binding = VideoMenuPortraitPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setOverlayNavigationBarMode(805306368)
        binding.groupResolution.isVisible = !bgPlay
        binding.groupBg.isVisible = !bgPlay
    }

    override fun setResolutionLabel(resolution: String) {
        binding.tvCurResolution.setTextIfChanged(resolution)
    }

    override fun setSpeedLabel(speedValue: String) {
        binding.tvCurSpeed.setTextIfChanged(speedValue)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        ClickUtils.applySingleDebouncing(binding.tvLockScreen, 500L) {
            confirm()
        }
        ClickUtils.applySingleDebouncing(binding.tvPlaySpeed, 500L) {
            cancel()
        }
        // Each tap is debounced to 500 ms. Lock screen calls confirm() and play speed calls
        // cancel(). Resolution runs the second activity action and background play runs the first.
        ClickUtils.applySingleDebouncing(binding.tvResolution, 500L) {
            runActivityActionSecond()
        }
        ClickUtils.applySingleDebouncing(binding.tvBgPlay, 500L) {
            runActivityActionFirst()
        }
    }
}
