/*
 * Shows the list of unfinished downloads in a DownloadAdapter that is fed by three LiveData
 * streams from a DownloadModel shared at activity scope. A full-list stream replaces the rows,
 * sorted by download time. Two single-task streams remove, patch or prepend rows, matched by
 * taskId. mManagementStatus (0 normal, 1 choosing, 2 every row chosen) decides whether the
 * top-right icon opens a More menu or a batch delete, and updateSelectionUi, updateTitleStyle,
 * updateTopIconStatus and reductionTitle keep the icons and title in step with it. Network changes
 * pause or restart all tasks, and returning to view reloads through refreshOnShow; when statusType
 * is 1 the fragment also reports selection and icon state to a hosting DownLoadActivity.
 */
package com.fs.xdm.download.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fs.base_lib.base.BaseFragment
import app.preference.AppSettings
import com.fs.base_lib.utils.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.utils.ext.setClick
import com.quatelin.libbase.common.setStoragePermissionClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.controler.bean.DownloadStatus
import com.fs.libapplovin.ApplovinUtils
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.net.networkManager.NetWorkMonitorManager
import com.fs.net.networkManager.NetWorkState
import com.fs.room.entry.XdmDownLoadBean
import com.fs.widget.adpter.LabelDecoration
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.widget.pop.ListPop
import com.fs.xdm.BuildConfig
import com.fs.xdm.R
import com.fs.xdm.browser.sniffing.DownTaskSheetListener
import com.fs.xdm.browser.sniffing.UrlParseController
import com.fs.xdm.databinding.FragmentDownloadingBinding
import com.fs.xdm.download.DownloadModel
import com.fs.xdm.download.DownloadModelFactory
import com.fs.xdm.download.adapter.DownloadAdapter
import com.fennevik.browser.ui.activity.MainActivity
import com.fs.xdm.utils.floatview.FloatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements DownTaskSheetListener so it can pass itself to UrlParseController when opening the
 * create-task sheet.
 */
class DownloadingFragment() : BaseFragment(), DownTaskSheetListener {
    /**
     * Set in initViewBinding; every UI access uses safe calls, so calls made before inflation do
     * nothing.
     */
    var viewBind: FragmentDownloadingBinding? = null
    /**
     * Resolved through the hosting activity and DownloadModelFactory.instance, so fragments in the
     * same activity share one model. The lazy value is computed once, on first access, so it keeps
     * whatever activity was attached at that moment.
     */
    val viewModel: DownloadModel? by lazy {
        this.activity?.let {
            ViewModelProvider(
                it,
                DownloadModelFactory.instance
            ).get(
                DownloadModel::class.java
            )
        }
    }
    private var listPop: ListPop? = null
    private lateinit var popItemCache: ArrayList<ListPop.Companion.PopItem>
    /**
     * Selection state: 0 is normal, 1 is choose mode with not every row chosen, 2 is every row
     * chosen. It is written by the long click, downloadingFileManagementClick, updateSelectionUi,
     * updateTopIconStatus and reductionTitle.
     */
    var mManagementStatus = 0

    /**
     * Holds the More drop-down currently shown, so its item actions can dismiss it and a repeated
     * tap can replace it.
     */
    private var morePop: ListPop? = null
    /**
     * Filled in initView with the pause-all and resume-all entries that the More drop-down shows.
     */
    private lateinit var mPopList: ArrayList<ListPop.Companion.PopItem>
    /**
     * Raised in onStop and cleared in refreshOnShow, which forces a reload the next time the list
     * is shown.
     */
    private var needRefresh = false
    val mAdapter: DownloadAdapter by lazy {
        DownloadAdapter()
    }
    private var floatUtils: FloatUtils? = null
    private var urlParseController: UrlParseController? = null
    /**
     * Created on first access with the activity attached at that moment.
     */
    val deleteDownloadBottomSheet: DeleteDownloadBottomSheet by lazy {
        DeleteDownloadBottomSheet(
            activity
        )
    }
    /**
     * Both values are read from arguments in onCreate; statusType 1 means a DownLoadActivity host
     * receives icon and selection updates.
     */
    private var statusType = 0
    private var taskNumber = 0
    /**
     * Always returns false, so a back press is never reported as handled here.
     */
    fun goBack(): Boolean {
        return false
    }

