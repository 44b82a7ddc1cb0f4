package com.fennevik.browser.main

import app.ui.binding.MainActivityBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils

class TabBottomController(
    private val binding: MainActivityBinding,
    private val mainFragmentManager: MainFragmentManager,
) {

    private var panelOpen = false

    init {
        binding.run {
            // These views are nullable, so they are only wired when the layout provides them.
            tabListBackButton?.let {
                ClickUtils.applySingleDebouncing(it, 500) {
                    animatePanel(false)
                    mainFragmentManager.switchHome(true)
                }
            }
            addTabButton?.let {
                ClickUtils.applySingleDebouncing(it, 500) {
                    mainFragmentManager.newTab()
                    mainFragmentManager.switchHome(true)
                }
            }
            deleteTabLayout?.let {
                ClickUtils.applySingleDebouncing(it, 500) {
                    // The delete control works in two taps. The first tap only reveals the text,
                    // and the second tap asks to close all tabs and collapses the panel.
                    if (!panelOpen) {
                        panelOpen = true
                        // Slide the icon left far enough to reveal the text beside it
                        val offset = deleteAllText.width.toFloat() + SizeUtils.dp2px(-24f)
                        // With text 200px wide and 2x density, the offset is 200 - 48 = 152px.
                        deleteAllIcon.animate().translationX(-offset).setDuration(200).start()
                        deleteAllText.animate().translationX(0f).setDuration(200).start()
                        deleteAllText.animate().alpha(1f).setDuration(200).start()
                    } else {
                        mainFragmentManager.clearHome()
                        animatePanel(true)
                    }
                }
            }
        }
    }

    // Collapses the delete panel, either animated or immediately
    fun animatePanel(animate: Boolean) {
        // The flag is cleared before collapsing so that the next delete tap reveals the panel
        // again instead of repeating the second-tap action.
        panelOpen = false
        if (animate) {
            binding.deleteAllIcon.animate().translationX(0f).setDuration(200).start()
            binding.deleteAllText.animate().translationX(100f).setDuration(200).start()
            binding.deleteAllText.animate().alpha(0f).setDuration(200).start()
        } else {
            binding.deleteAllIcon.translationX = 0f
            // The hidden state is text shifted 100px right and fully transparent. The opening
            // animation brings it back to 0.
            binding.deleteAllText.translationX = 100f
            binding.deleteAllText.alpha = 0f
        }
    }
}
