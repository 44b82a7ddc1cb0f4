/*
 * Shows browsing history as a paged list with three modes: normal browsing, multi-select editing
 * and search. Pages come from WebHistoryRecordViewModel through historyResult. A refresh replaces
 * the adapter list and a load-more appends to it, and updateLoadMore then sets the trailing footer
 * from the page size. The mode field and the adapter's select mode decide what a tap, a long press
 * and the back key do. Entering search saves the list and scroll position, and leaving search with
 * keepList restores them, while adapter.updateCallback keeps empty layouts, the select-all label
 * and the count in step.
 */
package com.fs.browser.history

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import app.browser.databinding.ActivityWebHistoryRecordBinding
import com.fs.room.bean.WebHistoryRecordBean
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.CustomSearchView
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import app.net.events.NetEventsSink
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.CommonRouter
import app.preference.OkPreferences
import androidx.lifecycle.lifecycleScope
import com.fs.browser.manager.WebHistoryManager
import kotlinx.coroutines.launch

/*
 * 浏览记录页面：记录列表、多选、搜索与分页加载。
 * 交互：点击 item 打开网页，长按或菜单进入多选；搜索模式下按输入内容搜索。
 */
class WebHistoryRecordActivity :
    BaseParseActivity<ActivityWebHistoryRecordBinding>(ActivityWebHistoryRecordBinding::inflate) {

    /**
     * Values for mode: only MODE_NORMAL shows the empty layout and sync prompt when the list is
     * empty, and only MODE_SEARCH passes typed text to the view model.
     */
    companion object {
        const val MODE_NORMAL = 0
        const val MODE_EDIT = 1
        const val MODE_SEARCH = 2
    }

    /**
     * Lazy, so the provider is first built inside initView or the footer listener, once the
     * activity is attached, and not during construction.
     */
    private val viewModel by lazy { ViewModelProvider(this)[WebHistoryRecordViewModel::class.java] }
    private val adapter = WebHistoryRecordAdapter()
    private var mode = MODE_NORMAL
    /**
     * List shown before search began; starts empty, is replaced in enterSearchMode, and is set to
     * null after exitSelectMode restores it.
     */
    private var pendingList: List<WebHistoryRecordBean>? = ArrayList()
    private var firstVisiblePosition = 0
    /**
     * Cached adapter.isAllSelected() from updateSelectAllButton; the select-all click reads it to
     * choose between clearing and selecting everything.
     */
    private var allSelected = false
    /**
     * Written by updateLoadMore: true when the last page held at least pageSize items.
     */
    private var hasMore = false

    /**
     * Joins the list adapter with the footer from selectionHelper; the RecyclerView is given
     * statusAdapter.adapter, so this combined adapter is what it displays.
     */
    private val statusAdapter by lazy {
        QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(selectionHelper).build()
    }

    private val selectionHelper by lazy {
        OKLoadStateAdapter(true).apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onFailRetry() {}

                override fun onLoad() {
                    // Passes the number of rows already shown, e.g. 20 after one 20-item page, so
                    // the view model knows where the next page continues.
                    viewModel.loadMore(adapter.items.size)
                }

                override fun isAllowLoading(): Boolean {
                    // Refuses a new onLoad while the view model reports a load in progress, so a
                    // footer that binds again does not request the same page twice.
                    return viewModel.loading.not()
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ClickUtils.applySingleDebouncing(binding.backImage, 500L) {
            finish()
        }
        // Views, list and listeners are set up before observeViewModel, and loadHistory runs last,
        // so the first result finds the adapter callbacks already in place.
        initViews()
        initRecyclerView()
        bindHeaderActions()
        observeViewModel()
        loadHistory(true)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Back leaves edit mode keeping the current list, leaves search mode restoring the pre-search
     * list, and only closes the activity in normal mode.
     */
    override fun onBackPressed() {
        when (mode) {
            MODE_EDIT -> exitSelectMode(false)
            MODE_SEARCH -> exitSelectMode(true)
            else -> super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // After login the prompt to sign in for history sync is no longer needed.
        binding.syncActionView.setGone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncRemoteHistorySuccessEvent(event: NetEventsSink) {
        // A finished remote sync reloads from the first page so the synced records appear.
        loadHistory(true)
    }

    private fun initRecyclerView() {
        // With no item animator, selection toggles and submitted lists redraw rows in place
        // without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = statusAdapter.adapter
        }
        // Runs after adapter list changes, so the empty state, select-all label and count follow
        // every insert, removal and submission.
        adapter.updateCallback = {
            updateEmptyState()
            updateSelectAllButton()
            updateSelectCount()
        }
        // In select mode a tap toggles the row's selection; otherwise it opens the record's URL.
        adapter.setOnDebouncedItemClick(50L) { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            if (adapter.isSelectMode()) {
                removeItemAt(position)
            } else {
                openUrl(item.url)
            }
        }
        // Only acts in normal mode outside select mode. initSearchView must run first because
        // removeItemAt toggles a row only when the adapter is already in select mode, so the
        // pressed row becomes the first selection. Returning true consumes the press.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (mode == MODE_NORMAL && !adapter.isSelectMode()) {
                initSearchView()
                removeItemAt(position)
                true
            } else {
                false
            }
        }
    }

    /**
     * Ids are collected before the coroutine starts. Rows leave the adapter only after the storage
     * delete returns, and exitSelectMode runs in the removal callback. lifecycleScope cancels the
     * work if the activity is destroyed.
     */
    private fun deleteRecords(list: List<WebHistoryRecordBean>) {
        val ids = list.map { it.id }
        lifecycleScope.launch {
            WebHistoryManager.deleteRecords(ids)
            adapter.removeItems(ids) { exitSelectMode() }
        }
    }

    /**
     * Enters edit mode: the search input is cleared while mode is already MODE_EDIT, so the text
     * listener starts no search, then the selection header, select mode, menu and footer are
     * shown.
     */
    private fun initSearchView() {
        mode = MODE_EDIT
        binding.searchBar.clearInput()
        binding.selectLayout.setVisible()
        binding.toolbar.setGone()
        binding.searchBar.setGone()
        adapter.enterSelectMode()
        setMenuVisible(true)
    }

    private fun bindHeaderActions() {
        ClickUtils.applySingleDebouncing(binding.deleteText, 500L) {
            // The label forwards to the image, so both run the same debounced delete handler.
            binding.deleteImage.performClick()
        }
        ClickUtils.applySingleDebouncing(binding.deleteImage, 500L) {
            // An empty selection does nothing; selectedItems is a map whose values are the records
            // to delete.
            if (adapter.selectedItems.isNotEmpty()) {
                deleteRecords(adapter.selectedItems.values.toList())
            }
        }
    }

    fun setMenuVisible(isGone: Boolean) {
        // true shows both the menu view and the paging footer, false hides both.
        binding.menuActionView.isVisible = isGone
        selectionHelper.setShowFooter(isGone)
    }

    private fun showState(state: Int) {}

    private fun initViews() {
        binding.let {
            // Menu and search buttons start disabled; updateEmptyState enables them once the list
            // has rows.
            it.menuImage.isEnabled = false
            ClickUtils.applySingleDebouncing(it.menuImage, 500L) {
                initSearchView()
                // Sets the delete button's enabled state from the current selection, which is
                // empty on entry unless kept from before.
                updateSyncButton()
            }
            it.searchMenuImage.isEnabled = false
            ClickUtils.applySingleDebouncing(it.searchMenuImage, 500L) {
                enterSearchMode()
            }
            ClickUtils.applySingleDebouncing(it.cancelText, 500L) {
                exitSelectMode()
            }
            it.selectCountText.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
            ClickUtils.applySingleDebouncing(it.selectAllText, 500L) {
                // Uses the cached flag, so the button acts as a toggle between select all and
                // clear.
                if (allSelected) {
                    adapter.clearSelection()
                } else {
                    adapter.selectAllItems()
                }
                updateSelectAllButton()
                updateSyncButton()
                updateSelectCount()
            }
            binding.searchBar.setHint(getStringSafe(R.string.history_search_hint))
            binding.searchBar.setImOptions(EditorInfo.IME_ACTION_SEARCH)
            binding.searchBar.setOnCancelClickListener(object : CustomSearchView.OnCancelClickListener {
                override fun onCancelClick() {
                    exitSelectMode(true)
                }
            })
            binding.searchBar.getCloseButton()?.let { addNotCloseKeyBoardView(it) }
            binding.searchBar.setTextChangeListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(p0: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(text: String?): Boolean {
                    LogUtils.dTag("test_log", "text:$text")
                    // Only search mode queries the view model, so clearInput calls made in other
                    // modes change the text without starting a search.
                    if (mode == MODE_SEARCH) {
                        viewModel.searchHistory(text.orEmpty())
                    }
                    return true
                }
            })
            binding.searchBar.setOnEditClickListener(object : CustomSearchView.OnEditClickListener {
                override fun onEditClick() {
                    val text = binding.searchBar.query.toString()
                    if (text.isNotEmpty()) {
                        viewModel.searchHistory(text)
                    }
                    // Clears the field after a non-empty query has already been sent to the view
                    // model.
                    binding.searchBar.clearInput(false)
                }
            })
            val text1 = getStringSafe(R.string.history_sync_sign1) + " "
            val text2 = getStringSafe(R.string.history_sync_sign2)
            // The first color covers text1 including its trailing space and the second covers the
            // rest; with a text1 of length 8, the ranges are [0,8) and [8,end).
            val spannableString = SpannableString(text1 + text2)
            val blueColor = ForegroundColorSpan(Color.parseColor("#0D4BFA"))
            spannableString.setSpan(blueColor, 0, text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val grayColor = ForegroundColorSpan(Color.parseColor("#191A1B"))
            spannableString.setSpan(
                grayColor,
                text1.length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.syncSingText.text = spannableString
            ClickUtils.applySingleDebouncing(binding.syncSingText, 500L) {
                CommonRouter.openLogin(this, fromType = "history", isNeedPostHistoryEvent = true)
            }
            ClickUtils.applySingleDebouncing(binding.closeImage, 500L) {
                binding.syncActionView.setGone()
            }
        }
    }

    private fun loadHistory(refresh: Boolean = false) {
        if (refresh) {
            showState(1)
        }
        // Resets the footer before reloading so a leftover Complete or Error state is not shown
        // during the refresh.
        statusAdapter.trailingLoadState = LoadState.None
        viewModel.refreshHistory()
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { loading ->
            if (loading) {
                // While loading is true, the trailing footer is set to the loading state.
                statusAdapter.trailingLoadState = LoadState.Loading
            } else {
                showState(3)
            }
        }
        viewModel.historyResult.observe(this) { result ->
            val list = result.second
            val isRefresh = result.first
            if (list != null) {
                if (isRefresh) {
                    // A refresh replaces the list, and the footer is updated only after the
                    // submission has been applied.
                    adapter.submitList(list) {
                        showState(4)
                        updateLoadMore(list.size, true)
                    }
                } else {
                    // Load-more submits a new list of the current rows followed by the new page.
                    adapter.submitList(adapter.items + list) { updateLoadMore(list.size, false) }
                }
            } else {
                if (isRefresh) {
                    showState(3)
                } else {
                    // A failed load-more shows the error footer, while a failed refresh leaves the
                    // footer unchanged.
                    statusAdapter.trailingLoadState = LoadState.Error(Throwable("error"))
                }
            }
            // Runs for every result, success or failure.
            dismissLoading()
        }
    }

    private fun updateSyncButton() {
        val selected = adapter.selectedItems.isNotEmpty()
        binding.deleteImage.isEnabled = selected
        binding.deleteText.isEnabled = binding.deleteImage.isEnabled
    }

    private fun updateSelectAllButton() {
        allSelected = adapter.isAllSelected()
        if (allSelected) {
            binding.selectAllText.text = getStringSafe(R.string.deselect_all)
        } else {
            binding.selectAllText.text = getStringSafe(R.string.select_all)
        }
    }

    /**
     * With a pageSize of 20, a 20-item page gives Incomplete so paging continues. A 7-item refresh
     * gives Complete, and a 7-item load-more gives None.
     */
    private fun updateLoadMore(size: Int, refresh: Boolean) {
        adapter.isStateViewEnable = true
        hasMore = size >= viewModel.pageSize
        if (!hasMore) {
            if (refresh) {
                statusAdapter.trailingLoadState = LoadState.NotLoading.Complete
            } else {
                statusAdapter.trailingLoadState = LoadState.None
            }
        } else {
            statusAdapter.trailingLoadState = LoadState.NotLoading.Incomplete
        }

    }

    /**
     * 列表变化后，根据当前模式和是否有数据刷新空态文案与按钮状态。
     */
    private fun updateEmptyState() {
        val hasData = adapter.items.isNotEmpty()
        binding.menuImage.isEnabled = hasData
        binding.searchMenuImage.isEnabled = hasData
        if (hasData) {
            binding.hasDataLayout.setVisible()
            binding.emptyDataLayout.setGone()
            binding.noRecordText.setGone()
            binding.syncActionView.setGone()
        } else {
            binding.hasDataLayout.setGone()
            // With no rows, the empty layout appears only in normal mode and the no-record text
            // only in search. The sync prompt appears only when logged out and in normal mode.
            if (mode == MODE_NORMAL) {
                binding.emptyDataLayout.setVisible()
            } else {
                binding.emptyDataLayout.setGone()
            }
            if (mode == MODE_SEARCH) {
                binding.noRecordText.setVisible()
            } else {
                binding.noRecordText.setGone()
            }
            if (!OkPreferences.isLogin() && mode == MODE_NORMAL) {
                binding.syncActionView.setVisible()
            } else {
                binding.syncActionView.setGone()
            }
        }
    }

    private fun enterSearchMode() {
        mode = MODE_SEARCH
        pendingList = adapter.items
        // The position is saved for restoring after search; findFirstVisibleItemPosition gives -1
        // when no row is visible.
        firstVisiblePosition =
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?: 0
        binding.selectLayout.setGone()
        binding.toolbar.setGone()
        binding.searchBar.setVisible()
        // Selection is cleared, and the menu and footer are hidden so paging does not fire while
        // search results are shown.
        adapter.clearSelection()
        setMenuVisible(false)
        binding.selectAllText.text = getStringSafe(R.string.select_all)
        binding.selectCountText.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        binding.searchBar.requestSearchFocus()
    }

    private fun updateSelectCount() {
        val count = adapter.getSelectedCount()
        // More than one uses the plural string; 0 and 1 use the singular one.
        if (count > 1) {
            binding.selectCountText.setTextIfChanged(
                getStringSafe(R.string.items_select_count, count.toString())
            )
        } else {
            binding.selectCountText.setTextIfChanged(
                getStringSafe(R.string.item_select_count, count.toString())
            )
        }
    }

    private fun exitSelectMode(keepList: Boolean = false) {
        // mode is reset before clearInput below, so clearing the search text triggers no search
        // through onQueryTextChange.
        mode = MODE_NORMAL
        if (keepList) {
            // 退出搜索时恢复进入搜索前的列表与滚动位置
            adapter.submitList(pendingList) {
                // The footer is recomputed from the restored list's size as if after a refresh.
                updateLoadMore(pendingList?.size ?: 0, true)
                binding.recyclerView.scrollToPosition(firstVisiblePosition)
                pendingList = null
                firstVisiblePosition = 0
            }
        }
        binding.searchBar.clearInput()
        binding.selectLayout.setGone()
        binding.toolbar.setVisible()
        binding.searchBar.setGone()
        adapter.clearSelection()
        adapter.exitSelectMode()
        setMenuVisible(false)
        binding.selectAllText.text = getStringSafe(R.string.select_all)
        binding.selectCountText.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
    }

    private fun removeItemAt(position: Int) {
        // Only toggles in select mode; the buttons and count are refreshed either way.
        if (adapter.isSelectMode()) {
            adapter.toggleSelection(position)
        }
        updateSelectAllButton()
        updateSyncButton()
        updateSelectCount()
    }

    /**
     * 打开记录对应的网页，仅处理网络 URL。
     */
    private fun openUrl(url: String?) {
        // Only http and https URLs are opened; null and other schemes are ignored.
        if (URLUtil.isNetworkUrl(url)) {
            CommonRouter.openUrlAndGoMain(this, url ?: "", "history")
        }
    }
}
