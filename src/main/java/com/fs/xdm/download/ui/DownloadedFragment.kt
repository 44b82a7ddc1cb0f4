/*
 * Shows the list of finished downloads and lets the user open, share, delete or batch-select them.
 * Data arrives from the activity-scoped DownloadModel through the loadedLD observer set up in
 * initData, goes into DownloadAdapter via submitData, and then drives the top icons through
 * changeTopIconStatus. On the first emission, fixData probes missing video durations on IO and
 * writes the list back to the database. Selection mode is tracked by mManagementStatus and is
 * changed by the management button, long press and item taps; reductionTitle or an empty list
 * resets it. EventBus subscribers keep the list in step with delete, rename and new-file events.
 */
package com.fs.xdm.download.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseFragment
import app.preference.AppSettings
import com.fs.base_lib.utils.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.MediaFileUtil
import com.blankj.utilcode.util.PermissionUtils
import app.common.ShareUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.setStoragePermissionClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.controler.event.DeleteFileEvent
import com.fs.controler.event.NewFileEvent
import com.fs.controler.event.ReNameImageFileEvent
import com.fs.controler.event.TabEvent
import com.fs.libapplovin.ApplovinUtils
import com.fs.libdownload.DownloadDataControl
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.fs.room.entry.XdmDownLoadBean
import com.fs.room.utils.IncognitoUtils
import com.fs.widget.adpter.LabelDecoration
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.widget.pop.ListPop
import com.fs.widget.pop.ListPop.Companion.PopItem
import com.fs.xdm.R
import com.fs.xdm.databinding.FragmentDownloadedBinding
import com.fs.xdm.download.DownloadModel
import com.fs.xdm.download.DownloadModelFactory
import com.fs.xdm.download.OpenDownloadedUtils
import com.fs.xdm.download.adapter.DownloadAdapter
import com.fs.settings.utils.RatePopUtils
import com.fennevik.browser.ui.activity.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for downloaded files; with statusType 1 it relays its title and selection state to a
 * hosting DownLoadActivity.
 */
