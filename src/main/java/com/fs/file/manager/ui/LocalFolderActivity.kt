/*
 * Shows the media files of one folder, filtered by the file type stored in FileManagerPreference,
 * with a normal mode and an edit mode. initView reads the intent extras, wires the toolbar and
 * bottom bar, builds the adapter and loads the list: a scan runs on the IO dispatcher, then
 * allList is sorted by the current sort key and submitted on the main thread. goToEdit enters edit
 * mode and onBackPressed leaves it. The isEdit and isCheck flags on each XdFile drive the rows,
 * and canShare, canMove and canDelete recolor the bottom bar from them. Deletions run on an RxJava
 * io thread, then editFile(EditFileEvent) resets the mode and reloads after 500 ms.
 */
package com.fs.file.manager.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.preference.FileManagerPreference
import com.blankj.utilcode.util.FileUtils
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.blankj.utilcode.util.ScreenUtils
import com.fs.base_lib.utils.ShareUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.controler.bean.EditFileEvent
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.provider.MusicProvider
import com.fs.file.manager.R
import com.fs.file.manager.adapter.LocalFileAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ActivityLocalFolderBinding
import com.fs.file.manager.dialog.FileManageMorePop
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.dialog.StorageFileDetailPop
import com.fs.file.manager.dialog.StorageFileSortPop
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.viewmodel.FileManagerViewModel
import com.fs.libapplovin.ApplovinUtils
import com.quatelin.libbase.widget.CustomerEdittextPop
import com.fs.widget.pop.DeleteBookMarkSheet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Hosts the folder list. The bucket id and path arrive through the extras that intentFor puts.
 */
