/*
 * Shows the user's shared items as a paged list, with a select mode for cancelling shares or
 * copying one share link. loadData asks the ViewModel for the first page, and each result reaches
 * onListLoaded as an (isRefresh, response) pair. That pair either replaces or extends the
 * adapter's list, and once the adapter has taken the list, the trailing footer state is recomputed
 * from totalCount against itemCount. totalCount is shared state: it is read both by the paging
 * gate in pageState and by refreshSelectionUi. enterEditMode and exitSelectMode swap the toolbars
 * and footer, and updateSelectedCount refreshes the labels and buttons after each selection
 * change.
 */
package com.quatelin.my.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import event.RefreshMySharingEvent
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libhttp.bean.MyShareList
import com.quatelin.libhttp.bean.ShareData
import com.quatelin.libhttp.bean.ShareUrlBean
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import com.quatelin.my.viewmodel.MySharingViewModel
import com.quatelin.libhttp.util.UnixTimeUtil
import app.binding4.ActivityMySharingBinding
import app.mode.showTitleDialog
import sharing.ShareChangeEvent
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextColorRes
import app.common.ext.setVisible
import kotlin.Pair
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ShareHelper
import app.share.SharingAdapter
import app.common.ToastHelper

/**
 * 我的共享页面
 *
 * 功能：
 * - 显示当前用户的共享文件列表
 * - 支持下拉刷新、上拉加载更多
 * - 支持编辑模式批量选择（取消共享、复制链接）
 *
 * 数据流向：
 * 1. initView：初始化 ViewBinding、设置 RecyclerView/下拉刷新
 * 2. handleIntent：接收 fileId/fileStatus 交给 ViewModel
 * 3. observeViewModel：监听 ViewModel 的列表结果与错误状态
 * 4. loadData：调用 ViewModel 加载共享列表，isRefresh=true 时先显示加载状态
 * 5. 取消共享：确认后由 ViewModel 执行，完成后刷新列表并退出编辑模式
 * 6. onListLoaded：提交分页数据、更新统计信息，最后统一调用 dismissLoading
 *
 * 架构说明：
 * - MVVM：Activity 负责 UI 绑定与事件分发，数据逻辑由 ViewModel 处理
 * - 列表加载由 MySharingViewModel#refresh() 驱动
 */
