/*
 * Shows the browsing history list from a view model and lets the user open, share, copy or delete
 * records, switching among normal, edit (multi-select) and search modes held in mode.
 * onFragmentViewCreated wires the title bar, the list and the delete buttons, observes
 * viewModel.historyRecords, and then requests the first query. The initial load, search text
 * changes and remote sync events all call loadRecords, and their results come back through
 * onRecordsLoaded. Entering search mode saves the current rows and scroll position so that
 * cancelling the search can restore them through exitMode(true). Deletions remove rows from the
 * adapter only after the view model's callback reports success, and then refresh the empty-state
 * layouts.
 */
package com.fennevik.browser.history.fragment

import app.preference.OkPreferences
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.WebHistoryRecordBean
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libbase.widget.TitleBarEditAndSearch
import com.quatelin.libresource.R as LibR
import com.fennevik.biubiubiu.R
import app.ui.binding.WebsiteHistoryBinding
import com.fennevik.browser.history.activity.HistoryActivity
import com.fennevik.browser.history.viewmodel.BrowserHistoryViewModel
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.net.events.NetEventsSink
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import Evverix.SimpleListPopup
import router.CommonRouter
import unnamed.WebHistoryPlayedAdapter
import app.common.ShareUtils
import app.common.ToastHelper

class WebsiteHistoryFragment : BaseFragment<WebsiteHistoryBinding>(WebsiteHistoryBinding::inflate) {
    // 0 = normal, 1 = edit (selection), 2 = search
    private var mode: Int = 0
    val viewModel: BrowserHistoryViewModel by lazy { createViewModel() }
    private val historyAdapter: WebHistoryPlayedAdapter = WebHistoryPlayedAdapter()
    var searchKey = ""
    /**
     * Snapshot of the rows from before a search. removeRecords keeps it in step with deletions
     * made while searching, so a restore does not bring deleted rows back. It is null after a
     * reset restore.
     */
    private var backupRecords: List<WebHistoryRecordBean>? = ArrayList()
    /**
     * Building this helper is what first creates bottomBar, which is attached as the trailing
     * load-state adapter.
     */
    private val recyclerAdapter: QuickAdapterHelper by lazy { createAdapterHelper() }
    var popupWindow: SimpleListPopup? = null
    private var allSelected = false
    private val bottomBar: OKLoadStateAdapter by lazy { createBottomBar() }
    /**
     * Scroll position saved by enterSearchMode and restored by exitMode(true).
     */
    var firstVisiblePosition = 0

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(savedInstanceState)
        initTitleBar()
        initRecyclerView()
        initClickListeners()
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // if the view is recreated.
        viewModel.historyRecords.observe(viewLifecycleOwner, Observer {
            onRecordsLoaded(it)
        })
        // Runs after the observer is registered, so the first result is delivered to
        // onRecordsLoaded.
        loadRecords()

