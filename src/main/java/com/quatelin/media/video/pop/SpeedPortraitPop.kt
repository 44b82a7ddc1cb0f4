/*
 * Shows a portrait speed picker with a single panel. Each child of clSpeedViewParent, in child
 * order, is labelled with the ALL_SPEEDS entry at the same position. It gets a debounced click
 * that reports that position and dismisses the popup.
 */
package com.quatelin.media.video.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding2.VideoSpeedPortraitPopBinding
import app.common.ext.setTextIfChanged
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.media.video.player.NewVideoPlayer

class SpeedPortraitPop(context: Context) : BaseChooseSpeedPop(context) {
    private val binding = VideoSpeedPortraitPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setOverlayNavigationBarMode(805306368)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Every child uses up an index, including children that are not TextViews. Those still get
        // the click handler and are added to primaryViews without a label.
        for (index in 0 until binding.clSpeedViewParent.childCount) {
            val view = binding.clSpeedViewParent.getChildAt(index)
            (view as? TextView)?.let {
                it.setTextIfChanged("${NewVideoPlayer.ALL_SPEEDS.getOrNull(index)}X")
            }
            view?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    primarySelectListener?.invoke(index)
                    dismiss()
                }
            }
            primaryViews.add(view)
        }
    }
}
