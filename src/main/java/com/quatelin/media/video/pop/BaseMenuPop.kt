/*
 * Abstract menu popup whose actions go either to the optional confirm and cancel callbacks or to a
 * VideoPlayActivity host, and it dismisses itself after each action. updateResolution shows the
 * popup first and then fills the two abstract labels that subclasses render.
 */
package com.quatelin.media.video.pop

import app.ui.base.PopupWindowDialog
import android.content.Context
import android.view.View
import com.quatelin.media.video.NewGSYVideoModel
import com.quatelin.media.video.VideoPlayActivity
import com.quatelin.media.video.player.NewVideoPlayer
import com.shuyu.gsyvideoplayer.utils.CommonUtil

abstract class BaseMenuPop(context: Context) : PopupWindowDialog(context) {

    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    /**
     * The callback runs before dismiss, so it sees the popup still open.
     */
    fun confirm() {
        onConfirm?.invoke()
        dismiss()
    }

    fun cancel() {
        onCancel?.invoke()
        dismiss()
    }

    fun runActivityActionSecond() {
        // If the context is not a VideoPlayActivity, the safe cast gives null and only the dismiss
        // runs.
        val activity = context as? VideoPlayActivity
        activity?.updateResolutionPop()
        dismiss()
    }

    fun runActivityActionFirst() {
        val activity = context as? VideoPlayActivity
        activity?.handleBackFromFullLand()
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Hides the navigation keys each time the popup's view is created.
        CommonUtil.hideNavKey(context)
    }
    fun updateResolution(index: Int, videoMode: NewGSYVideoModel?) {
        showPopupWindow()
        // An index outside ALL_SPEEDS falls back to its first entry, so an index of -1 shows the
        // first speed with an X appended.
        val speeds = NewVideoPlayer.ALL_SPEEDS.getOrNull(index) ?:NewVideoPlayer.ALL_SPEEDS.first()
        setSpeedLabel("${speeds}X")
        val  resolution= videoMode?.showResolution ?: "--"
        // Set the text for the resolution label.
        setResolutionLabel(resolution)
    }

    abstract fun setResolutionLabel(string: String)

    abstract fun setSpeedLabel(string: String)

}
