/*
 * Shows the contents of one directory, passed in as an XdFile, as a list that fills on an IO
 * thread, and opens a tapped entry by its type. Directories are sent out as a new-tab event; files
 * are routed by suffix to viewers, installers, readers, unzip or an external app. An edit mode
 * lets the user check several items, and the share, move and delete bar acts on them. The check
 * icon of a row opens a per-item menu that acts on selectedFile. Both modes share the items'
 * isCheck flags, editMode, selectedFile and one loading popup, and the fragment must be hosted by
 * StorageFileManageActivity, which it casts to.
 */
package com.fs.file.manager.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.file.manager.R
import com.fs.base_lib.base.BaseViewBindingFragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.blankj.utilcode.util.ScreenUtils
import com.fs.base_lib.utils.ShareUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.controler.bean.EditFileEvent
import com.fs.controler.bean.NewFileTabEvent
import com.fs.controler.event.EventPost
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.provider.MusicProvider
import com.fs.file.manager.adapter.LocalFileAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.FragmentStorageFileManageBinding
import com.fs.file.manager.dialog.FileManageMorePop
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.dialog.StorageFileDetailPop
import com.fs.file.manager.utils.FileManagerUtils
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.utils.ZipProgressUtil
import com.quatelin.libbase.widget.CustomerEdittextPop
import com.fs.widget.pop.DeleteBookMarkSheet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import java.io.File

