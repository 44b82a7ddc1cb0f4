/*
 * Shows the saved search history of one history type as tags inside flTab, and lets the user
 * delete them one at a time or all at once. In normal mode, ivCleanAll is shown and tapping a tag
 * runs doSearch. In edit mode, tvCleanAll, tvDone and each tag's delete icon are shown and tag
 * taps are ignored; the visible flag records which mode is on. Deletions go to
 * SearchHistoryRepository first and then to the views.
 */
package com.cz.search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cz.module_search.R
import search.databinding.LayoutSearchHistoryBinding
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setVisible
import history.SearchHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchHistoryController(
    private val context: Context,
    private val binding: LayoutSearchHistoryBinding,
    private val lifecycleScope: LifecycleCoroutineScope,
    private var historyType: Int,
    private val doSearch: (String) -> Unit,
) {

    // true while the delete buttons of the history items are shown
    private var visible = false

    init {
        binding.tvCleanAll?.let { tv ->
            ClickUtils.applySingleDebouncing(tv, 500L) {
                SearchHistoryRepository.clear(historyType)
                initSearchHistory()
            }
        }
        binding.ivCleanAll?.let { iv ->
            ClickUtils.applySingleDebouncing(iv, 500L) {
                showHistory()
            }
        }
        binding.tvDone?.let { tv ->
            ClickUtils.applySingleDebouncing(tv, 500L) {
                hideHistory()
            }
        }
    }

    fun hideHistory() {
        visible = false
        binding.tvCleanAll.setGone()
        binding.tvDone.setGone()
        binding.ivCleanAll.setVisible()
        setDeleteButtonsVisible(false)
    }

    fun showHistory() {
        visible = true
        binding.tvCleanAll.setVisible()
        binding.tvDone.setVisible()
        binding.ivCleanAll.setGone()
        setDeleteButtonsVisible(true)
    }

    fun setDeleteButtonsVisible(show: Boolean) {
        // Only tags already in flTab are changed.
        val count: Int = binding.flTab.getChildCount()
        for (i in 0 until count) {
            val ivDelete = binding.flTab.getChildAt(i).findViewById<ImageView>(R.id.ivDelete)
            if (show) {
                ivDelete.setVisible()
            } else {
                ivDelete.setGone()
            }
        }
    }

    fun initSearchHistory(cb: () -> Boolean = { true }) {
        // The history is read on the calling thread before the coroutine starts. cb runs on the
        // main thread and only when the list is non-empty; returning false hides the block even
        // when history exists.
        val searchHis = SearchHistoryRepository.getHistory(historyType)
        lifecycleScope.launch(Dispatchers.Main) {
            if (!searchHis.isEmpty() && cb()) {
                binding.historyRoot.visibility = View.VISIBLE
                renderHistory(searchHis)
            } else {
                binding.historyRoot.visibility = View.GONE
            }
        }
    }

    fun renderHistory(list: List<String>) {
        binding.flTab.removeAllViews()
        val margin =
            binding.flTab.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.let { it.marginStart + it.marginEnd }
                ?: 0
        // Each tag's text may use at most half the row width left after flTab's margins, less 70
        // dp. On a 1080 px screen with 32 px of margins and 70 dp = 210 px, that is (1080 - 32) /
        // 2 - 210 = 314 px.
        val maxWidth = (ScreenUtils.getAppScreenWidth() - margin) / 2 - dipToPx(70f)
        for (i in list.indices) {
            val query = list[i]
            val tag = View.inflate(context, R.layout.item_search, null)
            val tvContent = tag.findViewById<TextView>(R.id.tvContent)
            tvContent.maxWidth = maxWidth
            tvContent.text = query
            tvContent.setOnClickListener(QueryClickListener(query))

            tag.findViewById<ImageView>(R.id.ivDelete)?.let { ivDelete ->
                ClickUtils.applySingleDebouncing(ivDelete, 500L) {
                    // Each delete listener keeps its own query and tag. When the last tag goes,
                    // the whole history block is hidden.
                    SearchHistoryRepository.remove(historyType, query)
                    binding.flTab.removeView(tag)
                    if (binding.flTab.childCount == 0) {
                        binding.historyRoot.setGone()
                    }
                }
            }

            binding.flTab.addView(tag)
        }
    }

    /**
     * Unlike initSearchHistory, this renders at once on the caller's thread and leaves
     * historyRoot's visibility unchanged, even for an empty list.
     */
    fun reloadHistory() {
        renderHistory(SearchHistoryRepository.getHistory(historyType))
    }

    inner class QueryClickListener(val query: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Taps do nothing in edit mode. Otherwise the history views are reset to normal mode
            // before the search runs.
            if (query.isNotEmpty() && !visible) {
                hideHistory()
                doSearch(query)
            }
        }
    }
}