    /**
     * Sets up the list, registers the model observers, builds the More menu items, wires the click
     * handlers and only then calls refLoading.
     */
    override fun initView() {
        // In APP_MODE_TYPE 1 a FloatUtils view is placed over the content, and the second lambda
        // passed to updateView opens the create-download sheet.
        if (BuildConfig.APP_MODE_TYPE == 1) {
            floatUtils = viewBind?.flDownloadingContent?.let { FloatUtils(it) }
            floatUtils?.viewShow()
            floatUtils?.updateView({ true }) {
                activity?.let { activity ->
                    showCreateDownTaskSheet(activity)
                }
            }
        }
        // With statusType 1 the normal title bar is hidden.
        if (statusType == 1) {
            viewBind?.layoutTitleNormal?.let { it.showViewFix(View.GONE) }
        }
        DiskSpaceUtils.refEnough(true)
        //初始化顶部图片样式
        updateTitleStyle()
        activity?.let {
            viewBind?.recycler?.addItemDecoration(
                LabelDecoration()
            )
            viewBind?.recycler?.layoutManager = LinearLayoutManager(it)
            // taskNumber comes from the caller's arguments; when it is zero or less the empty view
            // is installed before any data arrives.
            if (taskNumber <= 0) {
                showEmptyView()
            }
        }
        viewBind?.recycler?.adapter = mAdapter
        // Full list: a sorted copy is submitted. In choose mode the selection is refreshed against
        // the new rows and the title and icons are recomputed. The empty view is installed if none
        // exists yet.
        viewModel?.loadingLD?.observe(this) {
            submitSortedList(it.toMutableList())
            updateTopIconStatus()
            if (mAdapter.chooseModel) {
                mAdapter.changeChooseItem()
                updateSelectionUi()
            }
            if (mAdapter.emptyView == null)
                showEmptyView()
        }
        // Single-task update, matched by taskId.
        viewModel?.loadingSingLD?.observe(this) { loadRes ->
            val index =
                mAdapter.items.indexOfFirst { it.taskId == loadRes?.taskId }
            if (index >= 0) {
                // A known task reaching state 1 or 7 loses its row. Rebinding from that index
                // onward refreshes the rows that shifted up; for example, removing index 2 from 5
                // rows rebinds from position 2.
                if (loadRes.downloadState == 1 || loadRes.downloadState == 7) {
                    mAdapter.removeAt(index)
                    mAdapter.notifyItemRangeChanged(index, mAdapter.items.size)
                    if (mAdapter.chooseModel) {
                        mAdapter.changeChooseItem()
                        updateSelectionUi()
                    }
                    updateTopIconStatus()
                } else {
                    // Besides patching the row, a full reload is requested while
                    // DiskSpaceUtils.isEnough() is false.
                    if (!DiskSpaceUtils.isEnough()) {
                        viewModel?.refLoading()
                    }
                    // Passing the bean as payload lets the adapter do a partial rebind of that
                    // row.
                    mAdapter.notifyItemChanged(index, loadRes)
                }
            } else {
                // An unknown task is prepended unless its state is 1 or 7. Top icons are refreshed
                // only when it becomes the sole row, which is the change from empty to non-empty.
                if (loadRes.downloadState != 1 && loadRes.downloadState != 7) {
                    mAdapter.add(0, loadRes)
                    if (mAdapter.items.size == 1) {
                        updateTopIconStatus()
                    }
                }
            }
        }
        // Same as the single-task stream, except that it never removes rows and prepends any
        // unknown task whatever its state.
        viewModel?.loadingRunningLD?.observe(this) { loadRes ->
            val index =
                mAdapter.items.indexOfFirst { it.taskId == loadRes?.taskId }
            if (index >= 0) {
                if (!DiskSpaceUtils.isEnough()) {
                    viewModel?.refLoading()
                }
                mAdapter.notifyItemChanged(index, loadRes)
            } else {
                mAdapter.add(0, loadRes)
                if (mAdapter.items.size == 1) {
                    updateTopIconStatus()
                }
            }
        }
        // 不需要动画
        (viewBind?.recycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // A long press enters choose mode only from state 0, with the pressed row as the first
        // choice. Returning true consumes the press, so no click follows it.
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (mManagementStatus == 0) {
                mManagementStatus = 1
                mAdapter.chooseModel = true
                viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
                viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
                updateTitleStyle()
                // The "0" title is temporary; updateSelectionUi replaces it with the real count
                // right after.
                viewBind?.tvDownloadingTitle.textFix(String.format(getString(R.string.itemchoosenum), "0"))
                mAdapter.addChooseItem(position)
                updateSelectionUi()
            }
            true
        }
        // The click runs only when ClickUtils.isFastClick() returns true. In choose mode the
        // position goes to addChooseItem; otherwise storage permission is requested and the row is
        // rebound once it is granted.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick()) {
                if (mAdapter.chooseModel) {
                    mAdapter.addChooseItem(position)
                    updateSelectionUi()
                } else {
                    try {
                        PermissionUtils.permission("STORAGE")
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    adapter.notifyItemChanged(position)
                                }

                                override fun onDenied() {
                                }
                            })
                            .request()


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // The row's ivOpBtn requests the same storage permission and rebinds that row when it is
        // granted.
        mAdapter.addOnItemChildClickListener(R.id.ivOpBtn) { adapter, view, position ->
            PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    mAdapter.notifyItemChanged(position)
                }

