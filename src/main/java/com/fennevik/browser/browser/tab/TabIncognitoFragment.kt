/*
 * Reuses the home tab screen in incognito mode. The init block sets isIncognito before any
 * lifecycle call. The overrides switch the shared binding between an active search state, with
 * focus and keyboard, and an idle search bar.
 */
package com.fennevik.browser.browser.tab

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils

class TabIncognitoFragment : TabHomeFragment() {
    init {
        isIncognito = true
    }

    fun setShowSearch(showSearch: Boolean) {
    }

    /**
     * Shows the search results, hides web and tab content, clears the text and focuses the field
     * before opening the keyboard so input goes to the search field.
     */
    override fun showHomeLayout() {
        setShowSearch(true)

        // 隐私模式进入
        binding?.llParentSearch?.setVisible()
        binding?.searchRes?.setVisible()
        binding?.flWebContentParent?.setGone()
        binding?.searchEditText?.isFocusable = true
        binding?.searchEditText?.isFocusableInTouchMode = true
        binding?.searchEditText?.requestFocus() // 自动获取焦点
        binding?.searchEditText?.setTextIfChanged("")
        binding?.flTabContent?.setGone()
        binding?.viewEditLine?.setVisible()

        // 显示键盘
        binding?.let {
            KeyboardUtils.showSoftInput(it.searchEditText)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Runs the base reset first, then hides the edit line that showHomeLayout made visible.
     */
    override fun resetHomePage() {
        super.resetHomePage()
        binding?.viewEditLine?.setGone()
    }
    fun adjustTopMargin() {
        // If the params are not ConstraintLayout params, the cast gives null and nothing changes;
        // assigning them back makes the view apply the 4dp margin.
        val layoutParams = binding?.llParentSearch?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.topMargin = SizeUtils.dp2px(4f) // 减少顶部间距

        layoutParams?.let {
            binding?.llParentSearch?.layoutParams = it
        }
    }

    /**
     * Idle state: search bar shown but not focusable, text cleared, results and content hidden.
     */
    override fun updateHomeLayout() {
        setShowSearch(false)

        // 隐私模式进入
        binding?.llParentSearch?.setVisible()
        binding?.searchEditText?.isFocusable = false
        binding?.searchEditText?.setTextIfChanged("")
        binding?.flWebContentParent?.setGone()
        binding?.flTabContent?.setGone()
        binding?.searchRes?.setGone()

    }

}