class MySharingActivity :
    BaseParseActivity<ActivityMySharingBinding>(ActivityMySharingBinding::inflate) {

    /** 懒加载的 ViewModel */
    val viewModel by lazy { ViewModelProvider(this)[MySharingViewModel::class.java] }


    /** 总数（用于判断是否需要继续加载更多） */
    var totalCount = 0

    //列表适配器
    val shareAdapter by lazy {
        // The adapter reports a selected count on its own selection changes, and
        // updateSelectedCount turns that number into the header text and action button states.
        SharingAdapter { updateSelectedCount(it) }
    }

    // 加载更多状态
    private val pageState: OKLoadStateAdapter by lazy {
        // Trailing footer that drives paging: a failed page retries through reload, a visible
        // footer requests the next page, and isAllowLoading gates both.
        OKLoadStateAdapter(true).apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onFailRetry() {
                    //重试
                    viewModel.reload()
                }

                override fun onLoad() {
                    //下一页
                    viewModel.loadNextPage()
                }

                override fun isAllowLoading(): Boolean {
                    // Further pages load only while the refresh layout is not refreshing and the
                    // server total exceeds the rows already shown. With total 25 and 20 rows,
                    // another page is requested.
                    return !binding.swipeRefreshLayout.isRefreshing && totalCount > shareAdapter.itemCount
                }

            })
        }
    }

    /** 带加载更多的列表辅助器 */
    private val loadMoreAdapter by lazy {
        // The helper's combined adapter is the one attached to the RecyclerView, so every
        // trailingLoadState set through loadMoreAdapter shows up in the footer below
        // shareAdapter's rows.
        QuickAdapterHelper.Builder(shareAdapter).setTrailingLoadStateAdapter(pageState)
            .build()
    }

    // ----------------------------- 生命周期 --------------------------------

    override fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        // Both values fall back to -1 when the starting intent lacks the extra.
        viewModel.fileId = intent.getIntExtra("fileId", -1)
        viewModel.statusFilter = intent.getIntExtra("fileStatus", -1)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.run {
            //返回
            ivBack?.let { ClickUtils.applySingleDebouncing(it, 500L) { finish() } }
            //刷新控件设置主色调
            swipeRefreshLayout.setColorSchemeResources(R.color.main_color)
            //默认禁止点击
            ivMenuView.isEnabled = false
            //进入编辑态
            ivMenuView?.let { ClickUtils.applySingleDebouncing(it, 500L) { enterEditMode() } }
            //取消编辑态
            tvCancel?.let { ClickUtils.applySingleDebouncing(it, 500L) { exitSelectMode() } }
            //点击全选
            tvSelectAll?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    // Acts as a toggle: if any row is unselected, everything gets selected; if all
                    // rows are already selected, everything is cleared.
                    if (!shareAdapter.checkAllSelected()) {
                        shareAdapter.selectAll()
                    } else {
                        shareAdapter.deselectAll()
                    }
                }
            }
            // 有文件筛选时显示提示与分割线
            if (viewModel.hasFileFilter()) {
                tvTip.setVisible()
                divider.setVisible()
            }
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = loadMoreAdapter.adapter
            // With no item animator, selection toggles and appended pages redraw rows in place
            // without change animations.
            recyclerView.itemAnimator = null
            // 点击取消共享
            tvCancelSharing?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    // The dialog reports the user's choice as an Int to ShareDialogAction, which
                    // only acts on the value 1.
                    showTitleDialog(
                        this@MySharingActivity,
                        title = getStringSafe(R.string.cancel_sharing),
                        content = getStringSafe(R.string.cancel_sharing_tip),
                        submitText = getStringSafe(R.string.continue_single),
                        dismiss = true,
                        customCallBack = ShareDialogAction()
                    )
                }
            }
            //复制链接
            tvCopyLink?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    // Only the first selected item is used; a tap with nothing selected returns
                    // without copying.
                    val item = shareAdapter.getSelectedItems().firstOrNull() ?: return@applySingleDebouncing
                    val clipText = ShareHelper.buildShareText(
                        ShareUrlBean(
                            item.shareUrl.toString(),
                            item.extractCode.toString()
                        ),
                        formatShareName(item),
                        item.shareType == 1
                    )
                    ClipboardUtils.copyText(clipText)
                    ToastHelper.showShort(getStringSafe(R.string.copy_suc))
                    // A successful copy also closes select mode and clears the selection.
                    exitSelectMode()
                }
            }

            //下拉刷新监听
            swipeRefreshLayout.setOnRefreshListener { loadData() }
            //重试
            btnRetry?.let {
                // Retry switches to the loading view (state 1) before reloading.
                ClickUtils.applySingleDebouncing(it, 500L) { loadData(true) }
            }
        }
        //列表点击
        shareAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            item?.let {
                // In select mode a tap toggles that row and recounts; outside select mode the same
                // tap opens the detail screen for the item.
                if (shareAdapter.isSelectionMode()) {
                    if (shareAdapter.isSelected(item)) {
                        shareAdapter.deselectItem(position, item)
                    } else {
                        shareAdapter.selectItem(position, item)
                    }
                    updateSelectedCount(shareAdapter.getSelectedCount())
                } else {
                    MySharingDetailActivity.start(this@MySharingActivity, item)
                }
            }
        }

        observeViewModel()
        loadData(true)
        //长按列表
        shareAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (!shareAdapter.isSelectionMode()) {
                // A long press outside select mode enters it with the pressed row preselected;
                // returning true consumes the event.
                enterEditMode(adapter.getItem(position))
            }
            true
        }
    }

    override fun initImmersionBar() {
        //初始化沉浸式
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.color_F6F7F9)
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
            init()
        }
    }

    override fun isEventBusEnabled(): Boolean = true
    // ----------------------------- 业务方法 -------------------------------

    override fun onBackPressed() {
        // Back first leaves select mode; only when no selection mode is active does it close the
        // screen.
        if (shareAdapter.isSelectionMode()) exitSelectMode() else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.fileId
        // The event carries the file id and whether any share of it is left, so the file list can
        // update its sharing state.
        EventBus.getDefault().post(
            ShareChangeEvent(
                viewModel.fileId,
                !shareAdapter.currentList.isEmpty()
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMySharingEvent(event: RefreshMySharingEvent) {
        loadData()
    }
    /**
     * 加载（刷新）列表数据
     *
     * @param isRefresh true 时先切换为加载中状态
     */
    private fun loadData(isRefresh: Boolean = false) {
        // State 1 hides the list and shows tvNetFail without the retry button.
        if (isRefresh) setViewState(1)
        // The footer shows loading while the first page is requested.
        loadMoreAdapter.trailingLoadState = LoadState.Loading
        viewModel.refreshFirstPage()
    }

    // ----------------------------- 数据绑定 -------------------------------

    private fun observeViewModel() {
        // The LiveData pair carries whether this was a first-page load and the response, null on
        // failure.
        viewModel.shareListLiveData.observe(this) { onListLoaded(it) }
        viewModel.hasMoreLiveData.observe(this) {
            setViewState(3)
        }
    }

    /** 处理列表结果 */
    private fun onListLoaded(result: Pair<Boolean, MyShareList?>) {
        val (isRefresh, response) = result
        if (null != response) {
            // totalCount is stored before submitList so the submit callbacks and the paging gate
            // compare against the new total.
            totalCount = response.page.total
            // 判断是否为刷新并更新 UI
            if (isRefresh) {
                // 有数据显示数据，无数据显示空视图
                if (response.list.isEmpty()) {
                    binding.ltEmpty.setVisible()
                    binding.ivMenuView.isEnabled = false
                } else {
                    binding.ltEmpty.setGone()
                    binding.ivMenuView.isEnabled = true
                }
                // submitList replaces the rows; its callback runs only after the adapter has
                // applied the new list.
                shareAdapter.submitList(response.list) {
                    onListSubmitted()
                }
            } else {
                // Later pages are appended to the rows shown, then the selection count and "select
                // all" label are recomputed so they cover the new rows.
                shareAdapter.submitList(shareAdapter.currentList + response.list) {
                    refreshSelectionState()
                }
            }
        } else {
            // A failed later page puts the footer into an error state, whose retry goes through
            // onFailRetry; a failed refresh shows the error view with its retry button (state 3).
            if (!isRefresh) loadMoreAdapter.trailingLoadState = LoadState.Error(Throwable("error")) else setViewState(
                3
            )
        }
        // Reached on both success and failure, so any loading indicator is dismissed whatever the
        // outcome.
        dismissLoading()
    }

    /** 列表提交完成后的回调 */
    private fun onListSubmitted() {
        // The list jumps back to the top only while the refresh layout is refreshing.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.recyclerView.scrollToPosition(0)
        }
        // State 4 hides the error view and shows the list and menu button.
        setViewState(4)
        refreshSelectionUi()
    }

    /**
     * Used after a page is appended: the footer state comes from the grown item count, then the
     * labels and buttons are recounted.
     */
    private fun refreshSelectionState() {
        refreshSelectionUi()
        updateSelectedCount(shareAdapter.getSelectedCount())
    }
    // ----------------------------- 视图状态 -------------------------------

    /** 切换页面状态（加载 / 无网络 / 正常）*/
    private fun setViewState(state: Int) {
        // The refresh spinner stops for every state. State 4 shows content, 3 shows the error text
        // with retry, and 1 shows the loading text; any other value only hides the list and shows
        // the error container.
        binding.swipeRefreshLayout.isRefreshing = false
        if (state == 4) {
            binding.llNotNetWork.setGone()
            binding.ivMenuView.setVisible()
            binding.swipeRefreshLayout.setVisible()
        } else {
            binding.swipeRefreshLayout.setInvisible()
            binding.llNotNetWork.setVisible()
            binding.ivMenuView.setGone()
            when (state) {
                3 -> {
                    binding.tvNetFail.setGone()
                    binding.tvNetFailTip.setVisible()
                    binding.btnRetry.setVisible()
                }

                1 -> {
                    binding.tvNetFail.setVisible()
                    binding.tvNetFailTip.setGone()
                    binding.btnRetry.setGone()
                }

            }
        }
    }
    // ----------------------------- 编辑模式 -------------------------------
    /** 进入编辑模式 */
    fun enterEditMode(item: ShareData? = null) {
        // Swaps the normal toolbar for the edit header and bottom action bar and selects the given
        // item, or nothing when it is null.
        binding.clTopEdit.setVisible()
        binding.menuActionView.setVisible()
        binding.llToolbar.setGone()
        shareAdapter.setSingleSelection(item)
        // The count is 1 with a preselected item and 0 without one, which disables both action
        // buttons.
        updateSelectedCount(if (null != item) 1 else 0)
        pageState.setShowFooter(true)
    }

    /** 退出选择模式 */
    fun exitSelectMode() {
        binding.llToolbar.setVisible()
        binding.clTopEdit.setGone()
        binding.menuActionView.setGone()
        // Clearing the selection here means every exit path, including back and a finished cancel,
        // leaves no stale selection.
        shareAdapter.clearSelection()
        pageState.setShowFooter(false)
    }

    /**
     * Only the first selected item is checked; status 3 or 4 keeps the copy-link button disabled,
     * and an empty selection returns false.
     */
    fun isSelectedInvalid(): Boolean {
        val item = shareAdapter.getSelectedItems().firstOrNull() ?: return false
        return item.status == 3 || item.status == 4
    }

    /**
     * A share with originFileNum 1 shows its bare name; any other count formats the name into the
     * and_other_files string.
     */
    fun formatShareName(data: ShareData): String {
        return if (data.originFileNum == 1) data.shareName.toString() else getStringSafe(
            R.string.and_other_files,
            data.shareName.toString()
        )
    }

    /**
     * Sets the top compound drawable, text color and enabled flag together, so an action button's
     * look always matches whether it can be tapped.
     */
    fun updateActionButton(
        tv: TextView,
        isEnabled: Boolean,
        enabledIcon: Int,
        disabledIcon: Int
    ) {
        tv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (isEnabled) enabledIcon else disabledIcon,
            0,
            0
        )
        tv.setTextColorRes(if (isEnabled) R.color.main_text_color else R.color.color_ffc1c8ce)
        tv.isEnabled = isEnabled
    }

    // ----------------------------- 交互回调 -------------------------------

    /** 列表提交后更新加载更多状态 */
    fun refreshSelectionUi() {
        // With total 25 and 20 rows, canLoadMore is true and NotLoading(false) keeps paging open;
        // with total 20 and 20 rows, NotLoading(true) marks the end of pages.
        val canLoadMore = totalCount > shareAdapter.itemCount
        loadMoreAdapter.trailingLoadState = LoadState.NotLoading(!canLoadMore)
    }
    /**
     * Counts of 0 or 1 use the singular string and 2 or more the plural. Cancel is enabled for any
     * selection, while copy link needs exactly one selected item that isSelectedInvalid does not
     * reject.
     */
    fun updateSelectedCount(count: Int) {
        binding.tvItems.text =
            if (count <= 1) getStringSafe(R.string.item_select_count, count)
            else getStringSafe(R.string.items_select_count, count)
        binding.tvSelectAll.text =
            if (shareAdapter.checkAllSelected()) getStringSafe(R.string.deselect_all)
            else getStringSafe(R.string.select_all)

        updateActionButton(
            binding.tvCancelSharing,
            count != 0,
            R.drawable.icon_files_edit_cancel_sharing,
            R.drawable.icon_files_edit_cancel_sharing_disable
        )
        updateActionButton(
            binding.tvCopyLink,
            count == 1 && !isSelectedInvalid(),
            R.drawable.icon_files_edit_copy_link,
            R.drawable.icon_files_edit_copy_link_disabled
        )
    }

    /**
     * 取消共享对话框的回调处理
     *
     * 回调值为 1 时，遍历当前选中项，拼装 (shareUrl, 参数) 调用 cancelShare
     */
    private inner class ShareDialogAction : (Int) -> Unit {
        /**
         * Collects the ids of all selected items and, for each one, a pair of its share URL (empty
         * string when null) and the current Unix time as text, then passes ShareDialogConfirm to
         * run once cancelling completes.
         */
        override fun invoke(action: Int) {
            if (action == 1) {
                val selectedList = shareAdapter.getSelectedItems()
                val shareIds = selectedList.map { it.id }
                // A single timestamp is read once and shared by every pair in the batch.
                val shareExpire = UnixTimeUtil.getUnixTime()
                val shareParams = selectedList.map {
                    Pair(it.shareUrl ?: "", shareExpire.toString())
                }
                viewModel.cancelSharing(shareIds, shareParams, ShareDialogConfirm())
            }
        }

        /**
         * After cancelling, the first page reloads without the loading view and select mode
         * closes.
         */
        private inner class ShareDialogConfirm : () -> Unit {
            override fun invoke() {
                loadData()
                exitSelectMode()
            }
        }
    }
}