                override fun onDenied() {
                }
            }).request()
        }
        viewModel?.refLoading()
        // Pause all runs only when refEnough(false) returns true, and passes 0 where the network
        // handler passes 1. Resume all always runs, and clears the disk-space flag only when
        // refEnough(false) is true. Both rebind every row and close the drop-down.
        this.mPopList = ArrayList<ListPop.Companion.PopItem>().apply {
            add(ListPop.Companion.PopItem().apply {
                title = getString(R.string.pauseall)
                ic = 0
                action = { v: View? ->
                    if (DiskSpaceUtils.refEnough(false)) {
                        DiskSpaceUtils.clearEnough()
                        viewModel?.pauseAllTask(0) { mAdapter.notifyDataSetChanged() }
                    }
                    morePop?.dismiss()
                }
            })
            add(ListPop.Companion.PopItem().apply {
                title = getString(R.string.resumeall)
                ic = 0
                action = { v: View? ->
                    if (DiskSpaceUtils.refEnough(false)) {
                        DiskSpaceUtils.clearEnough()
                    }
                    viewModel?.resumeAllTask { mAdapter.notifyDataSetChanged() }
                    morePop?.dismiss()
                }
            })

        }
        viewBind?.ivDownloadingMoreOrDelete.setStoragePermissionClick() {
            downloadingMoreOrDeleteClick(it)
        }
        viewBind?.ivDownloadingFileManagement.setStoragePermissionClick() {
            downloadingFileManagementClick()
        }
        // Tapping the title leaves choose mode; in state 0 reductionTitle does nothing.
        viewBind?.tvDownloadingTitle.setClick() {
            reductionTitle()
        }
        // Shows the offline banner if the monitor already reports NONE when the view is built;
        // states are compared by enum name.
        if (NetWorkMonitorManager.getInstance().netWorkState.name == NetWorkState.NONE.name) {
            viewBind?.tvNoneNetwork?.let { it.showViewFix(View.VISIBLE) }
        }
    }

    /**
     * Cycles the selection state. 0 enters choose mode with nothing chosen, 1 chooses every row,
     * and 2 clears all choices back to state 1. For example, in state 1 with 3 rows, a tap calls
     * chooseAll, and updateSelectionUi sees 3 of 3 and sets state 2.
     */
    fun downloadingFileManagementClick() {
        if (mManagementStatus == 0) {
            mManagementStatus = 1
            mAdapter.chooseModel = true
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
            updateTitleStyle()
            viewBind?.tvDownloadingTitle.textFix(String.format(getString(R.string.itemchoosenum), "0"))
        } else if (mManagementStatus == 1) {
            mManagementStatus = 2
            mAdapter.chooseAll()
            updateSelectionUi()
        } else if (mManagementStatus == 2) {
            mManagementStatus = 1
            mAdapter.cancelAllChoose()
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
            updateTitleStyle()
            viewBind?.tvDownloadingTitle.textFix(String.format(getString(R.string.itemchoosenum), "0"))
        }
    }

    /**
     * In state 0 it opens the More drop-down, dismissing any open one first. In choose mode it
     * opens the batch delete sheet, but only when at least one row is chosen; with none chosen the
     * tap does nothing.
     */
    fun downloadingMoreOrDeleteClick(view: View?) {
        view?.let {
            if (mManagementStatus == 0) {
                // 处理More按钮的逻辑
                if (morePop?.isShowIng() == true) {
                    morePop?.dismiss()
                    morePop = null
                }
                activity?.let {
                    morePop = ListPop(it).apply {
                        showAsDropDown(
                            view,
                            mPopList,
                            30,
                            -30
                        )
                    }
                }
            } else if (mAdapter.mChooseList.size > 0) {
                // The count is capped for display, so 120 chosen shows as "99+". A single choice
                // uses the singular title string.
                val mSize =
                    if (mAdapter.mChooseList.size > 99) "99+" else mAdapter.mChooseList.size.toString()
                deleteDownloadBottomSheet.showDelete(
                    String.format(
                        getString(
                            if (mAdapter.mChooseList.size == 1) R.string.delete_title_one_batch else R.string.delete_title_batch
                        ), mSize
                    ),
                    getString(R.string.delete_content_batch),
                    R.string.delete,
                    {
                        try {
                            // On confirm, the chosen list is passed to downloadDelete, and its
                            // callback returns the title and icons to state 0.
                            viewModel?.downloadDelete(
                                mAdapter.mChooseList
                            ) { reductionTitle() }


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    })

            }

        }
    }

    /**
     * 更新ui状态
     */
    fun updateSelectionUi() {
        // Derives the state from counts instead of trusting the caller. Chosen equal to all rows
        // gives state 2 with the unselect-all icon; anything else gives 1. With zero rows and zero
        // chosen the counts are equal, so the result is 2.
        if (mAdapter.mChooseList.size > 0) {
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete)
        } else {
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
        }
        mManagementStatus = if (mAdapter.mChooseList.size == mAdapter.items.size) {
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_unseletedall)
            2
        } else {
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
            1
        }
        // For example, 150 chosen displays "99+". The title uses itemchoosenum2 for two or more
        // choices and itemchoosenum for zero or one.
        val mSize = if (mAdapter.mChooseList.size > 99) "99+"
        else mAdapter.mChooseList.size.toString()
        //刷新标题选中数量
        if (mAdapter.mChooseList.size >= 2) {
            viewBind?.tvDownloadingTitle.textFix(
                String.format(
                    getString(R.string.itemchoosenum2),
                    mSize
                )
            )
        } else {
            viewBind?.tvDownloadingTitle.textFix(
                String.format(
                    getString(R.string.itemchoosenum),
                    mSize
                )
            )
        }
        // With statusType 1 the host is cast to DownLoadActivity and given the chosen and total
        // counts.
        if (statusType == 1) {
            activity?.let {
                (it as DownLoadActivity).changeDeleteIcon(
                    mAdapter.mChooseList.size,
                    mAdapter.items.size
                )
            }
        }
    }

    /**
     * 判断是否需要显示评价Dialog
     */
    fun showRateDialogIfNeeded() {
        // Asks MainActivity for the rate popup only when some row is in STATE_RUNNING and
        // AppSettings.isShowRateDialog is false.
        activity?.let {
            if (it is MainActivity) {
                val ariaDown = mAdapter.items.filter { ariaDownLoadBean ->
                    ariaDownLoadBean.downloadState == (DownloadStatus.STATE_RUNNING)
                }
                if (ariaDown.isNotEmpty() && !AppSettings.isShowRateDialog) it.showRatePopup()
            }
        }
    }

    override fun initViewBinding(container: ViewGroup?): View? {
        // Inflated without attaching to the container; the fragment base adds the returned root.
        viewBind = FragmentDownloadingBinding.inflate(layoutInflater, container, false)
        return viewBind?.root
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Runs whenever the fragment becomes visible. If DiskSpaceUtils.getEnough() is non-empty, its
     * flag is reset and every row rebound. It reloads when needRefresh is set or the list is
     * empty, then clears the flag and checks the rate dialog.
     */
    fun refreshOnShow() {
        if (DiskSpaceUtils.getEnough().size > 0) {
            DiskSpaceUtils.refEnough(true)
            mAdapter.notifyDataSetChanged();
        }
        if (needRefresh || mAdapter.items.isEmpty()) {
            viewModel?.refLoading()
            needRefresh = false
        }
        showRateDialogIfNeeded()
    }

    /**
     * 更新顶部右边垃圾桶和数量
     */
    fun updateTopIconStatus() {
        // With rows present, both top icons are enabled. With none, they are disabled and the
        // state is forced back to 0 with default icons and title, so choose mode cannot persist
        // over an empty list. With statusType 1 the host is told whether rows exist.
        LogUtils.eTag("changeTopIconStatus", mAdapter.items.size)
        if (mAdapter.items.isNotEmpty()) {
            viewBind?.ivDownloadingFileManagement?.isEnabled = true
            viewBind?.ivDownloadingMoreOrDelete?.isEnabled = true
        } else {
            viewBind?.ivDownloadingFileManagement?.isEnabled = false
            viewBind?.ivDownloadingMoreOrDelete?.isEnabled = false
            mManagementStatus = 0
            mAdapter.chooseModel = false
            //刷新图标样式
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.bg_file_management_enable)
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.bg_dpwmlading_top_more_enable)
            updateTitleStyle()
            //刷新标题
            viewBind?.tvDownloadingTitle.textFix(R.string.downloading)
        }
        if (statusType == 1) {
            activity?.let {
                (it as DownLoadActivity).downloadingInitTopIconStatus(mAdapter.items.isNotEmpty())
            }
        }
    }

    /**
     * Resolving viewModel here triggers loadDownLoadTask(true) before the arguments are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.loadDownLoadTask(true)
        arguments?.let {
            statusType = it.getInt("statusType", 0)
            taskNumber = it.getInt("taskNumber", 0)
        }
    }

    //<editor-fold desc="生命周期">
    override fun onDestroy() {
        // Releases the native ad, closes the delete sheet, unregisters the network monitor
        // registration made in onStart and destroys the float view.
        ApplovinUtils.instance.onDestroyNative()
        super.onDestroy()
        deleteDownloadBottomSheet?.dismiss()
        NetWorkMonitorManager.getInstance().unregister(this@DownloadingFragment)
        floatUtils?.destroy()
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Checks isVisible rather than the hidden flag, so refreshOnShow runs only when the
        // fragment is actually on screen.
        if (isVisible) {
            refreshOnShow()
        }
    }

    /**
     * NONE pauses all tasks with argument 1 and shows the offline banner; any other state starts
     * all tasks and hides it. Both branches launch on Dispatchers.Main so the view changes run on
     * the main thread.
     */
    fun onNetWorkStateChange(netWorkState: NetWorkState) {
        if (netWorkState.name == (NetWorkState.NONE.name)) {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel?.pauseAllTask(1) { mAdapter.notifyDataSetChanged() }
                viewBind?.tvNoneNetwork?.let { it.showViewFix(View.VISIBLE) }

            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel?.startAllTask()
                viewBind?.tvNoneNetwork?.let { it.showViewFix(View.GONE) }
            }
        }
        LogUtils.eTag("onNetWorkStateChange", "onNetWorkStateChange >>> :" + netWorkState.name)
    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            refreshOnShow()
            // With statusType 1 the top icons are also re-synced so the host activity gets the
            // current state.
            if (statusType == 1) {
                updateTopIconStatus()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration starts network callbacks into onNetWorkStateChange while the fragment is
        // started.
        NetWorkMonitorManager.getInstance().register(this@DownloadingFragment)

    }

    override fun onStop() {
        super.onStop()
        // Makes the next refreshOnShow reload the list after the fragment has been stopped.
        needRefresh = true
        LogUtils.eTag("onStopDownloading", "onStop")
    }
    //</editor-fold>

    /**
     * 更新头部样式
     */
    fun updateTitleStyle() {
        // 默认字体大小为20sp
        var textSize = 20F
        // 默认的drawableStart资源为0
        @DrawableRes var drawableStartRes = 0
        // 默认的drawablePadding为0dp
        var drawablePadding = 0F
        var marginStart = 0F
        // States 1 and 2 use 17sp text, a close icon with 8dp padding and no start margin; state 0
        // uses 20sp text, no icon and a 6dp start margin.
        when (mManagementStatus) {
            1, 2 -> {
                // 点击后的字体大小为17sp
                textSize = 17f
                // 设置drawableStart资源
                drawableStartRes = R.drawable.icon_downloaded_close
                // 设置drawablePadding
                drawablePadding = 8F
            }

            0 -> {
                marginStart = 6F
            }
        }
        viewBind?.tvDownloadingTitle?.setTextSize(textSize)
        viewBind?.tvDownloadingTitle?.setCompoundDrawablesWithIntrinsicBounds(
            drawableStartRes,
            0,
            0,
            0
        )
        viewBind?.tvDownloadingTitle?.compoundDrawablePadding = SizeUtils.dp2px(drawablePadding)
        // The margin is edited on the existing params and then assigned back, so the view picks up
        // the change.
        val layoutParams = viewBind?.tvDownloadingTitle?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = SizeUtils.dp2px(marginStart)
        viewBind?.tvDownloadingTitle?.layoutParams = layoutParams
    }

    /**
     * 恢复初始化状态
     */
    fun reductionTitle() {
        // Does nothing in state 0. Otherwise it restores the title, state, chooseModel, icons and
        // text style.
        if (mManagementStatus != 0) {
            viewBind?.tvDownloadingTitle.textFix(R.string.downloading)
            mManagementStatus = 0
            mAdapter.chooseModel = false
            viewBind?.ivDownloadingFileManagement?.setImageResource(R.drawable.bg_file_management_enable)
            viewBind?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.bg_dpwmlading_top_more_enable)
            updateTitleStyle()
        }
    }

    /**
     * 按下载时间排序后submitList
     */
    fun submitSortedList(ariaDownLoadBeans: MutableList<XdmDownLoadBean>) {
        // Sorts in place with DownloadModel.sortDownloadTime. The observer passes a toMutableList
        // copy, so the list held by the LiveData keeps its order.
        ariaDownLoadBeans.sortWith(DownloadModel.sortDownloadTime)
        mAdapter.submitList(ariaDownLoadBeans)
    }

    /**
     * Installs empty_view with the no-downloading text; in APP_MODE_TYPE 1 its second text is also
     * shown.
     */
    fun showEmptyView() {
        activity?.let { it ->
            mAdapter.setEmptyViewLayout(it, R.layout.empty_view)
            mAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv)?.apply {
                textFix(R.string.nodownloading)
            }
            if (BuildConfig.APP_MODE_TYPE == 1)
                mAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv2)?.apply {
                    this.showViewFix(View.VISIBLE)
                }
            mAdapter.isEmptyViewEnable = true

        }
    }

    fun showCreateDownTaskSheet(cxt: Activity) {
        // The controller is created once and reused, with this fragment as its sheet listener.
        if (urlParseController == null) {
            urlParseController = UrlParseController(cxt, this)
        }
        urlParseController?.showCreateDownTaskSheet(false)
    }

    companion object {
        const val tag = "DownloadingFragment"
        /**
         * Builds the fragment with arguments under the same keys that onCreate reads, defaulting
         * to 0 there when a key is missing.
         */
        fun getIntent(statusType: Int, taskNumber: Int): DownloadingFragment {
            val bundle = Bundle()
            bundle.putInt("statusType", statusType)
            bundle.putInt("taskNumber", taskNumber)
            val fragment = DownloadingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
