/*
 * Connects a search box, a clear button and a suggestion list to a TabViewModel and the current
 * tab. The constructor sets up the list and the edit text. Typed text passes through
 * SearchEditUtils.editCallbackFlow into viewModel.getAssociativeWords, and the searchResults
 * LiveData fills the adapter once observeAssociative or onSearchVisible has been called. Most
 * suggestion taps and the Go key end in searchInBrowser, which loads an address in
 * tabsManager.currentView and switches the page state to Browser.
 */
package com.fs.browser.search

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.UrlUtils
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.setTextIfChanged
import app.preference.AppSettings
import com.fs.browser.search.UrlFilter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.tab.PageStatus
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.ui.TabViewModel
import com.fs.browser.utils.RecyclerAnimations
import com.fs.room.bean.CurrentBrowserBean
import com.quatelin.libbase.widget.SearchEdittext
import com.quatelin.libcommon.search.SearchEditUtils
import com.quatelin.libresource.R

class SearchController(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val viewModel: TabViewModel,
    private val tabsManager: TabsManager,
    private val rvAssociative: RecyclerView,
    private val searchEditText: SearchEdittext,
    private val ivClean: ImageView,
    private val ivAction: ImageView?,
    private val searchRes: androidx.appcompat.widget.LinearLayoutCompat,
    private val isDarkTheme: Boolean,
) {
    /**
     * Although lazy, the init block touches it first, so it is created during construction.
     */
    private val adapter by lazy {
        SearchAdapter()
    }

    /**
     * One instance serves the edit-text callback flow, the URL list load in observeLifecycle and
     * clearSearchWords in release.
     */
    private val searchEditUtils = SearchEditUtils()

    init {
        rvAssociative.layoutManager = LinearLayoutManager(rvAssociative.context)
        rvAssociative.adapter = adapter
        rvAssociative.setHasFixedSize(true)
        RecyclerAnimations.disableItemAnimations(rvAssociative)
        initEditText()
        bindAdapterClicks()
        adapter.setDarkMode(isDarkTheme)
    }

    fun clearAssociations() {
        // A null list empties the suggestions.
        adapter.submitList(null)
    }

    fun observeLifecycle() {
        searchEditUtils.loadWebUrlList(owner.lifecycleScope)
    }

    fun onSearchVisible() {
        // Each call adds another observer on searchResults and starts another URL-list load.
        observeLifecycle()
        observeAssociative()
    }

    fun observeAssociative() {
        viewModel.searchResults.observe(owner) { results ->
            LogUtils.eTag("tabShow", "associativeListLD ${results?.size}")
            adapter.submitList(results)
            LogUtils.dTag("tabShow", "scrollToPosition 0")
            // The scroll is posted so it runs after the current message. The layout listener below
            // repeats it once the new list has actually been laid out.
            rvAssociative.post {
                rvAssociative.scrollToPosition(0)
            }
            // Scroll to the top once more after the new list has been laid out.
            rvAssociative.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so it fires for a single layout pass. A
                    // fresh one is added for each emission.
                    rvAssociative.removeOnLayoutChangeListener(this)
                    rvAssociative.post {
                        LogUtils.dTag("tabShow", "onLayoutChange scrollToPosition 0")
                        rvAssociative.scrollToPosition(0)
                    }
                }
            })
        }
    }

    fun release() {
        searchEditUtils.clearSearchWords()
    }

    private fun initEditText() {
        searchEditText.setDrawableBackgroundColor(
            if (isDarkTheme) R.color.bg_color_1c else R.color.bg_color_cf,
        )
        searchEditText.setOnClickListener { viewModel.setState(PageStatus.Search) }
        // The filter variation with the no-suggestions flag keeps the keyboard from offering its
        // own completions.
        searchEditText.inputType = InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Taps reach the Search state through a 500 ms single debounce, so a second tap within
        // that window is ignored.
        setOnSuccessListener(searchEditText) {
            viewModel.setState(PageStatus.Search)
        }
        searchEditText.highlightColor = ColorUtils.getColor(R.color.text_highlight_color)
        // On each text event, the callback asks the view model for associations using the trimmed
        // keyword and the current page bean. It then shows ivClean whenever the untrimmed text is
        // non-empty, so a box holding only spaces still shows it.
        searchEditUtils.editCallbackFlow(
            lifecycleScope = owner.lifecycleScope,
            editText = searchEditText,
            callback = { result ->
                var addLatin = ""
                val keyword = searchEditText.text.toString().trim()
                try {
                    if (result.enabled && result.selectedPaths.isNotEmpty()) {
                        // The remainder of the first selected path past the filter, for example
                        // filter "goo" and path "google.com" giving "gle.com", is only logged. A
                        // path shorter than the filter throws, and the catch below absorbs it.
                        addLatin = result.selectedPaths[0].substring(result.filter.length)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewModel.getAssociativeWords(searchEditText.context, keyword, buildCurrentBrowser())
                LogUtils.dTag("tabShow", "searchResult keyword:$keyword, result:$addLatin")
                ivClean.visibility = if (searchEditText.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
            },
        )
        // The listener returns true for every action, so the event is consumed even when it is not
        // Go.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                try {
                    // This runs before the text is read, so the search uses whatever the box holds
                    // afterwards. An exception from either call is printed and the search is
                    // skipped.
                    searchEditText.appendAssociateText()
                    searchInBrowser(searchEditText.text.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            true
        }
        searchRes.setOnClickListener { viewModel.refreshState() }
        ivClean.setOnClickListener { searchEditText.setTextIfChanged("") }
    }

    private fun setOnSuccessListener(et: SearchEdittext, callback: () -> Unit) {
        ClickUtils.applySingleDebouncing(et, 500L) {
            callback()
        }
    }

    private fun bindAdapterClicks() {
        // For a current-browser row, Go only fills the box, puts the cursor at the end and opens
        // the keyboard. Every other type loads directly, and an unknown type loads an empty query.
        adapter.addOnItemChildClickListener(com.fs.browser.R.id.ivGoto) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            when (item.type) {
                TYPE_CURRENT_BROWSER -> {
                    val keyword = item.currentBrowser?.currentBrowser.orEmpty()
                    searchEditText.setTextIfChanged(keyword)
                    searchEditText.setSelection(item.currentBrowser?.currentBrowser?.length ?: 0)
                    searchEditText.requestFocus()
                    KeyboardUtils.showSoftInput(searchEditText)
                }
                TYPE_CLIP_BOARD -> searchInBrowser(item.clipContent.orEmpty())
                TYPE_SEARCH_HISTORY -> searchInBrowser(item.searchHistoryBean?.keyword.orEmpty())
                TYPE_HISTORY_RECORD -> searchInBrowser(item.historyRecordBean?.url.orEmpty())
                TYPE_CURRENT_BROWSER2 -> searchInBrowser(item.browserAssociation?.currentTitle.orEmpty())
                else -> searchInBrowser("")
            }
        }
        // Copy acts only on current-browser rows and writes the same text to the clipboard and to
        // both AppSettings fields.
        adapter.addOnItemChildClickListener(com.fs.browser.R.id.ivCopy) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            if (item.type == TYPE_CURRENT_BROWSER) {
                val copyText = item.currentBrowser?.currentBrowser.orEmpty()
                ClipboardUtils.copyText(copyText)
                AppSettings.clipBoardShareUrl = copyText
                AppSettings.appClipBoardUrl = copyText
                ToastHelper.showShort(getStringSafe(R.string.copy_suc))
            }
        }
        // A row tap loads every type directly, unlike Go, which only fills the box for
        // current-browser rows.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            val keyword = when (item.type) {
                TYPE_CURRENT_BROWSER -> item.currentBrowser?.currentBrowser.orEmpty()
                TYPE_CLIP_BOARD -> item.clipContent.orEmpty()
                TYPE_SEARCH_HISTORY -> item.searchHistoryBean?.keyword.orEmpty()
                TYPE_HISTORY_RECORD -> item.historyRecordBean?.url.orEmpty()
                TYPE_CURRENT_BROWSER2 -> item.browserAssociation?.currentTitle.orEmpty()
                else -> ""
            }
            searchInBrowser(keyword)
        }
    }

    /**
     * The trimmed query is resolved by resolveUrl and then by SearchUrls.resolveInput. With no
     * current tab, nothing loads, but the state still switches to Browser.
     */
    private fun searchInBrowser(query: String) {
        val url = resolveUrl(query.trim(), true, isDarkTheme)
        tabsManager.currentView?.loadUrl(SearchUrls.resolveInput(url))
        viewModel.setState(PageStatus.Browser)
    }

    /**
     * Returns null when there is no current tab or its URL is filtered. On an error page, the
     * tab's live url replaces the label's URL, falling back to an empty string.
     */
    private fun buildCurrentBrowser(): CurrentBrowserBean? {
        val label = tabsManager.currentView?.label ?: return null
        if (UrlFilter.isFilteredUrl(label.url)) return null
        return CurrentBrowserBean().apply {
            currentTitle = label.title
            currentBrowser = if (UrlUtils.isWebErrorPage(label.url)) {
                tabsManager.currentView?.url ?: ""
            } else {
                label.url
            }
            currentLogo = label.iconUrl
        }
    }

    /**
     * These codes are compared with item.type in both click handlers.
     */
    companion object {
        private const val TYPE_CURRENT_BROWSER = 1
        private const val TYPE_CLIP_BOARD = 2
        private const val TYPE_SEARCH_HISTORY = 3
        private const val TYPE_HISTORY_RECORD = 4
        private const val TYPE_CURRENT_BROWSER2 = 5
    }
}