class LocalFolderActivity :
    BaseViewBindingActivity<ActivityLocalFolderBinding>(ActivityLocalFolderBinding::inflate) {

    /**
     * Holds the list shown on screen. Its items carry the isCheck and isEdit flags that every
     * selection method reads and writes.
     */
    var adapter: LocalFileAdapter? = null
    private var sortPop: StorageFileSortPop? = null
    /**
     * Takes one of "ByDate", "ByName" or "BySize", set by the sort popup. Each later reload passes
     * it to the view model's sort, so a chosen order survives a refresh.
     */
    private var sortKey = "ByDate"
    /**
     * Holds the direction value passed back by StorageFileSortPop. It is stored alongside sortKey
     * and reused on every reload.
     */
    private var sortMethod = 0
    var bucketId: String? = null
    var folderPath: String? = null
    private var moreMenuPop: FileManageMorePop? = null
    private var renamePop: CustomerEdittextPop? = null
    private var deleteSheet: DeleteBookMarkSheet? = null
    /**
     * Holds the row last tapped or acted on. The more-menu actions, rename and single-file delete
     * all read it.
     */
    var selectedFile: XdFile? = null
    /**
     * True between goToEdit and the next onBackPressed. Row clicks toggle checkboxes instead of
     * opening files while it is set.
     */
    private var editMode = false
    private var allChecked = false
    /**
     * Takes "image", "video", "audio" or "other", read once in initView. It picks both the loader
     * in initData and the router used on row click.
     */
    private var fileType: String? = null
    /**
     * -1 means no pending edit event. A non-negative value set by editFile(EditFileEvent) makes
     * onBackPressed reset the screen instead of finishing.
     */
    private var eventType = -1
    /**
     * Created on first access and scoped to this activity, so repeated sorts share one view model
     * instance.
     */
    val mViewModel by lazy {
        ViewModelProvider(this)[FileManagerViewModel::class.java]
    }
    /**
     * Can be null. Every direct use goes through a safe call, so music binding and control-view
     * updates are skipped when no provider exists.
     */
    var iMusicProvider: IMusicProvider? = MusicProvider.getMusicProviderImp()

    companion object {
        // Starts this screen with three string extras that initView reads back under the same
        // keys.
        fun intentFor(
            context: Context,
            folderName: String,
            bucketId: String,
            path: String
        ) {
            context.startActivity(
                Intent(context, LocalFolderActivity::class.java)
                    .putExtra("folderName", folderName)
                    .putExtra("bucketId", bucketId)
                    .putExtra("path", path)
                    .putExtras(Bundle())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs, so the flag already holds true during the base class's
        // creation.
        register = true
        super.onCreate(savedInstanceState)
    }

    var mLoadingProgressPop: LoadingProgressPop? = null
    /**
     * Starts as an empty list. The loaders read it after scanning, and row clicks pass it to
     * MediaFileRouter as the surrounding playlist.
     */
    var allList: MutableList<XdFile>? = mutableListOf()

    /**
     * Runs the setup in order: the adapter must exist before initData submits to it. The loading
     * popup is created last and is first needed only when a delete starts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        deleteSheet = DeleteBookMarkSheet(this)
        fileType = FileManagerPreference.getFileType()
        binding.tvTitle.text = intent.getStringExtra("folderName")
        bucketId = intent.getStringExtra("bucketId")
        folderPath = intent.getStringExtra("path")
        binding.ivBack.setClick {
            onBackPressed()
        }
        binding.ivSort.setClick {
            showFileSortPop()
        }
        binding.ivEdit.setClick {
            goToEdit()
        }
        binding.ivCheck.setClick {
            // Toggles select-all. checkAll receives editMode here, so the select-all branch checks
            // items only while edit mode is on.
            if (!allChecked) {
                allChecked = true
                checkAll(editMode)
                binding.ivCheck.isSelected = true
            } else {
                allChecked = false
                checkAll(allChecked)
                binding.ivCheck.isSelected = false
            }
        }

        binding.ivSearch.setClick {
            FileSearchActivity.intentFor(this)
        }
        binding.llShare.setClick {
            // canShare also refreshes the share button color. The non-empty check guards against
            // an empty selection list reaching the system share sheet.
            if (canShare()) {
                val list = ArrayList<String>()
                adapter?.items?.forEach {
                    if (it.isCheck) list.add(it.path)
                }
                if (list.size != 0) {
                    // 分享文件
                    ShareUtils.shareBySystem(this, list)
                }
            }
        }
        binding.llMove.setClick {
            // Passes the checked XdFile objects themselves, not their paths, so the move screen
            // gets full file data.
            if (canMove()) {
                val list = ArrayList<XdFile>()
                adapter?.items?.forEach {
                    if (it.isCheck) list.add(it)
                }
                if (list.size != 0) {
                    // 移动文件
                    StorageMoveFileActivity.intentFor(this, list)
                }
            }
        }
        binding.llDelete.setClick {
            // Opens the delete confirmation only when at least one row is checked.
            // showDeleteConfirm then counts the checked rows for its title.
            if (canDelete()) {
                showDeleteConfirm()
            }
        }
        // Binds the music service and attaches the mini player. onDestroy unbinds the service
        // again.
        iMusicProvider?.also {
            it.checkBindService(this)
            it.bindMusicControlView(binding.musicView)
        }
        initRecyclerView()
        initData()
        initLoadingPop()
    }

    /**
     * Registered for the ivCheck child view in initRecyclerView, so a tap on a row's checkbox area
     * lands here.
     */
    private val itemChildClickListener =
        BaseQuickAdapter.OnItemChildClickListener<XdFile> { adapter, view, position ->
            selectedFile = adapter.getItem(position)
            // Toggling here gives the same result as a plain row click in edit mode. Either way
            // updateSelectionState recounts the header and the bottom bar.
            if (editMode) {
                // Edit mode: toggle checkbox instead of showing popup
                selectedFile?.isCheck = !selectedFile?.isCheck!!
                this.adapter?.notifyDataSetChanged()
                updateSelectionState()
            } else {
                // In normal mode the checkbox view serves as the anchor for the per-file menu.
                showMoreMenu(view)
            }
        }

    /**
     * Serves both the back key and the reset after edit events.
     */
    override fun onBackPressed() {
        // Finishes the activity only when not editing and no event is pending. For example, after
        // EditFileEvent(2) eventType is 2, so this takes the reset branch and sets eventType back
        // to -1.
        if (!editMode && eventType == -1) {
            // Normal mode: exit activity directly
            super.onBackPressed()
        } else {
            // Edit mode: restore to normal mode
            eventType = -1
            editMode = false
            binding.ivCheck.gone()
            binding.ivEdit.visible()
            editFile(editMode)
            allChecked = false
            checkAll(allChecked)
            binding.ivCheck.isSelected = false
            binding.ivBack.isSelected = false
            binding.ivSort.visible()
            binding.llEdit.gone()
            binding.tvSelectCount.gone()
            binding.tvTitle.visible()
            binding.ivSearch.visible()
        }
    }

    /**
     * Does nothing when already editing. Otherwise it clears every check through editFile and
     * checkAll, then swaps the header to the selection toolbar.
     */
    fun goToEdit() {
        if (!editMode) {
            editMode = true
            editFile(editMode)
            allChecked = false
            checkAll(allChecked)
            binding.ivCheck.isSelected = false
            binding.ivBack.setImageResource(com.fs.base_lib.R.drawable.icon_recent_close)
            binding.ivSort.gone()
            binding.ivEdit.gone()
            binding.ivCheck.visible()
            binding.llEdit.visible()
            binding.tvSelectCount.visible()
            binding.tvTitle.gone()
            binding.ivSearch.gone()
        }
    }

    // 是否选中图片
    fun isAllCheck(isAllCheck: Boolean, selectCount: Int) {
        // Syncs the header with the selection. The select-all icon follows isAllCheck, and the
        // count text is formatted from the selected string resource, e.g. 3 checked rows give the
        // text for 3.
        allChecked = isAllCheck
        binding.ivCheck.isSelected = allChecked
        binding.tvSelectCount.visible()
        binding.tvSelectCount.text =
            String.format(getString(R.string.selected, selectCount))
    }

    fun initData() {
        fileType?.also {
            when (fileType) {
                "image" -> {
                    loadImages()
                }
                "video" -> {
                    loadVideos()
                }
                "audio" -> {
                    loadMusics()
                }
                "other" -> {
                }
            }
        }

    }

    private fun deleteLocalFile(path: String) {
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            emitter.onNext(FileUtils.delete(path))
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    mLoadingProgressPop?.setText(resources.getString(R.string.deleting))
                }

                override fun onNext(t: Boolean) {
                    if (t) {
                        ToastUtils.showShort(resources.getString(R.string.deleted))
                        editFile(EditFileEvent(2))
                    }
                }

                override fun onComplete() {
                    mLoadingProgressPop?.dismiss()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    fun initLoadingPop() {
        if (mLoadingProgressPop == null) {
            mLoadingProgressPop = LoadingProgressPop(this)
        }
        mLoadingProgressPop?.setGravity(Gravity.CENTER)
    }

    // 加载图片
    private fun loadImages() {
        // Scans on the IO dispatcher, then handles the result back on Main. The success branch
        // ignores the scan's return value and reads allList instead; a null or empty allList
        // submits an empty list so the empty layout shows.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    this@LocalFolderActivity.scanImages()
                }
            }
            result.onSuccess {
                if (allList.isNullOrEmpty()) {
                    adapter?.submitList(arrayListOf())
                } else {
                    mViewModel.sort(sortKey, sortMethod, allList!!)
                    adapter?.submitList(allList)
                }

            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    // 加载视频
    private fun loadVideos() {
        // Follows the same scan-then-sort-then-submit path as loadImages, but for videos.
        lifecycleScope.launch(Dispatchers.Main) {

            val result = runCatching {
                withContext(Dispatchers.IO) {
                    this@LocalFolderActivity.scanVideos()
                }
            }
            result.onSuccess {
                if (allList.isNullOrEmpty()) {
                    adapter?.submitList(arrayListOf())
                } else {
                    mViewModel.sort(sortKey, sortMethod, allList!!)
                    adapter?.submitList(allList)
                }

            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    // 加载音乐
    private fun loadMusics() {
        // Follows the same scan-then-sort-then-submit path as loadImages, but for audio.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    this@LocalFolderActivity.scanMusics()
                }
            }
            result.onSuccess {
                if (allList.isNullOrEmpty()) {
                    adapter?.submitList(arrayListOf())
                } else {
                    mViewModel.sort(sortKey, sortMethod, allList!!)
                    adapter?.submitList(allList)
                }

            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Builds a fresh menu on each call. The play-next entry is passed by whether the file's
     * extension, prefixed with a dot, counts as music to VideoTypeUtils.
     */
    private fun showMoreMenu(view: View) {
        val hasBeforePlay = selectedFile?.isFile ?: false
        val format = selectedFile?.name?.substringAfterLast(".")
        val isMusic = VideoTypeUtils.isMusic(".$format")
        moreMenuPop = FileManageMorePop(
            this,
            hasBeforePlay,
            true,
            true,
            isMusic
        )
        moreMenuPop?.listener = object : FileManageMorePop.OnEditSubmitListener {
            override fun onDetail() {
                showFileDetail()
            }

            override fun onRename() {
                showRenameDialog()
            }

            override fun onMoveTo() {
                selectedFile?.also {
                    StorageMoveFileActivity.intentFor(
                        this@LocalFolderActivity,
                        arrayListOf(it)
                    )
                }
            }

            override fun onShare() {
                ShareUtils.shareBySystem(this@LocalFolderActivity, mutableListOf(selectedFile?.path!!))
            }

            override fun onDelete() {
                showDeleteConfirm()
            }

            override fun onPlayNext() {
                ToastUtils.showShort(resources.getString(R.string.added_to_next))
                MediaFileRouter.toPlayNext(iMusicProvider,this@LocalFolderActivity,selectedFile)
            }
        }
        // Opens the menu upward when it would overflow the screen bottom. For example, on a 2000
        // px screen with the row at y=1600, a row height of 100 and 287 dp = 861 px, the total
        // 2561 exceeds 2000, so Gravity.TOP with the top animations is used.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val yPos = location[1]
        val popHeight = view.height + SizeUtils.dp2px(287f)
        if (yPos + popHeight > ScreenUtils.getScreenHeight()) {
            moreMenuPop?.setGravity(Gravity.TOP)
            moreMenuPop?.setShowAnimation(
                AnimationUtils.loadAnimation(this, R.anim.top_scale_in)
            )
            moreMenuPop?.setDismissAnimation(
                AnimationUtils.loadAnimation(this, R.anim.top_scale_out)
            )
        } else {
            moreMenuPop?.setGravity(Gravity.BOTTOM)
            moreMenuPop?.setShowAnimation(
                AnimationUtils.loadAnimation(this, R.anim.bottom_scale_in)
            )
            moreMenuPop?.setDismissAnimation(
                AnimationUtils.loadAnimation(this, R.anim.bottom_scale_out)
            )
        }
        moreMenuPop?.showPopupWindow(view)
    }

    /**
     * Creates a new detail popup on each call and shows it only when a file is selected.
     */
    private fun showFileDetail() {
        val detailPop = StorageFileDetailPop(this)
        selectedFile?.also {
            detailPop.setData(it)
            detailPop.showPopupWindow()

        }
    }

    /**
     * Builds the popup only when none exists. The dismiss listener sets renamePop back to null, so
     * the next open builds it again with the current selection's name.
     */
    private fun showRenameDialog() {
        if (renamePop == null) {
            // Chooses the prefilled text. A file uses its name; a folder uses bucketDisplayName,
            // falling back to its name when that value is empty.
            val title = if (selectedFile?.isFile == true) {
                Editable.Factory.getInstance().newEditable(selectedFile?.name).toString()
            } else if (TextUtils.isEmpty(selectedFile?.bucketDisplayName)) {
                Editable.Factory.getInstance().newEditable(selectedFile?.name).toString()
            } else {
                Editable.Factory.getInstance().newEditable(selectedFile?.bucketDisplayName)
                    .toString()
            }
            renamePop = CustomerEdittextPop(
                this,
                title,
                com.fs.widget.R.string.rename,
                listener = object :
                    CustomerEdittextPop.OnEditSubmitListener {
                    override fun onSubmit(
                        popupWindow: BasePopupWindow,
                        title: String,
                        isEdit: Boolean
                    ) {
                        // launch on Dispatchers.Main posts the block instead of running it inline,
                        // so the dismiss below happens before the rename starts.
                        lifecycleScope.launch(Dispatchers.Main) { onRenameSubmit(title) }

                        renamePop?.dismiss()
                    }
                })
        }

        renamePop?.also {
            it.setKeyboardAdaptive(true)
                .setAutoShowKeyboard(it.findViewById<EditText>(com.fs.widget.R.id.etContent), true)
                .setKeyboardGravity(Gravity.CENTER)
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        renamePop = null
                    }
                })
                .setKeyboardAdaptionMode(
                    R.id.tvTitle,
                    655360
                ).showPopupWindow()
        }
    }

    /**
     * Counts 1 outside edit mode and the number of checked rows inside it. A count below 2 picks
     * the singular title; for example, 3 checked rows pick the plural string with 3.
     */
    private fun showDeleteConfirm() {
        val count = if (!editMode) {
            1
        } else {
            adapter?.items?.count { it.isCheck } ?: 0
        }
        val title = if (count < 2) {
            getString(R.string.delete_this_file) ?: ""
        } else {
            getString(R.string.delete_mutil_file, count)?.let { String.format(it) } ?: ""
        }
        deleteSheet?.showDelete(title, "", com.fs.base_lib.R.string.sure, {
            // Confirming deletes all checked paths in edit mode, or only selectedFile from the
            // more-menu in normal mode.
            if (editMode) {
                var list = ArrayList<String>()
                adapter?.items?.forEach {
                    if (it.isCheck) list.add(it.path)
                }
                deleteFiles(list)
            } else {
                selectedFile?.also {
                    deleteLocalFile(it.path)
                }
            }
        })
    }

    /**
     * Unbinds the music service before the base teardown, pairing with checkBindService in
     * initView.
     */
    override fun onDestroy() {
        iMusicProvider?.unbindService(this)
        super.onDestroy()
    }

    /**
     * Turns off the default item animator, then wires the click, checkbox and long-press
     * listeners. The empty layout shows whenever the submitted list is empty.
     */
    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)

        adapter = LocalFileAdapter()
        // In normal mode a tap opens the file through the router that matches fileType. An "other"
        // or null type does nothing.
        adapter?.setOnItemClickListener { adapter, view, position ->

            if (editMode) {
                selectedFile = adapter.getItem(position)
                selectedFile?.also { it.isCheck = !it.isCheck }
                this.adapter?.notifyDataSetChanged()
                updateSelectionState()
            } else {
                val file = adapter.getItem(position)
                when (fileType) {
                    "video" -> {
                        MediaFileRouter.toVideo(this, file, view, allList)
                    }

                    "audio" -> {
                        MediaFileRouter.toMusic(this.iMusicProvider, this, file, allList)
                    }

                    "image" -> {
                        MediaFileRouter.toImage(file, view, allList)
                    }
                }
            }
        }
        adapter?.addOnItemChildClickListener(R.id.ivCheck, itemChildClickListener)
        // A long press enters edit mode, which clears all checks, then checks the pressed row, so
        // that row becomes the first selection. Returning true consumes the press.
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            goToEdit()
            adapter.items[position].isCheck = true
            this.adapter?.notifyItemChanged(position)
            updateSelectionState()
            true
        }
        binding.recyclerView.adapter = adapter
        adapter?.setEmptyViewLayout(this, R.layout.layout_empty_file)

    }

    /**
     * Counts checked rows and clears allCheck on any unchecked row, so an empty list reports
     * all-checked with a count of 0. The can* calls are made to recolor the bottom bar; their
     * results are unused.
     */
    private fun updateSelectionState() {
        if (editMode) {
            var selectCount = 0
            var allCheck = true
            adapter?.items?.forEach {
                if (it.isCheck) {
                    selectCount++
                } else {
                    allCheck = false
                }
            }
            canShare()
            canMove()
            canDelete()
            isAllCheck(allCheck, selectCount)
        }
    }

    /**
     * Creates the sort popup once and reuses it, reassigning its listener on every show. Each
     * option stores its key and direction, copies the adapter's items into a new list, sorts that
     * copy and submits it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showFileSortPop() {
        if (sortPop == null) {
            sortPop = StorageFileSortPop(this)
        }
        sortPop?.setData(sortKey, sortMethod)
        sortPop?.onSortClick = object : StorageFileSortPop.OnSortClick {
            override fun onDate(sortMethod: Int) {
                this@LocalFolderActivity.sortKey = "ByDate"
                this@LocalFolderActivity.sortMethod = sortMethod
                adapter?.also {
                    val list = it.items.toMutableList()
                    mViewModel.sort(sortKey, sortMethod, list)
                    it.submitList(list)
                }
            }

            override fun onName(sortMethod: Int) {
                this@LocalFolderActivity.sortKey = "ByName"
                this@LocalFolderActivity.sortMethod = sortMethod
                adapter?.also {
                    val list = it.items.toMutableList()
                    mViewModel.sort(sortKey, sortMethod, list)
                    it.submitList(list)
                }
            }

            override fun onSize(sortMethod: Int) {
                this@LocalFolderActivity.sortKey = "BySize"
                this@LocalFolderActivity.sortMethod = sortMethod
                adapter?.also {
                    val list = it.items.toMutableList()
                    mViewModel.sort(sortKey, sortMethod, list)
                    it.submitList(list)
                }
            }
        }
        // Anchors the popup to the sort icon with fixed dp offsets and no background.
        sortPop?.setPopupGravity(Gravity.START or Gravity.BOTTOM)
        sortPop?.setOffsetX(SizeUtils.dp2px(50f))
        sortPop?.setOffsetY(-SizeUtils.dp2px(5f))
        sortPop?.setBackground(null)
        sortPop?.showPopupWindow(binding.ivSort)
    }

    /**
     * Shows the music control view only for audio folders outside edit mode, and hides it
     * otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (!editMode && fileType == "audio") {
            iMusicProvider?.refControlView()
        } else {
            iMusicProvider?.hideControlView()
        }
        // Skips banner setup once the container has a child, so the banner ad view is added only
        // once.
        if (binding.fileManageBanner.childCount > 0) return
        ApplovinUtils.instance.getBannerAd()?.also {
            binding.fileManageBanner.layoutParams.height =
                ApplovinUtils.instance.mBannerHeight.dp2px()
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }
    }

    // 是否选中文件
    fun checkAll(isCheck: Boolean) {
        // Sets every row to the same check state. The count equals the list size when checking and
        // stays 0 when clearing; the header and bottom bar update before the rows redraw.
        var selectCount = 0
        allChecked = isCheck
        adapter?.items?.forEach {
            it.isCheck = isCheck
            if (isCheck) selectCount++
        }
        canShare()
        canMove()
        canDelete()
        isAllCheck(isCheck, selectCount)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Both branches clear every isCheck, so entering or leaving edit mode always starts with no
     * selection. Only isEdit differs between the two branches.
     */
    fun editFile(isEdit: Boolean) {
        editMode = isEdit
        if (isEdit) {
            adapter?.items?.forEach {
                it.isEdit = true
                it.isCheck = false
            }
        } else {
            adapter?.items?.forEach {
                it.isEdit = false
                it.isCheck = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Deletes the paths one by one on the io scheduler and emits the success count. For example,
     * with 3 paths of which 2 are deleted, t=2 triggers the toast and the refresh; with 0 deleted,
     * only the popup is dismissed.
     */
    private fun deleteFiles(xdFileList: ArrayList<String>) {
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            var success = 0
            xdFileList.forEach {
                if (FileUtils.delete(it)) {
                    success++
                }
            }
            emitter.onNext(success)
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    mLoadingProgressPop?.setText(resources.getString(R.string.deleting))
                }

                override fun onNext(t: Int) {
                    if (t > 0) {
                        ToastUtils.showShort(resources.getString(R.string.deleted))
                        editFile(EditFileEvent(2))
                    }
                }

                override fun onComplete() {
                    mLoadingProgressPop?.dismiss()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Enabled when any row is checked, folders included, unlike canShare.
     */
    fun canMove(): Boolean {
        val size = adapter?.items?.filter { it.isCheck }?.size ?: 0
        val hasSelect = size != 0
        binding.tvMove.setTextColor(
            if (hasSelect) resources.getColor(R.color.text_main) else resources.getColor(
                R.color.text_content
            )
        )
        binding.ivMove.isSelected = hasSelect
        return hasSelect
    }

    fun canDelete(): Boolean {
        val size = adapter?.items?.filter { it.isCheck }?.size ?: 0
        val hasSelect = size != 0
        binding.tvDelete.setTextColor(
            if (hasSelect) resources.getColor(R.color.text_main) else resources.getColor(R.color.text_content)
        )
        binding.ivDelete.isSelected = hasSelect
        return hasSelect
    }

    /**
     * Enabled only when at least one checked row is a file and no checked row is a folder. For
     * example, 2 files plus 1 folder gives false; a null adapter also gives false.
     */
    fun canShare(): Boolean {
        val noFolder = adapter?.items?.filter { it.isCheck && !it.isFile }?.size == 0
        val hasSelect = adapter?.items?.filter { it.isCheck && it.isFile }?.size != 0 && noFolder
        binding.ivShare.isSelected = hasSelect
        binding.tvShare.setTextColor(
            if (hasSelect) resources.getColor(R.color.text_main) else resources.getColor(R.color.text_content)
        )
        return hasSelect
    }

    /**
     * Receives EditFileEvent on the main thread through EventBus. It resets the mode through
     * onBackPressed, then reloads after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newFileTabEvent(event: EditFileEvent) {
        eventType = event.type
        onBackPressed()
        ThreadUtils.runOnUiThreadDelayed({
            initData()
        }, 500)
    }

    /**
     * Has the same body as newFileTabEvent, but the delete observers call it directly. Because
     * eventType is set first, onBackPressed resets the screen instead of finishing when the type
     * is not -1.
     */
    fun editFile(event: EditFileEvent) {
        eventType = event.type
        onBackPressed()
        ThreadUtils.runOnUiThreadDelayed({
            initData()
        }, 500)
    }

}