class StorageFileManageFragment :
    BaseViewBindingFragment<FragmentStorageFileManageBinding>(FragmentStorageFileManageBinding::inflate) {

    companion object {
        /**
         * The XdFile is stored under the key "XdFile", and initView reads it back with that same
         * key.
         */
        fun newInstance(file: XdFile): StorageFileManageFragment {
            val f = StorageFileManageFragment()
            val args = Bundle()
            args.putSerializable("XdFile", file)
            f.arguments = args
            return f

        }
    }

    /**
     * While true, a row tap or a check-icon tap toggles that row's check instead of opening the
     * file or the menu; only editFile writes it.
     */
    private var editMode: Boolean = false

    /**
     * Written only by checkAll; updateSelectionState works out its own local value and leaves this
     * field as it is.
     */
    var allChecked = false
    private var adapter: LocalFileAdapter? = null
    private var moreMenuPop: FileManageMorePop? = null
    private var deleteSheet: DeleteBookMarkSheet? = null
    private var renamePop: CustomerEdittextPop? = null
    private var permissionDialog: CusDialog? = null
    /**
     * Set only by a check-icon tap, before the mode is tested, so rename, single delete, share,
     * move, play next and detail all act on the last row whose icon was tapped.
     */
    private var selectedFile: XdFile? = null
    /**
     * Replaced as a whole by loadData on an IO thread, then passed to the image, video and music
     * routers as the list of sibling files.
     */
    var allStorageFileList: MutableList<XdFile>? = mutableListOf()
    var file: XdFile? = null
    /**
     * Stays true until the first load completes or fails, and gates the delayed loading popup in
     * initView.
     */
    private var firstLoad: Boolean = true
    var iMusicProvider: IMusicProvider? = MusicProvider.getMusicProviderImp()
    /**
     * One popup is used for the first load, unzip progress and deletion; any dismissal also stops
     * a running unzip (see initProgressPop).
     */
    var mLoadingProgressPop: LoadingProgressPop? = null

    /**
     * Left empty; the first load starts from the delayed call in initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Reloads the list; called for the first load and again after rename, delete, unzip of nothing
     * and each EditFileEvent.
     */
    fun initData() {
        loadData()
    }

    override fun initView() {
        // The non-null cast needs the argument written by newInstance; a missing value makes it
        // throw here.
        file = arguments?.getSerializable("XdFile") as XdFile
        activity?.let { deleteSheet = DeleteBookMarkSheet(it) }
        // canShare both recolours the share button and decides it: sharing goes ahead only when
        // the checked items are all files and at least one is checked.
        binding.llShare.setClick {
            if (canShare()) {
                val shareFileList = mutableListOf<String>()
                adapter?.items?.forEach {
                    if (it.isCheck) {
                        shareFileList.add(it.path)
                    }
                }
                if (shareFileList.size != 0) {
                    context?.let { it1 -> ShareUtils.shareBySystem(it1, shareFileList) }
                }
            }
        }
        // Whole XdFile objects, not only paths, are handed to the move screen.
        binding.llMove.setClick {
            if (canMove()) {
                val moveToFileList = arrayListOf<XdFile>()
                adapter?.items?.forEach {
                    if (it.isCheck) {
                        moveToFileList.add(it)
                    }
                }
                if (moveToFileList.size != 0) {
                    context?.let { it1 -> StorageMoveFileActivity.intentFor(it1, moveToFileList) }
                }
            }
        }
        binding.llDelete.setClick {
            if (canDelete()) {
                showDeleteFilePop()
            }
        }
        initRecyclerView()
        // Binds the music service here so that music taps and "play next" find a provider;
        // onDestroy unbinds it.
        iMusicProvider?.checkBindService(activity)
        initProgressPop()
        //先把list隐藏了，解决list显示之前空布局的滑动动画。
        binding.recyclerView.gone()
        // The load starts 20 ms after setup; loadData's onComplete or onError makes the hidden
        // list visible again.
        ThreadUtils.runOnUiThreadDelayed({
            initData()
        }, 20)
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            // After 500 ms the popup appears only if nothing has been loaded and the first load
            // hasn't finished; a load done at 300 ms has cleared firstLoad, so no popup is shown.
            if (allStorageFileList.isNullOrEmpty() && firstLoad) {
                mLoadingProgressPop?.showPopupWindow()//loading窗口
            }
        }, 500)
    }

    /**
     * 添加点击事件
     */
    fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        adapter = LocalFileAdapter(true).apply {
            setOnItemClickListener(mOnItemClickListener)
        }
        // A tap on the ivCheck child goes to itemChildClickListener, which either toggles the
        // check or opens the menu, depending on editMode.
        adapter?.addOnItemChildClickListener(R.id.ivCheck, itemChildClickListener)
        adapter?.setOnItemLongClickListener(itemLongClickListener)
        binding.recyclerView.adapter = adapter
        //空数据view
        context?.let {
            // Shown by the adapter when it receives the empty list that loadData submits for an
            // empty or null result.
            adapter?.setEmptyViewLayout(it, R.layout.layout_empty_file)
        }
    }

    /**
     * The when branches are tested in order and the first match wins, so a suffix that more than
     * one check accepts is handled by the earlier branch.
     */
    private val mOnItemClickListener = BaseQuickAdapter.OnItemClickListener<XdFile> { adapter, view, position ->
        if (editMode) {
            this.adapter?.getItem(position)?.isCheck = !this.adapter?.getItem(position)?.isCheck!!
            this.adapter?.notifyItemChanged(position)
            // Refreshes the three bar buttons and reports the count to the host activity.
            updateSelectionState()
        } else {
            val curXdFile = this@StorageFileManageFragment.adapter?.getItem(position)
            if (curXdFile?.isDirectory == true) {
                // A directory is not opened in this fragment; it is posted as a NewFileTabEvent
                // and whoever receives it opens a tab.
                EventPost.postFileManagerEvent(NewFileTabEvent(curXdFile, -1))
            } else if (curXdFile != null) {
                try {
                    when {
                        VideoTypeUtils.isImage(curXdFile.suffix) -> {
                            // The full list goes along so the viewer can move between siblings.
                            MediaFileRouter.toImage(curXdFile, view, allStorageFileList)
                        }

                        VideoTypeUtils.isVideo(curXdFile.suffix) -> {
                            MediaFileRouter.toVideo(activity, curXdFile, view, allStorageFileList)
                        }

                        VideoTypeUtils.isApk(curXdFile.suffix) -> {
                            // From Android O the app needs the install-unknown-apps permission;
                            // without it a dialog is shown, and installApk runs only when the
                            // dialog's callback reports 1. Older versions install directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val canInstall = activity?.packageManager?.canRequestPackageInstalls()
                                if (!canInstall!!) {
                                    permissionDialog = showNoTitleCusAlertDialog(
                                        context,
                                        getString(R.string.install_apk_permission),
                                        right = getString(R.string.ok), isDismiss = true, isCancelable = true
                                    ) {
                                        if (it == 1) {
                                            FileManagerUtils.installApk(
                                                curXdFile,
                                                requireContext()
                                            )
                                        }
                                    }
                                } else {
                                    FileManagerUtils.installApk(curXdFile, requireContext())
                                }
                            } else {
                                FileManagerUtils.installApk(curXdFile, requireContext())
                            }
                        }

                        VideoTypeUtils.isMusic(curXdFile.suffix) -> {
                            LogUtils.eTag("StorageFileManageFragment", "")
                            MediaFileRouter.toMusicDetail(
                                iMusicProvider,
                                activity,
                                curXdFile,
                                allStorageFileList
                            )
                        }

                        VideoTypeUtils.isWord(curXdFile.suffix) -> {
                            val wordIntent =
                                OpenFiles.getWordIntent(curXdFile.path, requireContext())
                            startActivity(wordIntent)
                        }

                        VideoTypeUtils.isCompressedFile(curXdFile.suffix) -> {
                            // Only zip archives are unzipped in the app, after confirmation; other
                            // compressed types go to an external app through an intent.
                            if (VideoTypeUtils.isZip(curXdFile.suffix)) {
                                permissionDialog = showNoTitleCusAlertDialog(
                                    context,
                                    getString(R.string.want_to_unzip),
                                    right = getString(R.string.ok), isDismiss = true, isCancelable = true
                                ) {
                                    if (it == 1) {
                                        unzipFile(curXdFile.path, curXdFile.displayName)
                                    }
                                }
                            } else {
                                val wordIntent =
                                    OpenFiles.getZipIntent(curXdFile.path, requireContext())
                                startActivity(wordIntent)
                            }

                        }

                        VideoTypeUtils.isXsl(curXdFile.suffix) -> {
                            val wordIntent =
                                OpenFiles.getExcelIntent(curXdFile.path, requireContext())
                            startActivity(wordIntent)
                        }

                        VideoTypeUtils.isPPT(curXdFile.suffix) -> {
                            val wordIntent =
                                OpenFiles.getPPTIntent(curXdFile.path, requireContext())
                            startActivity(wordIntent)
                        }

                        VideoTypeUtils.isPdf(curXdFile.suffix) -> {
                            PdfReaderActivity.intentFor(requireContext(), curXdFile.path)
                        }

                        VideoTypeUtils.isTXT(curXdFile.suffix) -> {
                            TxtReaderActivity.intentFor(requireContext(), curXdFile.path)
                        }

                        else -> {
                            val unkownIntent =
                                OpenFiles.getUnkownIntent(curXdFile.path, requireContext())
                            startActivity(unkownIntent)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the branches above, such as an ActivityNotFoundException
                    // when no app takes the intent, is printed here, and the tap then has no
                    // visible effect.
                    e.printStackTrace()
                }
            }
        }
    }

    private val itemLongClickListener = BaseQuickAdapter.OnItemLongClickListener<XdFile> { adapter, view, position ->
        //此信息需要提交至Activity进行顶部UI更新
        (activity as StorageFileManageActivity).goToEdit()
        this.adapter?.items?.get(position)?.isCheck = true
        this.adapter?.notifyItemChanged(position)
        updateSelectionState()
        // Returning true consumes the long press, so no item click follows it.
        true
    }

    private val itemChildClickListener = BaseQuickAdapter.OnItemChildClickListener<XdFile> { adapter, view, position ->
        //重命名和确定删除数据会用到此属性
        this.selectedFile = this.adapter?.getItem(position)
        if (editMode) {
            this.adapter?.getItem(position)?.isCheck = !this.adapter?.getItem(position)?.isCheck!!
            this.adapter?.notifyItemChanged(position)
            updateSelectionState()
        } else {
            showMorePop(view)
        }
    }

    /**
     * 重命名pop
     */
    fun showRenameDialog() {
        // The dismiss listener below sets renamePop back to null, so each showing builds a new
        // popup with the current selectedFile's name instead of reusing an old one.
        if (renamePop == null) {
            // Files start from their name; directories start from bucketDisplayName, or from name
            // when that is empty.
            val text =
                if (selectedFile?.isFile == true) Editable.Factory().newEditable(selectedFile?.name)
                    .toString() else {
                    if (TextUtils.isEmpty(selectedFile?.bucketDisplayName)) Editable.Factory()
                        .newEditable(
                            selectedFile?.name
                        ).toString()
                    else Editable.Factory().newEditable(selectedFile?.bucketDisplayName).toString()
                }

            renamePop =
                CustomerEdittextPop(
                    requireContext(),
                    content = text,
                    title = com.fs.widget.R.string.rename,
                    listener = object : CustomerEdittextPop.OnEditSubmitListener {
                        override fun onSubmit(popupWindow: BasePopupWindow, title: String, isEdit: Boolean) {
                            var isExist = false
                            // For a file the new title is compared, ignoring case, only with its
                            // own current name: "a.mp3" renamed to "A.MP3" counts as existing and
                            // the popup closes without renaming.
                            if (selectedFile?.isFile == true) {
                                val sourceFileName = selectedFile?.path!!.substringAfterLast(File.separator)
                                isExist = sourceFileName.equals(title, true)
                            } else {
                                // For a directory every entry in the parent directory is checked,
                                // ignoring case, and that includes the directory itself.
                                val file: File? = File(selectedFile?.path!!).parentFile
                                file?.listFiles()?.forEach {
                                    if (it.name.equals(title, true)) {
                                        isExist = true
                                    }
                                }
                            }
                            if (isExist) {
                                renamePop?.dismiss()
                                return
                            }
                            val file = File(selectedFile?.path)
                            val renameResult = FileUtils.rename(file.path, title)
                            // The parent is rescanned so that the media store sees the new name,
                            // and the list reloads whether the rename worked or not.
                            FileUtils.notifySystemToScan(file.parent)
                            if (renameResult) {
                                ToastUtils.showShort(R.string.renamed)
                            } else {
                                ToastUtils.showShort(R.string.renam_failed)
                            }
                            initData()
                            renamePop?.dismiss()
                        }
                    })
        }
        // The keyboard settings are applied to the popup each time it is shown, and the dismiss
        // listener set here is what lets the next call build a new popup.
        renamePop?.setKeyboardAdaptive(true)
            ?.setAutoShowKeyboard(renamePop?.findViewById(com.fs.widget.R.id.etContent), true)
            ?.setKeyboardGravity(Gravity.CENTER)
            ?.setOnDismissListener(
                object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        renamePop = null
                    }
                }
            )
            ?.setKeyboardAdaptionMode(R.id.tvTitle, 655360)
            ?.showPopupWindow()
    }

    /**
     * The target is the unzip directory plus the display name with its last extension removed:
     * "photos.zip" gives ".../photos" and "a.b.zip" gives ".../a.b", while a name without a dot is
     * kept whole.
     */
    fun unzipFile(path: String, displayName: String) {
        var targetFileDir =
            "${FileManagerUtils.getUnzipDirPath()}${File.separator}${displayName.substringBeforeLast(".")}"
        ZipProgressUtil.getInstance().unzipFile(path, targetFileDir, object : ZipProgressUtil.ZipListener {
            override fun zipStart() {
                // The shared popup shows "0%" first, and zipProgress then writes each percentage
                // into it.
                mLoadingProgressPop?.showPopupWindow()
                mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} 0%")
            }

            override fun zipSuccess() {
                mLoadingProgressPop?.dismiss()
                // On success the unzipped folder opens in a new StorageFileManageActivity; on
                // failure the popup simply closes.
                StorageFileManageActivity.intentFor(requireContext(), targetFileDir)
            }

            override fun zipFail() {
                mLoadingProgressPop?.dismiss()
            }

            override fun zipProgress(progress: Int) {
                mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} $progress%")
            }
        })

    }

    /**
     * Used both as a test and as a refresh: it returns true when any item is checked, and greys
     * out the delete label and icon otherwise.
     */
    fun canDelete(): Boolean {
        var hasChecked = false
        adapter?.items?.forEach {
            if (it.isCheck)
                hasChecked = true
        }
        if (hasChecked) {
            binding.tvDelete.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvDelete.setTextColor(resources.getColor(R.color.text_content))
        }
        binding.ivDelete.isSelected = hasChecked
        return hasChecked
    }

    /**
     * Has the same rule as canDelete (any checked item) and recolours the move button.
     */
    fun canMove(): Boolean {
        var hasChecked = false
        adapter?.items?.forEach {
            if (it.isCheck)
                hasChecked = true
        }
        if (hasChecked) {
            binding.tvMove.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvMove.setTextColor(resources.getColor(R.color.text_content))

        }
        binding.ivMove.isSelected = hasChecked
        return hasChecked
    }

    /**
     * Sharing needs at least one checked file and no checked folder: two files give true, while
     * two files and one folder give false and a grey button.
     */
    fun canShare(): Boolean {
        var hasCheckedFile = false
        var hasCheckedFolder = false
        adapter?.items?.forEach {
            if (it.isCheck && it.isFile)
                hasCheckedFile = true
            if (it.isCheck && !it.isFile)
                hasCheckedFolder = true
        }
        if (hasCheckedFile && !hasCheckedFolder) {
            binding.tvShare.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvShare.setTextColor(resources.getColor(R.color.text_content))
        }
        binding.ivShare.isSelected = hasCheckedFile && !hasCheckedFolder
        return hasCheckedFile && !hasCheckedFolder
    }

    /**
     * The count goes up only when checking, so unchecking reports 0; with five items, checking all
     * reports (true, 5) to the host.
     */
    fun checkAll(isCheck: Boolean) {
        allChecked = isCheck
        var i = 0
        adapter?.items?.forEach {
            it.isCheck = isCheck
            if (isCheck) {
                i++
            }
        }
        // Every row is rebound, and the three bar buttons are then recoloured to match.
        adapter?.notifyDataSetChanged()
        canShare()
        canMove()
        canDelete()
        (activity as StorageFileManageActivity).isAllCheck(isCheck, i)
    }

    /**
     * 是否进入编辑
     */
    fun editFile(isEdit: Boolean) {
        // Both branches clear every check, so entering or leaving edit mode always starts with
        // nothing selected; only the bar's visibility and each item's isEdit differ.
        editMode = isEdit
        if (isEdit) {
            binding.llEdit.visible()
            adapter?.items?.forEach {
                it.isEdit = true
                it.isCheck = false
            }
        } else {
            binding.llEdit.gone()
            adapter?.items?.forEach {
                it.isEdit = false
                it.isCheck = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    fun deleteFileAsync(path: String) {
        // The delete runs on an IO thread and its result is delivered on the main thread.
        Observable.create<Boolean> {
            it.onNext(FileUtils.delete(path))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                // onSubscribe runs on the calling thread before the delete starts, so the
                // "deleting" popup is up while the work runs.
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    activity?.resources?.let {
                        mLoadingProgressPop?.setText(it.getString(R.string.deleting))
                    }
                }

                override fun onComplete() {
                    mLoadingProgressPop?.dismiss()
                }

                override fun onNext(t: Boolean) {
                    // The list reloads and the toast shows only on success; after a failed delete,
                    // onComplete just closes the popup and the list stays as it was.
                    if (t) {
                        ToastUtils.showShort(R.string.deleted)
                        initData()
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * 更新选择状态
     */
    fun updateSelectionState() {
        // Outside edit mode nothing is refreshed. The local allChecked shadows the field, and an
        // empty list reports (true, 0) to the host.
        if (editMode) {
            var allChecked = true
            var checkedNum = 0

            adapter?.items?.forEach {
                if (it.isCheck) {
                    checkedNum++
                } else {
                    allChecked = false
                }
            }

            canShare()
            canMove()
            canDelete()
            (activity as StorageFileManageActivity).isAllCheck(allChecked, checkedNum)
        }
    }

    /**
     * Delivered on the main thread; each EditFileEvent makes the directory load again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFileEvent(event: EditFileEvent) {
        initData()

    }

    /**
     * 加载列表数据
     */
    @SuppressLint("CheckResult")
    fun loadData() {
        // The list is read from file and assigned on the IO thread; the emitted size is not used
        // by onNext, which reads the field again on the main thread.
        Observable.create<Int> {
            allStorageFileList = FileManagerUtils.getAllFile(file)
            it.onNext(allStorageFileList!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                // Here, and in onError, the hidden list is shown and firstLoad cleared.
                override fun onComplete() {
                    firstLoad = false
                    mLoadingProgressPop?.dismiss()
                    binding.recyclerView.visible()
                }

                override fun onNext(t: Int) {
                    // A null or empty result submits a new empty list, so the adapter never gets
                    // null and shows its empty view.
                    if (!allStorageFileList.isNullOrEmpty()) {
                        adapter?.submitList(allStorageFileList)
                    } else {
                        adapter?.submitList(mutableListOf())
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    firstLoad = false
                    mLoadingProgressPop?.dismiss()
                    binding.recyclerView.visible()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun deleteFilesAsync(xdFileList: ArrayList<String>) {
        Observable.create<Int> {
            // Failures are counted out: with three paths and one failure, two are counted, the
            // toast shows and the list reloads. The list is reloaded only when the count is above
            // zero.
            var successCounts = 0
            xdFileList.forEach { path ->
                if (FileUtils.delete(path)) {
                    successCounts++
                }
            }
            it.onNext(successCounts)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    activity?.resources?.let {
                        mLoadingProgressPop?.setText(it.getString(R.string.deleting))
                    }
                }

                override fun onComplete() {
                    mLoadingProgressPop?.dismiss()
                }

                override fun onNext(t: Int) {
                    if (t > 0) {
                        ToastUtils.showShort(R.string.deleted)
                        initData()
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with checkBindService in initView.
        iMusicProvider?.unbindService(context)

    }

    fun initProgressPop() {
        // The popup is created only once per fragment; the listener is set again on each call.
        if (mLoadingProgressPop == null) {
            mLoadingProgressPop = activity?.let { LoadingProgressPop(it) }
        }
        // Every dismissal stops the unzip, including dismissals after a load or a delete, and
        // including the dismiss in zipSuccess.
        mLoadingProgressPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                ZipProgressUtil.getInstance().stopUnZipFile()
            }
        })

    }

    fun showDeleteFilePop() {
        var curChecked = 0
        adapter?.items?.let {
            // Checks are counted only in edit mode; from the item menu the count stays 0, and the
            // single-file message is used.
            if (editMode) {
                it.forEach {
                    if (it.isCheck) {
                        curChecked++
                    }
                }
            }
        }
        // Fewer than two checked items give the single-file text; three give delete_mutil_file
        // formatted with 3.
        val sureDeleteStr = if (curChecked < 2) this.context?.getString(R.string.delete_this_file)
            ?: "" else String.format((context?.getString(R.string.delete_mutil_file, curChecked)?: ""))
        deleteSheet?.showDelete(sureDeleteStr, "", com.fs.base_lib.R.string.sure, {
            // editMode is read again when the user confirms: in edit mode every checked path is
            // deleted as one batch, and otherwise only selectedFile.
            if (editMode) {
                val xdFileList = java.util.ArrayList<String>()
                adapter?.items?.forEach {
                    if (it.isCheck) {
                        xdFileList.add(it.path)
                    }
                }
                deleteFilesAsync(xdFileList)
            } else {
                selectedFile?.let { deleteFileAsync(it.path) }
            }
        })

    }

    fun showMorePop(view: View) {
        // A new menu is built on each call; without a context the previous instance, if any, is
        // shown again.
        if (context != null) {
            moreMenuPop = FileManageMorePop(
                requireContext(),
                isShowShare = selectedFile?.isFile == true,
                isShowRename = true,
                isShowMove = true,
                isShowPlayNext = VideoTypeUtils.isMusic(".${selectedFile?.name?.substringAfterLast(".")}")
            )
        }
        moreMenuPop?.listener = object : FileManageMorePop.OnEditSubmitListener {
            override fun onRename() {
                showRenameDialog()
            }

            override fun onShare() {
                context?.let {
                    ShareUtils.shareBySystem(
                        it,
                        mutableListOf(
                            selectedFile?.path!!
                        )
                    )
                }
            }

            override fun onDelete() {
                showDeleteFilePop()
            }

            override fun onMoveTo() {
                context?.let {
                    if (selectedFile != null) {
                        // The selected item is wrapped in a one-element list, because the move
                        // screen takes a list of XdFiles.
                        StorageMoveFileActivity.intentFor(it, arrayListOf(selectedFile!!))
                    }
                }
            }

            override fun onPlayNext() {
                ToastUtils.showShort(resources.getString(R.string.added_to_next))
                MediaFileRouter.toPlayNext(
                    iMusicProvider,
                    activity,
                    selectedFile
                )
            }

            override fun onDetail() {
                showDetailPop()
            }
        }

        val location = IntArray(2)
        // location[1] is the anchor's top on screen.
        view.getLocationOnScreen(location)
        // If the anchor's bottom plus 287 dp would pass the screen height, the menu opens above
        // the anchor. For example, a top at 1800 px, a height of 150 px and 861 px for the margin
        // at density 3 give 2811, which is more than 2400, so TOP is used.
        if (location[1] + view.height + SizeUtils.dp2px(287f) > ScreenUtils.getScreenHeight()) {
            moreMenuPop?.setGravity(Gravity.TOP)
            moreMenuPop?.showAnimation =
                (AnimationUtils.loadAnimation(activity, R.anim.top_scale_in))
            moreMenuPop?.dismissAnimation =
                (AnimationUtils.loadAnimation(activity, R.anim.top_scale_out))
        } else {
            moreMenuPop?.setGravity(Gravity.BOTTOM)
            moreMenuPop?.showAnimation =
                (AnimationUtils.loadAnimation(activity, R.anim.bottom_scale_in))
            moreMenuPop?.dismissAnimation =
                (AnimationUtils.loadAnimation(activity, R.anim.bottom_scale_out))
        }
        moreMenuPop?.showPopupWindow(view)
    }

    fun showDetailPop() {
        // The detail popup is shown only when an item has been selected; otherwise the call does
        // nothing.
        val detailPop = context?.let { StorageFileDetailPop(it) }
        selectedFile?.let {
            detailPop?.setData(it)
            detailPop?.showPopupWindow()
        }
    }
}
