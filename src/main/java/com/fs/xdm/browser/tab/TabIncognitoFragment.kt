/*
 * Restyles the inherited home tab for incognito use with dark colors and incognito icons, and
 * overrides the start, search and browser switches so they also show or hide the incognito tip and
 * the edit line. onViewCreated lets the base class set up the view first and then applies its own
 * styling. Tapping the search field asks the view model for PageStatus.Search.
 */
package com.fs.xdm.browser.tab

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.tab.PageStatus
import com.fs.xdm.R

class TabIncognitoFragment : TabHomeFragment() {

    /**
     * Runs at construction, before onViewCreated or any other lifecycle call.
     */
    init {
        isIncognito = true
    }

    /**
     * isSearch true gives the flat search look: transparent backgrounds, a visible edit line and
     * 8px side padding. False gives rounded incognito backgrounds and dp2px(16) padding.
     */
    private fun updateSearchLayout(isSearch: Boolean) {
        binding.viewEditLine.showViewFix(if (isSearch) View.VISIBLE else View.GONE)
        binding.llSearchContent.setBackgroundResource(
            if (isSearch) android.R.color.transparent
            else R.drawable.search_bg_incognito
        )
        binding.llSearchContentEditText.setBackgroundResource(
            if (isSearch) android.R.color.transparent
            else R.drawable.search_bg_incognito
        )
        binding.llSearch.setPadding(
            if (isSearch) 8 else dp2px(16),
            0,
            if (isSearch) 8 else dp2px(16),
            0
        )
        binding.llSearch.layoutParams.apply {
            // Both branches give 48dp, so the height does not change between modes.
            height = if (isSearch) SizeUtils.dp2px(48f) else SizeUtils.dp2px(48f)
            // Reassigning layoutParams asks for a new layout, so the changed height takes effect.
            binding.llSearch.layoutParams = this
            binding.llSearch.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The clicked view is ignored; only the state change matters.
     */
    private fun onSearchClick(view: View) {
        viewModel.setState(PageStatus.Search)
    }

    fun adjustSearchTopMargin() {
        // If the parent is not a ConstraintLayout, the safe cast gives null and the margin is left
        // unchanged.
        val params = (binding.llParentSearch.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = SizeUtils.dp2px(4f)
        }
        if (params != null) {
            binding.llParentSearch.layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text and background colors need a context; when there is none, this block is skipped.
        context?.let {
            binding.root.setBackgroundColor(it.getColor(R.color.text_main))
            binding.llParentSearch.setBackgroundColor(it.getColor(R.color.text_main))
            binding.llSearchContent.layoutParams = binding.llSearchContent.layoutParams.apply {
                height = SizeUtils.dp2px(36f)
            }
            binding.searchEditText.setTextColor(it.getColor(onebrowser.downloader.player.R.color.white))
            binding.tvBrowserUrl.setTextColor(it.getColor(onebrowser.downloader.player.R.color.white))
        }
        // These incognito backgrounds are replaced with transparent a few lines below, so the view
        // starts in the flat search look, as with updateSearchLayout(true).
        binding.llSearchContent.setBackgroundResource(R.drawable.search_bg_incognito)
        binding.llSearchContentEditText.setBackgroundResource(R.drawable.search_bg_incognito)
        binding.ivSearchMore.setImageResource(R.drawable.icon_search_more_inco)
        binding.ivClean.setImageResource(R.drawable.icon_search_clean_inco)
        binding.searchEditText.setOnClickListener { onSearchClick(it) }
        binding.viewEditLine.showViewFix(View.VISIBLE)
        binding.llSearchContent.setBackgroundResource(android.R.color.transparent)
        binding.llSearch.setPadding(8, 0, 8, 0)
        binding.llSearchContentEditText.setBackgroundResource(android.R.color.transparent)
        binding.viewEditLine.setBackgroundColor(
            context?.resources?.getColor(R.color.line_search_edit_line_inco) ?: 0
        )
        binding.viewTxLine.setBackgroundColor(
            context?.resources?.getColor(R.color.line_search_edit_line_inco) ?: 0
        )
        binding.ivMore.setImageResource(R.drawable.icon_more_inco)
        adjustSearchTopMargin()
    }

    /**
     * Switch to browser mode and hide the incognito tip and edit line
     */
    override fun switchToBrowser() {
        super.switchToBrowser()
        // Hides the tip and the edit line after the base class has switched to the browser.
        binding.ltIncognitoTip.gone()
        binding.viewEditLine.showViewFix(View.GONE)
    }

    /**
     * Switch to search mode and show the search layout with the soft keyboard
     */
    override fun switchToSearch() {
        updateSearchLayout(true)
        binding.llParentSearch.visible()
        binding.searchRes.visible()
        binding.ltIncognitoTip.gone()
        binding.llBrowserTop.gone()
        binding.flWebContentParent.gone()
        binding.searchEditText.isFocusable = true
        binding.searchEditText.isFocusableInTouchMode = true
        // Focus is requested before the text is cleared and the keyboard is shown, so typing goes
        // straight into the search field.
        binding.searchEditText.requestFocus()
        binding.searchEditText.textFix("")
        binding.flTabContent.gone()
        binding.viewEditLine.showViewFix(View.VISIBLE)
        KeyboardUtils.showSoftInput(binding.searchEditText)
    }

    override fun switchToStart() {
        updateSearchLayout(false)
        binding.llParentSearch.visible()
        binding.ltIncognitoTip.visible()
        // With focus turned off, a tap reaches the click listener, which sets PageStatus.Search,
        // instead of starting to edit in place.
        binding.searchEditText.isFocusable = false
        binding.searchEditText.textFix("")
        binding.llBrowserTop.gone()
        binding.flWebContentParent.gone()
        binding.flTabContent.gone()
        binding.searchRes.gone()
    }
}