class DownloadedFragment : BaseFragment(),
    ServiceConnection {
    private var param1: String? = null
    private var param2: String? = null

    private var binding: FragmentDownloadedBinding? = null

    /**
     * Read from the "statusType" argument in onCreate. The value 1 hides the normal title bar and
     * pushes state to the host through an unchecked cast, so with 1 the host must be a
     * DownLoadActivity or a ClassCastException follows.
     */
    private var statusType = 0
    /**
     * The operation menu currently built for a row's op button; each op-button click replaces it.
     */
    private var listPop: ListPop? = null

    /**
     * Rebuilt on every granted op-button click; it is lateinit, so reading it before the first
     * menu is built throws.
     */
    lateinit var mPopList: ArrayList<PopItem>


    /**
     * One of PAGE_NORMAL (no selection), PAGE_ITEM_SELECT_START (choosing, not all chosen) or
     * PAGE_ITEM_SELECT_ALL (every item chosen).
     */
    var mManagementStatus = PAGE_NORMAL


    /**
     * Delivered on the main thread in posting order. After the view model deletes the ids, each id
     * is parsed to Long and matched against taskId; ids with no matching row are skipped.
     * Selection state and top icons are not recomputed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun deleteFile(deleteEvent: DeleteFileEvent) {
        LogUtils.eTag("DownloadedFragment", "deleteFile")
        viewModel?.downloadDeleteByIds(deleteEvent.ids) {
            for (i in deleteEvent.ids) {
                val data = i.toLong()
                var item: XdmDownLoadBean? = null
                for (xdmDownLoadBean in downloadAdapter.items) {
                    if (data == xdmDownLoadBean.taskId) {
                        item = xdmDownLoadBean
                        break
                    }
                }
                item?.let {
                    downloadAdapter.remove(item)
                }
            }
        }
    }

    /**
     * Does nothing when nothing is chosen. The count shown is capped, so 150 chosen shows "99+",
     * and exactly one chosen picks the singular title string. On confirm, the chosen beans are
     * deleted, removed from the adapter and the selection is cleared, then the icons and title are
     * reset.
     */
    fun downloadedFileDeletedClick() {
        if (downloadAdapter.mChooseList.size > 0) {
            val count =
                if (downloadAdapter.mChooseList.size > 99) "99+" else downloadAdapter.mChooseList.size.toString()
            deleteDownloadBottomSheet.showDelete(
                String.format(
                    getString(if (downloadAdapter.mChooseList.size == 1) R.string.delete_title_one_batch else R.string.delete_title_batch),
                    count
                ), getString(R.string.delete_content_batch), R.string.delete, {
                    try {
                        viewModel?.downloadDelete(downloadAdapter.mChooseList) {
                            for (bean: XdmDownLoadBean in downloadAdapter.mChooseList) {
                                downloadAdapter.remove(bean)
                            }
                            downloadAdapter.cleanChoose()
                            updateChooseState()
                            changeTopIconStatus(downloadAdapter.items.isNotEmpty())
                            reductionTitle()

                            // In the hosted mode the activity's fragment status is set back to 0
                            // before its title is redrawn.
                            if (statusType == 1) {
                                activity?.let {
                                    (it as DownLoadActivity).apply {
                                        mFragmentStatus = 0
                                        this.titleStatus()
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }
    }

    /**
     * Cycles the management button through the modes: NORMAL enters choose mode with a "0" title
     * and a visible delete button, START chooses all, and ALL clears the choice but stays in
     * choose mode.
     */
    fun downloadedFileManagementClick() {
        when (mManagementStatus) {
            PAGE_NORMAL -> {
                mManagementStatus = PAGE_ITEM_SELECT_START
                downloadAdapter.chooseModel = true
                binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
                binding?.ivDownloadingMoreOrDelete?.showViewFix(View.VISIBLE)
                updateTitleStyle()
                binding?.tvDownloadTitle.textFix(String.format(context?.getString(R.string.itemchoosenum) ?: "", "0"))
            }

            PAGE_ITEM_SELECT_START -> {
                mManagementStatus = PAGE_ITEM_SELECT_ALL
                downloadAdapter.chooseAll()
                // updateChooseState recomputes mManagementStatus from the counts, so the ALL just
                // set is kept only if every item ended up chosen.
                updateChooseState()
            }

            PAGE_ITEM_SELECT_ALL -> {
                mManagementStatus = PAGE_ITEM_SELECT_START
                downloadAdapter.cancelAllChoose()
                binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
                binding?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
                binding?.ivDownloadingMoreOrDelete?.showViewFix(View.VISIBLE)
                updateTitleStyle()
                binding?.tvDownloadTitle.textFix(String.format(context?.getString(R.string.itemchoosenum) ?: "", "0"))
            }
        }
    }

    /**
     * Derives the UI from the chosen and total counts. For example, 3 of 5 chosen gives an enabled
     * delete icon, status START and the plural title "3"; 5 of 5 gives status ALL. With 0 items
     * and 0 chosen the sizes are equal, so the status becomes ALL.
     */
    fun updateChooseState() {
        if (downloadAdapter.mChooseList.size > 0) {
            binding?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete)
        } else {
            binding?.ivDownloadingMoreOrDelete?.setImageResource(R.drawable.icon_file_delete_disable)
        }
        if (downloadAdapter.mChooseList.size == downloadAdapter.items.size) {
            binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_unseletedall)
            mManagementStatus = PAGE_ITEM_SELECT_ALL
        } else {
            binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
            mManagementStatus = PAGE_ITEM_SELECT_START
        }
        val count =
            if (downloadAdapter.mChooseList.size > 99) "99+" else downloadAdapter.mChooseList.size.toString()
        // Counts of two or more use the plural format string, while 0 and 1 use the singular one.
        if (downloadAdapter.mChooseList.size >= 2) {
            binding?.tvDownloadTitle.textFix(
                String.format(
                    context?.getString(R.string.itemchoosenum2) ?: "",
                    count
                )
            )
        } else {
            binding?.tvDownloadTitle.textFix(
                String.format(
                    getString(R.string.itemchoosenum),
                    count
                )
            )
        }
        // In the hosted mode the activity gets the same counts so that its own delete icon
        // matches.
        if (statusType == 1) {
            activity?.let {
                (it as DownLoadActivity).apply {
                    this.changeDeleteIcon(downloadAdapter.mChooseList.size, downloadAdapter.items.size)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so fragments of the same activity built with
     * DownloadModelFactory.instance share it. The lazy value is computed once, so the first
     * access's result, null included, is kept.
     */
    val viewModel: DownloadModel? by lazy {
        activity?.let {
            ViewModelProvider(it, DownloadModelFactory.instance).get(
                DownloadModel::class.java
            )
        }
    }
    private val downloadAdapter: DownloadAdapter by lazy {
        DownloadAdapter(false)
    }

    /**
     * Created with the activity at its first use and reused for both batch and single deletes.
     */
    val deleteDownloadBottomSheet: DeleteDownloadBottomSheet by lazy {
        DeleteDownloadBottomSheet(activity)
    }
    /**
     * Makes fixData run only for the first list the observer receives.
     */
    var isFirstInit = true

    /**
     * Shows the rating pop only inside MainActivity, only when the adapter already has items and
     * only when AppSettings says it has not been shown.
     */
    private fun showRateDialogIfNeeded() {
        val activity = this.activity
        if (activity != null && activity is MainActivity) {
            if (downloadAdapter.items.isNotEmpty() && !AppSettings.isShowRateDialog) RatePopUtils.getInstance().showRatePop(activity)
        }
    }

    /**
     * Reloads asynchronously; the new list arrives through the loadedLD observer. The rating check
     * therefore sees the items from before the reload.
     */
    fun refreshData() {
        viewModel?.refLoaded()
        showRateDialogIfNeeded()
    }

    /**
     * The running duration pass, kept so that a second call can see it is still active.
     */
    var fixJob: Job? = null

    /**
     * 后台补全视频时长，完成后写回数据库
     */
    private fun fixData(downLoadList: List<XdmDownLoadBean>) {
        // While a pass is active, a later call returns at once and its list is not processed.
        if (fixJob != null && fixJob!!.isActive) {
            return
        }
        // Runs on IO inside lifecycleScope, so the pass is cancelled together with the fragment's
        // lifecycle.
        fixJob = lifecycleScope.launch(Dispatchers.IO) {

            for (downLoadInfo in downLoadList) {
                var isChange = false

                // 没有时长且没尝试过获取时长
                if (downLoadInfo.videoDuration <= 0 && !downLoadInfo.isTryDuration) {
                    val duration = MediaFileUtil.getLocalVideoDuration(downLoadInfo.filePath)
                    downLoadInfo.videoDuration = duration
                    downLoadInfo.isTryDuration = true
                    isChange = true
                }
                // 更新UI
                withContext(Dispatchers.Main) {
                    if (isChange) {
                        updateItem(downLoadInfo)
                    }
                }
            }
            // The whole list is written back after the loop, changed or not; if the job is
            // cancelled first, the in-memory changes are not persisted.
            XDMDataBase.downloadDao().insertAll(downLoadList)
        }
    }

    /**
     * Sets up the list, subscribes to loadedLD with this fragment as lifecycle owner and requests
     * the first load.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (statusType == 1) {
            binding?.layoutTitleNormal?.showViewFix(View.GONE)
        }
        activity?.apply {
            binding?.rvDownloaded?.addItemDecoration(LabelDecoration())
            binding?.rvDownloaded?.layoutManager = LinearLayoutManager(this)


            (binding?.rvDownloaded?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            downloadAdapter.setEmptyViewLayout(this, R.layout.empty_view)
            downloadAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv)?.textFix(R.string.nodownloaded)
        }
        binding?.rvDownloaded?.adapter = downloadAdapter
        binding?.rvDownloaded?.layoutManager = LinearLayoutManager(context)
        viewModel?.loadedLD?.observe(this) {
            LogUtils.eTag("DownloadedFragment", "submit___size=" + it.size)
            submitData(it)
            // Only the first emission is passed to fixData; later reloads rely on the flags it
            // persisted.
            if (isFirstInit) {
                fixData(it)
                isFirstInit = false
            }
        }
        // Starts the first load; its result reaches the observer registered just above.
        viewModel?.refLoaded()

        downloadAdapter.isEmptyViewEnable = true

    }

    /**
     * Wires the row and title-bar listeners to the handlers below.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView() {
        updateTitleStyle()

        val adapter = downloadAdapter

        // Long press enters selection mode; the handler's true result consumes the event.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            onItemLongClick(adapter, view, position)
        }


        //操作按钮点击弹出菜单
        adapter.addOnItemChildClickListener(R.id.ivOpBtn) { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        // A tap either chooses the row in selection mode or opens the file.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }


        //文件管理（选择模式切换）
        binding?.ivDownloadingFileManagement.setStoragePermissionClick {
            downloadedFileManagementClick()
        }
        //文件删除
        binding?.ivDownloadingMoreOrDelete.setClick { downloadedFileDeletedClick() }

        //title状态重置
        binding?.tvDownloadTitle.setClick { reductionTitle() }

    }

    /**
     * Keeps the binding, which is null before this call; every view access therefore goes through
     * ?.
     */
    override fun initViewBinding(viewGroup: ViewGroup?): View? {
        binding = FragmentDownloadedBinding.inflate(layoutInflater, viewGroup, false)
        return binding?.root
    }


    /**
     * 更新顶部管理按钮状态
     * @param  hasData  是否有数据
     */
    fun changeTopIconStatus(hasData: Boolean) {
        LogUtils.eTag("changeTopIconStatus", downloadAdapter.items.isNotEmpty())
        if (hasData) {
            binding?.ivDownloadingFileManagement?.isEnabled = true
        } else {
            binding?.ivDownloadingFileManagement?.isEnabled = false
            binding?.ivDownloadingMoreOrDelete?.showViewFix(View.GONE)
            mManagementStatus = PAGE_NORMAL
            downloadAdapter.chooseModel = false
            binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.bg_file_management_enable)
            updateTitleStyle()
            binding?.tvDownloadTitle.textFix(R.string.downloaded)
        }
        // The host is updated here whatever statusType is, when it is a DownLoadActivity.
        activity?.let {
            (it as? DownLoadActivity)?.apply {
                downloadedInitTopIconStatus(hasData)
            }
        }
    }


    /**
     * requireArguments throws when no arguments are set; getIntent supplies them. A missing key
     * gives 0, the value of PAGE_NORMAL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        statusType = requireArguments().getInt("statusType", PAGE_NORMAL)
    }


    /**
     * Releases the Applovin native state before the fragment is destroyed.
     */
    override fun onDestroy() {
        ApplovinUtils.instance.onDestroyNative()
        super.onDestroy()
    }

    /**
     * Fired when the fragment is shown or hidden; isVisible is false while hidden, so only showing
     * triggers a reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.eTag("DownloadedFragment", "onResume____$hidden")
        if (isVisible) {
            refreshData()
        }

    }

    /**
     * Reloads on resume when visible. In the hosted mode it also pushes the icon state, computed
     * from the items present before the reload arrives.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.eTag("DownloadedFragment", "onResume")
        if (isVisible) {
            refreshData()

            if (statusType == 1) {
                changeTopIconStatus(downloadAdapter.items.isNotEmpty())
            }
        }
    }


    /**
     * Matches rows by id, not taskId; a bean with no matching row is ignored. upVersion is called
     * before the bean replaces the row, and then the row is redrawn.
     */
    fun updateItem(downLoadInfo: XdmDownLoadBean) {

        var updateIndex = downloadAdapter.items.indexOfFirst { it.id == downLoadInfo.id }

        if (updateIndex >= 0) {
            downLoadInfo.upVersion()
            /// 更新这一项信息
            LogUtils.eTag("DownloadedFragment", "notify：$downLoadInfo")
            downloadAdapter.set(updateIndex, downLoadInfo)
            downloadAdapter.notifyItemChanged(updateIndex)

        }

    }

    /**
     * Replaces the adapter list and refreshes the top icons, which may end selection mode when the
     * list is empty.
     */
    private fun submitData(list: List<XdmDownLoadBean>) {
        downloadAdapter.submitList(list)
        changeTopIconStatus(list.isNotEmpty())

    }

    /**
     * Normal mode uses 20sp text, a 6dp start margin and no icon. Both selection modes use 17sp
     * text, no margin and a close icon with 8dp padding. setTextSize(float) takes sp, while margin
     * and padding are converted from dp.
     */
    private fun updateTitleStyle() {
        val textSize: Float
        val marginStart: Float
        val iconResId: Int
        val iconPadding: Float
        when (mManagementStatus) {
            PAGE_NORMAL -> {
                textSize = 20f
                marginStart = 6f
                iconResId = 0
                iconPadding = 0f
            }

            PAGE_ITEM_SELECT_START, PAGE_ITEM_SELECT_ALL -> {
                textSize = 17f
                marginStart = 0F
                iconResId = R.drawable.icon_downloaded_close
                iconPadding = 8f
            }

            else -> {
                marginStart = 0F
                textSize = 20f
                iconResId = 0
                iconPadding = 0f
            }
        }


        binding?.tvDownloadTitle?.setTextSize(textSize)
        binding?.tvDownloadTitle?.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
        binding?.tvDownloadTitle?.compoundDrawablePadding = SizeUtils.dp2px(iconPadding)
        // The cast fails when the title's parent does not supply margin params; the failure is
        // caught and logged, and the margin is left unchanged.
        try {
            val layoutParams = binding?.tvDownloadTitle?.layoutParams as MarginLayoutParams?
            layoutParams?.marginStart = SizeUtils.dp2px(marginStart)
            binding?.tvDownloadTitle?.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For every row whose filePath equals the event's path, the rename is forwarded by taskId to
     * DownloadDataControl; the adapter rows are not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun reNameFile(reNameImageFileEvent: ReNameImageFileEvent) {
        LogUtils.eTag("DownloadedFragment", "reNameFile")
        downloadAdapter.items.forEachIndexed { index, xdmDownLoadBean ->
            if (reNameImageFileEvent.filePath == xdmDownLoadBean.filePath) {
                DownloadDataControl.instance.changeImageName(xdmDownLoadBean.taskId, reNameImageFileEvent.newName)
            }
        }
    }

    /**
     * No-op in PAGE_NORMAL; otherwise leaves choose mode and restores the normal title, icons and
     * style. It does not call cleanChoose.
     */
    fun reductionTitle() {
        if (mManagementStatus != PAGE_NORMAL) {
            binding?.tvDownloadTitle.textFix(R.string.downloaded)
            mManagementStatus = PAGE_NORMAL
            downloadAdapter.chooseModel = false
            binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.bg_file_management_enable)
            binding?.ivDownloadingMoreOrDelete?.showViewFix(View.GONE)
            updateTitleStyle()
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {}


    /**
     * For rows with the event's path that are still flagged new, clears the flag in memory,
     * redraws the row and updates the database on the calling main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun upNewFile(newFile: NewFileEvent) {
        LogUtils.eTag("DownloadedFragment", "upNewFile")


        downloadAdapter.items.forEachIndexed { index, xdmDownLoadBean ->
            if (newFile.filePath == xdmDownLoadBean.filePath && xdmDownLoadBean.newFile) {
                xdmDownLoadBean.newFile = false
                downloadAdapter.notifyItemChanged(index)
                XDMDataBase.downloadDao().updateNewFile(xdmDownLoadBean.id, false)
            }
        }
    }

    /**
     * Always returns false, so the fragment never consumes a back press.
     */
    fun goBack(): Boolean {

        return false
    }


    /**
     * Only in PAGE_NORMAL: enters choose mode and then chooses the pressed row, so the title shows
     * its count. Returns true in every mode, so the long press is always consumed.
     */
    fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (mManagementStatus == PAGE_NORMAL) {
            mManagementStatus = PAGE_ITEM_SELECT_START
            downloadAdapter.chooseModel = true
            binding?.ivDownloadingFileManagement?.setImageResource(R.drawable.icon_file_seleteall)
            binding?.ivDownloadingMoreOrDelete?.showViewFix(View.VISIBLE)
            updateTitleStyle()
            binding?.tvDownloadTitle.textFix(
                String.format(
                    getString(R.string.itemchoosenum),
                    "0"
                )
            )
            downloadAdapter.addChooseItem(position)
            updateChooseState()
        }
        return true
    }

    /**
     * Continues only when ClickUtils.isFastClick returns true, and only after the storage
     * permission is granted.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickUtils.isFastClick()) {

            PermissionUtils.permission("STORAGE").callback(object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {

                    // An open menu is dismissed and dropped before a new one is built, so only one
                    // is shown.
                    var isShowIng = false
                    listPop?.apply {
                        isShowIng = this.isShowIng()
                    }
                    if (isShowIng) {
                        listPop?.dismiss()
                        listPop = null
                    }

                    listPop = ListPop(requireActivity())
                    //操作菜单
                    mPopList = ArrayList<PopItem>().apply {
                        add(PopItem().apply {
                            title = getString(R.string.go_to_website)
                            ic = R.drawable.icon_more_gotowebsite
                            // Posts a TabEvent with action 2 carrying the row's sourceUrl and
                            // name, with the current time as position. Outside incognito, only a
                            // DownLoadActivity host starts MainActivity and finishes; in
                            // incognito, the host finishes whatever its type.
                            action = {
                                IncognitoUtils.hasIncognito { isIncognito ->
                                    EventBus.getDefault().post(
                                        TabEvent().apply {
                                            this.isIncognito = isIncognito
                                            action = 2
                                            actionLabel = Label().apply {
                                                this.url = downloadAdapter.getItem(position)?.sourceUrl ?: ""
                                                this.title = downloadAdapter.getItem(position)?.name ?: ""
                                                this.position = System.currentTimeMillis()
                                            }
                                        }
                                    )
                                    if (!isIncognito) {
                                        if (activity is DownLoadActivity) {
                                            activity?.let { it1 ->
                                                it1.startActivity(Intent(it1, MainActivity::class.java))

                                            }
                                            activity?.finish()
                                        }
                                    } else {
                                        activity?.finish()
                                    }
                                }
                                listPop?.dismiss()
                            }
                        })
                        add(PopItem().apply {
                            title = getString(R.string.delete)
                            ic = R.drawable.icon_history_deleteall
                            action = {
                                deleteDownloadBottomSheet.showDelete(
                                    title = getString(R.string.delete_title),
                                    content = getString(R.string.delete_content),
                                    btnNext = R.string.delete,
                                    delete = {
                                        try {
                                            // position was captured when the menu was built, and
                                            // the row is fetched again when the delete is
                                            // confirmed. changeTopIconStatus runs after
                                            // downloadDelete returns, not inside its callback.
                                            val item = downloadAdapter.getItem(position)
                                            item?.let {
                                                viewModel?.downloadDelete(arrayListOf(item)) {
                                                    downloadAdapter.removeAt(position)
                                                }
                                                changeTopIconStatus(downloadAdapter.items.isNotEmpty())
                                            }


                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                )
                                listPop?.dismiss()
                            }
                        })
                        // The file's existence is checked when the menu is built and checked again
                        // when share is tapped.
                        if (File(downloadAdapter.getItem(position)?.filePath ?: "").exists()) {
                            add(0, PopItem().apply {
                                title = getString(R.string.share)
                                ic = R.drawable.icon_more_share
                                action = {
                                    downloadAdapter.getItem(position)?.let {
                                        if (!TextUtils.isEmpty(it.filePath) && FileUtils.isFileExists(downloadAdapter.getItem(position)?.filePath)) {
                                            ShareUtils.shareFile(
                                                context,
                                                downloadAdapter.getItem(position)?.name,
                                                File(downloadAdapter.getItem(position)?.filePath ?: "")
                                            )
                                        }
                                    }
                                    listPop?.dismiss()
                                }
                            })
                        }
                    }
                    // The menu is shown anchored below the tapped op button.
                    listPop?.showAsDropDown(view, mPopList, 30, -10)
                }

                override fun onDenied() {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.open_permission_first))
                }

            }).request()

        }
    }

    /**
     * In choose mode, the position goes to addChooseItem and the counts are recomputed. Otherwise,
     * after a ClickUtils.isFastClick check, a new-file flag is cleared in memory and persisted on
     * IO; then a missing file shows a toast and an existing one is opened with the whole list for
     * playback.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PermissionUtils.permission("STORAGE").callback(object :
            PermissionUtils.SimpleCallback {
            override fun onGranted() {
                if (downloadAdapter.chooseModel) {
                    downloadAdapter.addChooseItem(position)
                    updateChooseState()
                } else {
                    if (ClickUtils.isFastClick()) {
                        downloadAdapter.getItem(position)?.takeIf {
                            it.newFile
                        }?.let {
                            it.newFile = false
                            downloadAdapter.notifyItemChanged(position)
                            lifecycleScope.launch(Dispatchers.IO) {
                                XDMDataBase.downloadDao().updateNewFile(it.id, false)
                            }
                        }
                        downloadAdapter.getItem(position)?.let {
                            if (!File(it.filePath ?: "").exists()) {
                                ToastUtils.showShort(activity?.getString(R.string.file_dose_not_exist))
                                // The row is redrawn so that its view reflects the missing file.
                                downloadAdapter.notifyItemChanged((position))
                            } else {
                                with(OpenDownloadedUtils) {
                                    activity.playMedias(it, downloadAdapter.items, view)
                                }
                            }
                        }
                    }
                }
            }

            override fun onDenied() {
                ToastUtils.showShort(Utils.getApp().getString(R.string.open_permission_first))
            }

        }).request()
    }

    /**
     * Values of mManagementStatus; PAGE_NORMAL also serves as the default for statusType.
     */
    companion object {
        const val PAGE_NORMAL = 0
        const val PAGE_ITEM_SELECT_START = 1
        const val PAGE_ITEM_SELECT_ALL = 2

        /**
         * Returns a new fragment rather than an Intent; the statusType stored here is read back in
         * onCreate.
         */
        fun getIntent(statusType: Int): DownloadedFragment {
            val args = Bundle()
            args.putInt("statusType", statusType)
            val fragment = DownloadedFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