        // The trailing space belongs to str, so it falls inside the first colour span. For
        // example, an 8-character str gets the first colour over 0..8 and the second colour over
        // 8..end.
        val str = "${getStringSafe(LibR.string.sync_login_sign)} "
        val strSync = getStringSafe(LibR.string.history_sync_sign)
        val ssb = SpannableString("${str}${strSync}")
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0D4BFA")), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#191A1B")), str.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvSyncSing?.text = ssb

        binding?.tvSyncSing?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                activity?.let { CommonRouter.openLogin(it, fromType = "history", isNeedPostHistoryEvent = true) }
            }
        }
        binding?.imgClose?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                // Clearing the global flag also keeps the bar hidden on later loads, because
                // onRecordsLoaded checks it.
                AppGlobals.historySyncBarEnabled = false
                binding?.syncActionView?.setGone()
            }
        }
    }

    private fun initTitleBar() {
        binding?.llToolbar?.setTitle(getString(LibR.string.history_title))
        binding?.llToolbar?.mEditChangeListener = (object : TitleBarEditAndSearch.EditChangeListener {
            // Passing true makes exitMode restore the list and scroll position saved before the
            // search.
            override fun onCancelSearch() { exitMode(true) }
            override fun onSelectMode() { enterEditMode() }
            override fun onTextClick() { exitMode() }
            override fun onMoreClick() { activity?.onBackPressed() }
            override fun onLeftClick() {}
            override fun onSearchTextChanged(text: String) {
                // Each text change issues a new query with the key, and this code applies no
                // debouncing of its own.
                this@WebsiteHistoryFragment.searchKey = text
                loadRecords()
            }

            override fun onStatusChanged(status: Int) {}
            override fun onRightClick() { exitMode() }
            override fun onAllDeselected() { clearAllSelection() }
            override fun onAllSelected() { selectAllItems() }
            override fun onClearClick() { enterSearchMode() }
        })
        binding?.llToolbar?.closeButton?.let { getHistoryActivity()?.addNotCloseKeyBoardView(it) }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter.adapter
            // Any change in selection refreshes the empty state, the selected count and the
            // enabled state of the delete buttons.
            historyAdapter.selectionListener = { _ -> updateEmptyState(); updateTitleBarCount(); updateButtonsEnabled() }
        }

        // In edit mode a tap toggles that row, and deselecting the last selected row leaves edit
        // mode. Otherwise the row's url is handed to the host activity, and the activity is
        // closed.
        historyAdapter.setOnDebouncedItemClick(50L) { _, _, position ->
            val item = historyAdapter.getItem(position) as? WebHistoryRecordBean ?: return@setOnDebouncedItemClick
            if (historyAdapter.isInEditMode()) {
                this@WebsiteHistoryFragment.selectItem(position)
                if (historyAdapter.selectedItems.size == 0) {
                    this@WebsiteHistoryFragment.exitMode()
                }
            } else {
                getHistoryActivity()?.checkIncognitoThenRemove(item.url)
                getHistoryActivity()?.finish()
            }
        }
        // A long press starts edit mode with the pressed row selected only from normal mode. In
        // any other case it returns false, so the long click is not reported as handled.
        historyAdapter.setOnItemLongClickListener { _, _, position ->
            if (mode == 0 && !historyAdapter.isInEditMode()) {
                this@WebsiteHistoryFragment.enterEditMode()
                this@WebsiteHistoryFragment.selectItem(position)
                true
            } else {
                false
            }
        }
        historyAdapter.addOnItemChildClickListener(R.id.ivMore) { adapter, view, position ->
            val item = adapter.getItem(position) as? WebHistoryRecordBean
            item?.let { showPopupMenu(view, it) }
        }
    }

    private fun initClickListeners() {
        binding?.tvDelete?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                // Forwards to ivDelete, so both views share one delete handler and its
                // empty-selection guard.
                binding?.ivDelete?.performClick()
            }
        }

        binding?.ivDelete?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                if (!historyAdapter.isSelectionEmpty()) {
                    showDeleteConfirm(this@WebsiteHistoryFragment.historyAdapter.selectedItems)
                }
            }
        }
    }

    private fun createViewModel() = ViewModelProvider(this).get(BrowserHistoryViewModel::class.java)

    private fun createAdapterHelper() = QuickAdapterHelper.Builder(historyAdapter)
        .setTrailingLoadStateAdapter(bottomBar)
        .build()

    private fun createBottomBar() =
        OKLoadStateAdapter(true)

    private fun loadRecords() {
        // The observer is registered once per view in onFragmentViewCreated. Search edits and
        // sync events both lead here and only request a new query.
        viewModel.getHistory(searchKey)
    }

    /**
     * The confirmation dialog cannot be cancelled, and its checkbox appears only when more than
     * one record is being deleted. The dialog's callback ignores its argument and always deletes
     * the given records.
     */
    private fun showDeleteConfirm(beans: List<WebHistoryRecordBean>) {
        activity?.let { act ->
            val dialog = DeleteConfirmDialog(act,
                getStringSafe(LibR.string.delete_local_files_at_the_same_time),
                isCancelable = false,
                showCheckBox = beans.size > 1
            ) { _ ->
                viewModel.deleteHistory(beans, callBack =
                    { deletedResult ->
                        if (deletedResult) {
                            // Runs only on success. In edit mode it then returns to normal mode,
                            // and in search mode it also prunes the saved snapshot. Mode 0 needs
                            // neither step.
                            historyAdapter.removeItems(beans) {
                                when (mode) {
                                    1 -> exitMode()
                                    2 -> removeRecords(beans)
                                }
                                updateEmptyState()
                            }
                        }
                    })
            }
            dialog.show()
        }
    }

    /**
     * With rows present, only the data layout is visible. With no rows, normal mode shows the
     * empty layout, search mode shows the no-result layout, and edit mode shows neither. Toolbar
     * actions are enabled only while there are rows.
     */
    private fun updateEmptyState() {
        val hasData = historyAdapter.items.isNotEmpty()
        val isShowBar = hasData
        if (hasData) {
            binding?.hasDataLayout?.setVisible()
            binding?.emptyDataLayout?.setGone()
            binding?.llSearchNoResult?.setGone()
            binding?.syncActionView?.setGone()
        } else {
            binding?.hasDataLayout?.setGone()
            if (mode == 0) binding?.emptyDataLayout?.setVisible()
            else binding?.emptyDataLayout?.setGone()

            if (mode == 2) {
                binding?.llSearchNoResult?.setVisible()
            } else {
                binding?.llSearchNoResult?.setGone()
            }
        }
        this.binding?.llToolbar?.setActionEnable(isShowBar)
    }


    /**
     * Does nothing when no snapshot exists or it is empty. removeAll matches records with the
     * bean's equals.
     */
    private fun removeRecords(beans: List<WebHistoryRecordBean>) {
        val records = backupRecords
        if (!records.isNullOrEmpty()) {
            val list = records.toMutableList()
            list.removeAll(beans)
            backupRecords = list
        }
    }

    private fun updateButtonsEnabled() {
        binding?.ivDelete?.isEnabled = !historyAdapter.isSelectionEmpty()
        binding?.tvDelete?.isEnabled = !historyAdapter.isSelectionEmpty()
    }

    private fun getHistoryActivity(): HistoryActivity? {
        return activity as? HistoryActivity
    }

    private fun updateTitleBarCount() {
        // Pushes the count from the adapter and its all-selected state to the toolbar, and caches
        // that state in allSelected.
        val total = historyAdapter.getHistoryCount()
        allSelected = historyAdapter.isAllSelected()
        binding?.llToolbar?.updateSelection(total, allSelected)
    }

    private fun setMenuActionVisible(visible: Boolean) {
        binding?.menuActionView?.visibility = if (visible) View.VISIBLE else View.GONE
        // The list footer follows the action bar, so it is shown only in edit mode.
        bottomBar.setShowFooter(visible)
    }

    /**
     * Hides the host activity's bottom bar and shows the delete action bar. updateButtonsEnabled
     * then disables delete until a row is selected.
     */
    fun enterEditMode() {
        mode = 1
        binding?.llToolbar?.setStatus(mode)
        getHistoryActivity()?.setBottomBarVisible(false)
        historyAdapter.toggleEditMode(true)
        setMenuActionVisible(true)
        updateButtonsEnabled()
    }

    /**
     * Always returns to normal mode. With isReset, the pre-search rows and scroll position are put
     * back and the snapshot is cleared, so a later removeRecords does nothing.
     */
    fun exitMode(isReset: Boolean = false) {
        mode = 0
        getHistoryActivity()?.setBottomBarVisible(true)
        binding?.llToolbar?.setStatus(mode)
        if (isReset) {
            historyAdapter.submitList(backupRecords)
            binding?.recyclerView?.scrollToPosition(firstVisiblePosition)
            backupRecords = null
            firstVisiblePosition = 0
        }
        historyAdapter.toggleEditMode(false)
        setMenuActionVisible(false)
        updateButtonsEnabled()
    }

    fun enterSearchMode() {
        mode = 2
        // Keeps the adapter's current items list as the snapshot to restore when the search is
        // cancelled.
        this.backupRecords = historyAdapter.items
        // Falls back to 0 only when the layout manager is missing or not a LinearLayoutManager.
        this.firstVisiblePosition =
            (this.binding?.recyclerView?.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: 0

        binding?.llToolbar?.setStatus(mode)
        getHistoryActivity()?.setBottomBarVisible(false)
        this.historyAdapter.toggleEditMode(false)
        setMenuActionVisible(false)
    }

    fun clearAllSelection() {
        historyAdapter.clearSelection()
        updateButtonsEnabled()
        updateTitleBarCount()
    }

    fun selectAllItems() {
        historyAdapter.selectAll()
        updateButtonsEnabled()
        updateTitleBarCount()
    }

    private fun selectItem(position: Int) {
        historyAdapter.toggleItemSelection(position)
        updateButtonsEnabled()
        updateTitleBarCount()
    }

    /**
     * The sync bar is shown only when the user is not logged in and the bar has not been dismissed
     * through imgClose.
     */
    private fun onRecordsLoaded(records: List<WebHistoryRecordBean>?) {
        historyAdapter.submitList(records)
        if (!OkPreferences.isLogin() && AppGlobals.historySyncBarEnabled) {
            binding?.syncActionView?.setVisible()
        } else {
            binding?.syncActionView?.setGone()
        }
    }

    /**
     * Returns true when it consumes the back press. Edit mode simply exits, while search mode also
     * restores the saved list. Normal mode returns false, leaving the press to the caller.
     */
    fun onBackPressed(): Boolean {
        return when (mode) {
            1 -> { exitMode();true }
            2 -> { exitMode(true);true }
            else -> false
        }
    }

    fun showPopupMenu(view: View, bean: WebHistoryRecordBean) {
        // Closes a menu that is still showing before a new one is built for this row.
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow?.dismiss()
                popupWindow = null
            }
        }
        context?.let { ctx ->
            val popupWindowDatas = listOf(
                getString(LibR.string.open_in_new_tab),
                getString(LibR.string.openinbackgroundtab),
                getString(LibR.string.share),
                getString(LibR.string.copy_link),
                getString(LibR.string.delete)
            ).map { SimpleListPopup.ListItem(it) }

            // The callback receives the chosen label, and it is matched against the same resource
            // strings used to build the list.
            popupWindow = SimpleListPopup(ctx, popupWindowDatas) {
                when (it) {
                    getString(LibR.string.open_in_new_tab) -> {
                        // Records the url and title with the host activity and then closes it.
                        getHistoryActivity()?.recordHistoryUrl(bean.url, bean.title)
                        getHistoryActivity()?.finish()
                    }

                    getString(LibR.string.openinbackgroundtab) -> {
                        // Passes the url and title to the host activity without closing it, unlike
                        // open_in_new_tab.
                        getHistoryActivity()?.checkIncognitoThenAdd(bean.url,  bean.title)
                    }

                    getString(LibR.string.share) -> {
                        ShareUtils.shareUrl(requireActivity(), bean.url)
                    }

                    getString(LibR.string.copy_link) -> {
                        ClipboardUtils.copyText(bean.url)
                        ToastHelper.showShort(getString(LibR.string.copy_suc))
                    }
                    getString(LibR.string.delete) -> {
                        // Deletes a single record with no confirmation dialog, then follows the
                        // same success path as showDeleteConfirm.
                        val list = listOf(bean)
                        viewModel.deleteHistory(list, callBack =
                            {  deletedResult ->
                                if (deletedResult) {
                                    historyAdapter.removeItems(list) {
                                        when (mode) {
                                            1 -> exitMode()
                                            2 -> removeRecords(list)
                                        }
                                        updateEmptyState()
                                    }
                                }
                            })
                    }
                    else -> {}
                }
            }
            popupWindow?.showPopupWindow(view)
        }
    }

    /**
     * Delivered on the main thread, so it can touch the view directly. binding may be null here,
     * and the safe calls then skip the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        binding?.syncActionView?.setGone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncRemoteHistorySuccessEvent(event: NetEventsSink) {
        loadRecords()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    companion object {
        fun newInstance(): WebsiteHistoryFragment {
            return WebsiteHistoryFragment()
        }
    }
}
