/*
 * Runs the search screen: it prefills the search bar from the launching intent, wires the bar's
 * cancel and enter actions, and builds a history controller and a hot search controller that call
 * back into it. Typed text, history taps and hot words all end in submitSearch, which saves the
 * query, opens it on the main page and finishes this screen. Leaving by cancel or back posts a
 * CloseSearchEvent on the default EventBus.
 */
package com.cz.search.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import search.databinding.ActivitySearchBinding
import com.quatelin.libbase.widget.CustomSearchView
import com.quatelin.libparseui.activity.BaseParseActivity
import event.CloseSearchEvent
import history.SearchHistoryRepository
import org.greenrobot.eventbus.EventBus
import router.CommonRouter

class SearchActivity : BaseParseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {
    private var historyController: SearchHistoryController? = null
    private var hotSearchController: HotSearchController? = null
    private var url: String = ""

    /**
     * A non-empty KEY_URL (the page the address bar showed) fills the search bar.
     */
    override fun handleIntent(intent: Intent, fromNewIntent: Boolean) {
        // A missing extra becomes the empty string, so only a real value prefills the bar. The
        // keyboard is still shown on every intent, whether it is new or not.
        url = intent.getStringExtra("KEY_URL").orEmpty()
        if (url.isNotEmpty()) {
            binding.searchBar.setQuery(url)
        }
        binding.searchBar.showKeyboardDelayed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.searchBar.setOnCancelClickListener(object : CustomSearchView.OnCancelClickListener {
            override fun onCancelClick() {
                EventBus.getDefault().post(CloseSearchEvent())
                finish()
            }
        })
        binding.searchBar.getCloseButton()?.let { addNotCloseKeyBoardView(it) }
        binding.searchBar.requestSearchFocus()
        binding.searchBar.setOnEditClickListener(object : CustomSearchView.OnEditClickListener {
            override fun onEditClick() {
                val inputText = binding.searchBar.query.toString()
                // Empty input is ignored. The edit mode of the history list is closed before the
                // typed text is used as both title and query.
                if (inputText.isNotEmpty()) {
                    historyController?.hideHistory()
                    submitSearch(inputText, inputText, "search", "enter")
                }
            }
        })

        historyController = SearchHistoryController(
            context = this,
            binding = binding.searchHistory,
            lifecycleScope = lifecycleScope,
            historyType = 1,
            doSearch = ::searchFromHistory
        ).also { it.initSearchHistory() }
        hotSearchController = HotSearchController(
            iLifecycleView = this,
            binding = binding,
            doSearch = ::searchHotWord
        )
        // The listener fires on every scroll change of the scroll view, so the keyboard check runs
        // on each one.
        binding.scrollview.viewTreeObserver.addOnScrollChangedListener {
            hideKeyboardOnScroll()
        }
    }

    private fun hideKeyboardOnScroll() {
        // Only a scroll of more than 5 px down hides the keyboard, so a scroll that stays at the
        // very top leaves it open.
        if (binding.scrollview.scrollY > 5) {
            KeyboardUtils.hideSoftInput(this@SearchActivity)
        }
    }

    private fun searchFromHistory(keyword: String) {
        submitSearch(keyword, keyword, "search", "history")
    }

    private fun searchHotWord(keywords: String, url: String) {
        // For a hot word, the URL is what gets saved to history and opened, not the keyword. The
        // keyword only becomes the title.
        submitSearch(keywords, url, "hot_search", "hot_word")
    }

    /**
     * Saves the query to history type 1 before navigating (a new tab of the main page), then always
     * finishes this screen.
     */
    fun submitSearch(title: String, query: String, searchValue: String, submitValue: String) {
        SearchHistoryRepository.save(1, query)
        CommonRouter.openUrlAndGoMain(
            context = this,
            url = query,
            visitType = searchValue,
            searchType = submitValue,
            keyWords = title
        )
        finish()
    }

    override fun onBackPressed() {
        // Unlike cancel, back posts the event after the base back handling has run.
        super.onBackPressed()
        EventBus.getDefault().post(CloseSearchEvent())
    }
}
