/*
 * Runs the cloud-file search screen, which holds a search box, a history list with shortcut
 * buttons, and a result fragment that stays hidden until a keyword or shortcut is chosen. Every
 * query change is forwarded to the result fragment, and showResultFragment swaps the history views
 * for the results. The fields fromUserSearch and searchType decide whether cancel clears the input
 * or finishes the screen, and whether empty text returns to history. The FileListView callbacks
 * swap the search bar for a selection bar and keep its labels and count current.
 */
package com.quatelin.cloud.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.quatelin.cloud.R
import app.databinding.ActivityCloudSearchBinding
import com.quatelin.libresource.R as ResR
import history.SearchHistoryRepository
import filelist.FileListView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.cz.search.ui.SearchHistoryController
import com.quatelin.libbase.widget.CustomSearchView
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparseui.activity.BaseParseActivity

class CloudSearchActivity : BaseParseActivity<ActivityCloudSearchBinding>(ActivityCloudSearchBinding::inflate), FileListView {
    /**
     * A value of -1 means no preset category. Any other value is passed to selectTab as a tab id.
     */
    private var searchType: Int = -1
    private var searchHistoryController: SearchHistoryController? = null

    /**
     * Set to true by shortcut and history taps. Set to false by handleIntent and by cancel. While
     * it is true, cancel returns to history instead of finishing, and empty text does not reset
     * the screen.
     */
    private var fromUserSearch = false
    /**
     * Created in initView. Any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var resultFragment: CloudSearchResultMainFragment

    companion object {
        const val cloudSearchTitle = "云盘搜索"
    }

    /**
     * Selects the first page while the fragment is hidden, so the next time results are shown they
     * open on that page.
     */
    private fun resetToHistory() {
        FragmentUtils.hide(resultFragment)
        resultFragment.selectFirstPage()

        searchHistoryController?.showHistory()
        binding.cloudSearchLayout.setVisible()

        resetSearchView()
    }

    private fun resetSearchView() {
        binding.searchView.showKeyboardDelayed()
    }

    /**
     * Does not show results itself. Results appear through onQueryTextChange once the text is
     * non-empty. A non-null type, such as "history", sends one extra tracking event.
     */
    private fun performSearch(keyword: String, type: String?) {
        LogUtils.eTag(cloudSearchTitle, "点击了搜索：$keyword")
        PostTrackUtil.reportSearch("2", keyword, "")
        
        searchHistoryController?.hideHistory()
        closeSearchInput()

        type?.let { PostTrackUtil.reportTypeEvent(it) }
    }

    /**
     * When isEditMode is false, the selection bar is reset to the select-all label and a count of
     * 0.
     */
    override fun onSelectModeChanged(isEditMode: Boolean, animate: Boolean) {
        if (isEditMode) {
            binding?.searchView?.setVisible()
            binding?.selectLayout?.setGone()
        } else {
            binding?.searchView?.setInvisible()
            binding?.selectLayout?.setVisible()
            binding?.selectAllText?.text = getStringSafe(ResR.string.select_all)
            binding?.selectCountText?.setTextIfChanged(getStringSafe(ResR.string.item_select_count, 0))
        }
    }

    override fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        // Cleared on every intent so that the cancel button finishes the screen again until the
        // user starts a search.
        fromUserSearch = false
        searchType = intent.getIntExtra("type", -1)

