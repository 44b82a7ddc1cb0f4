/*
 * The host calls these methods to move the button between its states. showView starts the icon,
 * updateCount adds the count and the save mark, collapseView hides only the hint, resetView
 * returns to the plain icon, and destroyView stops both animations.
 */
package com.fennevik.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.common.ext.setGone
import app.common.ext.setVisible
import app.ui.binding.ViewSniffButtonBinding
import com.fennevik.browser.utils.FloatUtils

/**
 * The floating sniff button of the browser page: the sniff icon, and once resources were found on
 * the page their count with the save-to-cloud mark. Until the user has dragged the button, a found
 * count also opens the hint behind it; collapseView closes the hint again.
 */
class SniffButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated straight into this FrameLayout, so the button's children are its own and the
     * binding lives as long as the view.
     */
    private val binding = ViewSniffButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Starting from resetView means a new button never shows a stale count or hint.
        resetView()
    }

    /** Shows the sniff icon and starts its animation. */
    fun showView() {
        binding.ivSniffButton.setVisible()
        binding.lottieSniff.setVisible()
        binding.lottieSniff.playAnimation()
    }

    /** Shows how many resources were found; the button becomes draggable. */
    fun updateCount(count: Int, floatUtils: FloatUtils?, hasMoved: Boolean) {
        binding.tvSniffCount.text = count.toString()
        binding.tvSniffCount.setVisible()
        binding.lottieSaveToCloud.setVisible()
        // When hasMoved is true the hint stays closed; for example, once the user has dragged the
        // button, each new count only updates the number.
        if (hasMoved) binding.tvSniffBg.setGone() else binding.tvSniffBg.setVisible()
        floatUtils?.setNormalMode()
    }

    /** Closes the hint and keeps the count. */
    fun collapseView() {
        binding.tvSniffBg.setGone()
    }

    /** Back to the plain icon: no count, no hint, no save mark. */
    fun resetView() {
        binding.tvSniffCount.setGone()
        binding.tvSniffBg.setGone()
        binding.lottieSaveToCloud.setGone()
        // resetView stops the save-mark animation but leaves the sniff animation running.
        binding.lottieSaveToCloud.cancelAnimation()
    }

    /** Stops the animations; the button is going away. */
    fun destroyView() {
        binding.lottieSniff.cancelAnimation()
        binding.lottieSaveToCloud.cancelAnimation()
    }
}