        if (searchType == -1) {
            resetSearchView()
        }
    }

    private fun setupShortcutButtons() {
        // Each Triple holds a tab id for selectTab, a label and an icon. The list order is the
        // display order, so ids appear as 1, 3, 2, 4, 5, 7.
        val shortcutButtons = mutableListOf<Triple<Int, String, Int>>()
        shortcutButtons.add(Triple(1, getStringSafe( ResR.string.str_folders), ResR.drawable.ic_search_folders))
        shortcutButtons.add(Triple(3, getStringSafe( ResR.string.cloud_file_videos), ResR.drawable.ic_search_videos))
        shortcutButtons.add(Triple(2, getStringSafe( ResR.string.str_images), ResR.drawable.ic_search_images))
        shortcutButtons.add(Triple(4, getStringSafe( ResR.string.cloud_file_audios), ResR.drawable.ic_search_audio))
        shortcutButtons.add(Triple(5, getStringSafe( ResR.string.str_document), ResR.drawable.ic_search_document))
        shortcutButtons.add(Triple(7, getStringSafe( ResR.string.str_other), ResR.drawable.ic_search_other))
        // Clearing the layout first keeps repeated calls from adding duplicate buttons.
        binding.floatLayout.removeAllViews()
        binding.floatLayout.setChildHorizontalSpacing(dipToPx(16f))
        binding.floatLayout.setChildVerticalSpacing(dipToPx(16f))

        shortcutButtons.forEachIndexed { _, item ->
            val button = View.inflate(this, R.layout.item_cloud_search, null)
            val tvContent=button.findViewById<TextView>(R.id.tvContent)
            tvContent.setTextIfChanged(item.second)
            tvContent.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvContent.context, item.third), null, null, null)
            ClickUtils.applySingleDebouncing(tvContent, 500L) {
                LogUtils.eTag(cloudSearchTitle, "点击了搜索快捷入口：${item.first}")
                // Set before the results are shown, so a later cancel returns to history instead
                // of closing the screen.
                fromUserSearch = true
                showResultFragment("shortcut_button")
                resultFragment.selectTab(item.first)

                closeSearchInput()
            }
            binding.floatLayout.addView(button)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        resultFragment = CloudSearchResultMainFragment()
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.ftContainer)
        FragmentUtils.hide(resultFragment)

        binding.searchView.setOnCancelClickListener(object : CustomSearchView.OnCancelClickListener {
            override fun onCancelClick() {
                // After a user search, cancel clears the text and shows history. Otherwise it
                // closes the activity.
                if (fromUserSearch) {
                    fromUserSearch = false
                    binding.searchView.clearInput()
                    resetToHistory()
                } else {
                    finish()
                }
            }
        })

        binding.searchView.setOnEditClickListener(object : CustomSearchView.OnEditClickListener {
            override fun onEditClick() {
                val keyword = binding.searchView.query.toString()
                // Empty queries are ignored. A non-empty query is saved to history under type 2
                // before the search runs.
                if (keyword.isNotEmpty()) {
                    SearchHistoryRepository.save(2, keyword)
                    performSearch(keyword, null)
                }
            }
        })

        binding.searchView.getCloseButton()?.let(::addNotCloseKeyBoardView)
        binding.searchView.setHint(getStringSafe(ResR.string.cloud_file_search_hint))
        binding.searchView.setTextChangeListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView's default behavior.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtils.eTag(cloudSearchTitle, "搜索关键字：$newText")
                // Every change is forwarded, including an empty one. A null value becomes "".
                resultFragment.setSearchKey(newText ?: "")
                if (newText.isNullOrEmpty()) {
                    // For example, if the screen was opened with type 3, clearing the text keeps
                    // the result list instead of showing history.
                    if (!fromUserSearch && searchType == -1) {
                        resetToHistory()
                    }
                } else {
                    // The "keywords" tracking tag is sent only for typed searches. A null tag
                    // skips the report.
                    showResultFragment(if (!fromUserSearch) "keywords" else null)
                }
                return true
            }
        })

        // A tap on a history entry marks this as a user search, puts the keyword into the edit
        // text and runs performSearch with the "history" tag.
        searchHistoryController =
            SearchHistoryController(this, binding.searchHistoryBinding, lifecycleScope, 2) { keyword ->
                fromUserSearch = true
                binding.searchView.searchEditText.setTextIfChanged(keyword)
                performSearch(keyword, "history")
            }
        // History is enabled only when no category was preset.
        searchHistoryController?.initSearchHistory { searchType == -1 }

        setupShortcutButtons()

        // With a preset category, the matching tab opens straight away and no tracking tag is
        // sent.
        if (searchType != -1) {
            resultFragment.selectTab(searchType)
            showResultFragment(null)
            resetSearchView()
        } else {
            binding.searchView.requestSearchFocus()
        }

        setupSelectButtons()
    }
    private fun showResultFragment(type: String?) {
        binding.searchHistoryBinding.root.setGone()
        binding.cloudSearchLayout.setGone()

        // Showing only while hidden means the tracking event fires once for each switch from
        // history to results, not on every keystroke.
        if (!resultFragment.isVisible) {
            type?.let { PostTrackUtil.reportTypeEvent(it) }
            FragmentUtils.show(resultFragment)
        }
    }
    private fun setupSelectButtons() {
        binding.selectCountText.setTextIfChanged(getStringSafe( ResR.string.item_select_count, 0))
        // The select-all button refreshes the current page. The cancel button refreshes the
        // current fragment.
        binding.selectAllText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                resultFragment.refreshCurrentPage()
            }
        }
        binding.cancelText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                resultFragment.refreshCurrentFragment()
            }
        }
    }

    private fun closeSearchInput() {
        binding.searchView.hideKeyboardAndClearFocus()
    }

    override fun onSelectedCountChanged(count: Int) {
        // The plural string is used only when count is above 1. Counts of 0 and 1 use the singular
        // string, so 0 shows as "0" with the singular wording.
        if (count > 1) {
            binding?.selectCountText?.setTextIfChanged(getStringSafe( ResR.string.items_select_count, count.toString()))
        } else {
            binding?.selectCountText?.setTextIfChanged(getStringSafe( ResR.string.item_select_count, count.toString()))
        }
    }

    override fun onBackPressed() {
        // While the selection bar is visible, back calls refreshCurrentFragment instead of leaving
        // the screen.
        if (binding?.selectLayout?.isVisible == true) {
            resultFragment.refreshCurrentFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onAllSelectedChanged(selectAll: Boolean) {
        // The label shows the action that the next tap would take: deselect when everything is
        // already selected.
        if (selectAll) {
            binding?.selectAllText?.text = getStringSafe( ResR.string.deselect_all)
        } else {
            binding?.selectAllText?.text = getStringSafe( ResR.string.select_all)
        }
    }
}
