/*
 * Shows one category of local content, chosen by the file type stored in FileManagerPreference, in
 * one of two modes set by the "isAllOrFolder" argument: 0 lists files in recyclerView through
 * fileAdapter, and any other value lists folders in rvFolder through folderAdapter. Loading runs
 * on the RxJava io scheduler and fills allList or folderList, and the results are submitted to the
 * adapters on the main thread. Deleting, renaming and edit events all end in initData, which
 * reloads the current mode. Edit mode is entered through the host FileManageActivity. In edit
 * mode, taps toggle isCheck, and updateCheckState plus canShare/canMove/canDelete keep the bottom
 * bar and the activity's check count in step. Outside edit mode, taps go to players, readers, APK
 * install or unzip, chosen by category or suffix.
 */
package com.fs.file.manager.ui

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseViewBindingFragment
import com.fs.base_lib.preference.FileManagerPreference
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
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
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.event.DeleteFileByPathEvent
import com.fs.controler.event.ReNameImageFileEvent
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.provider.MusicProvider
import com.fs.controler.router.MediaRouter
import com.fs.file.manager.R
import com.fs.file.manager.adapter.LocalFileAdapter
import com.fs.file.manager.adapter.LocalFileTypeAdapter
import com.fs.file.manager.adapter.LocalFolderAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.bean.XdFileType
import com.fs.file.manager.databinding.FragmentFileManageBinding
import com.fs.file.manager.dialog.FileManageMorePop
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.dialog.StorageFileDetailPop
import com.fs.file.manager.dialog.StorageFileSortPop
import com.fs.file.manager.utils.FileManagerUtils
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.utils.ZipProgressUtil
import com.fs.file.manager.viewmodel.FileManagerViewModel
import com.fs.room.bean.MediaBean
import com.quatelin.libbase.widget.CustomerEdittextPop
import com.fs.widget.pop.DeleteBookMarkSheet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Also acts as the ServiceConnection handed to the music provider in playMusic, so playback
 * service callbacks arrive here.
 */
class FileManageFragment :
    BaseViewBindingFragment<FragmentFileManageBinding>(FragmentFileManageBinding::inflate),
    ServiceConnection {

    companion object {
        /**
         * The value is read back in initView with a default of 0, so a fragment created without
         * this factory starts in file-list mode.
         */
        fun newInstance(isAllOrFolder: Int): FileManageFragment {
            val fragment = FileManageFragment()
            val bundle = Bundle()
            bundle.putInt("isAllOrFolder", isAllOrFolder)
            fragment.arguments = bundle
            return fragment
        }
    }

    var fileAdapter: LocalFileAdapter? = null
    var typeAdapter: LocalFileTypeAdapter? = null
    var folderAdapter: LocalFolderAdapter? = null
    var sortPop: StorageFileSortPop? = null
    /**
     * Passed with sortType to mViewModel.sort. The chip click handler resets it to 0 with "ByDate"
     * whenever the document type changes.
     */
    var sortMethod = 0
    /**
     * Replaced on the io thread by the load*Folders methods in folder mode. getFolders reads it
     * with !!, so it must be set before that emit.
     */
    var folderList: ArrayList<XdFile>? = null
    var morePop: FileManageMorePop? = null
    var deleteSheet: DeleteBookMarkSheet? = null
    var editPop: CustomerEdittextPop? = null
    /**
     * The item that the more-popup actions (delete, move, rename, share, detail) act on, and also
     * the item last toggled in edit mode.
     */
    var selectedFile: XdFile? = null
    /**
     * While true, item and child taps toggle isCheck instead of opening files or the more popup.
     */
    var editMode = false
    var allChecked = false
    var mLoadingProgressPop: LoadingProgressPop? = null
    var dialog: CusDialog? = null
    /**
     * 0 selects the file list (fileAdapter, allList). Any other value selects the folder list
     * (folderAdapter, folderList). The bulk actions branch on this value.
     */
    var isAllOrFolder = 0
    /**
     * The item last tapped outside edit mode. It is passed to the players so they can start at
     * that entry.
     */
    var positionFile: XdFile? = null
    /**
     * One of "ByDate", "ByName" or "BySize", as set by the sort popup callbacks.
     */
    var sortType = "ByDate"
    /**
     * Replaced, not mutated, by each loader on the io thread. The image, music and video queues
     * are built from this whole loaded list rather than from what the adapter shows.
     */
    var allList: MutableList<XdFile>? = arrayListOf()
    /**
     * The values handled here are "video", "image", "audio", "zipped", "recent", "apps" and
     * "documents". When the preference is null it is empty, and no loader branch matches.
     */
    var fileType: String = ""
    /**
     * Cleared when loadAllData finishes or fails. The delayed loading popup in initView only shows
     * while this is still true.
     */
    var firstLoad = true
    /**
     * Stores the type of the last EditFileEvent, just before the reload that event triggers.
     */
    var editType = -1
    /**
     * Created lazily on first access, so it is only resolved after the fragment is attached. It
     * provides the sort used on allList.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(FileManagerViewModel::class.java)
    }
    var iMusicProvider: IMusicProvider? = MusicProvider.getMusicProviderImp()


    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Reuses an existing popup. Every dismissal, including the one after a delete, stops any
     * running unzip through ZipProgressUtil and refreshes the zip banner.
     */
    fun initLoadingPop() {
        if (mLoadingProgressPop == null) {
            mLoadingProgressPop = LoadingProgressPop(requireContext())
        }
        mLoadingProgressPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                ZipProgressUtil.getInstance().stopUnZipFile()
                refreshZipView()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initRecyclerView() {
        // The document type chips are laid out four per row.
        binding.rvFileType.layoutManager = GridLayoutManager(requireContext(), 4)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.rvFileType)
        this.typeAdapter = LocalFileTypeAdapter()
        // In edit mode the tapped position is applied to folderAdapter's item, not to the chip.
        // Otherwise exactly one chip is marked checked and sorting is reset to newest-by-date.
        // Position 0 ("all") reloads through initData, and any other chip loads documents whose
        // type matches the chip's localized name.
        typeAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (editMode) {
                selectedFile = folderAdapter?.getItem(position) as XdFile
                if (editMode) {
                    selectedFile?.let {
                        it.isCheck = !it.isCheck
                    }
                    folderAdapter?.notifyItemChanged(position)
                }
                updateCheckState()
                return@setOnItemClickListener
            }
            val selectedType = typeAdapter?.getItem(position)
            typeAdapter?.items?.forEachIndexed { index: Int, t: XdFileType ->
                t.isCheck = index == position
            }
            this.sortType = "ByDate"
            this.sortMethod = 0
            typeAdapter?.notifyDataSetChanged()
            if (position == 0) {
                initData()
            } else {
                selectedType?.name?.let { loadFileType(it) }

            }
        }
        binding.rvFileType.adapter = typeAdapter
        // The chip order matters: the click handler treats index 0 as the "all" chip that reloads
        // everything.
        typeAdapter?.add(XdFileType(resources.getString(R.string.all), true))
        typeAdapter?.add(XdFileType(resources.getString(R.string.pdf), false))
        typeAdapter?.add(XdFileType(resources.getString(R.string.doc), false))
        typeAdapter?.add(XdFileType(resources.getString(R.string.xls), false))
        typeAdapter?.add(XdFileType(resources.getString(R.string.ppt), false))
        typeAdapter?.add(XdFileType(resources.getString(R.string.txt), false))
        typeAdapter?.add(XdFileType(resources.getString(R.string.epub), false))


        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        fileAdapter = LocalFileAdapter()
        // In edit mode a tap flips the item's check mark. Otherwise the tap opens the item, first
        // by the fragment's category and then by the file's suffix.
        fileAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (editMode) {
                selectedFile = fileAdapter?.getItem(position)
                if (editMode) {
                    selectedFile?.let {
                        it.isCheck = !it.isCheck
                    }
                    fileAdapter?.notifyItemChanged(position)
                }
                updateCheckState()
                return@setOnItemClickListener
            }
            positionFile = fileAdapter?.getItem(position)

            // In the video, image and audio categories every tap goes straight to the matching
            // player, whatever the suffix. The audio branch also opens the player detail view.
            when (fileType) {
                "video" -> {
                    playVideo(positionFile)
                    return@setOnItemClickListener
                }

                "image" -> {
                    playImages(positionFile)
                    return@setOnItemClickListener

                }

                "audio" -> {
                    playMusic(positionFile)
                    iMusicProvider?.playDetailView()

                    return@setOnItemClickListener
                }
            }

            val filePath = fileAdapter?.items?.get(position) ?: return@setOnItemClickListener
            try {
                // The suffix is a dot plus the text after the last dot. For example "report.pdf"
                // gives ".pdf", while a name with no dot gives a dot plus the whole name.
                filePath.suffix = "." + filePath.name.substringAfterLast(".")
                // The checks run in order and the first match decides, so a suffix is handled by
                // whichever of word, excel, ppt, pdf, txt, image, video, music, apk or archive
                // comes first.
                if (VideoTypeUtils.isWord(filePath.suffix)) {
                    startActivity(OpenFiles.getWordIntent(filePath.path, requireContext()))
                } else if (VideoTypeUtils.isXsl(filePath.suffix)) {
                    startActivity(OpenFiles.getExcelIntent(filePath.path, requireContext()))
                } else if (VideoTypeUtils.isPPT(filePath.suffix)) {
                    startActivity(
                        OpenFiles.getPPTIntent(
                            filePath.path,
                            requireContext()
                        )
                    )
                } else if (VideoTypeUtils.isPdf(filePath.suffix)) {
                    PdfReaderActivity.intentFor(requireContext(), filePath.path)
                } else if (VideoTypeUtils.isTXT(filePath.suffix)) {
                    TxtReaderActivity.intentFor(requireContext(), filePath.path)
                } else if (VideoTypeUtils.isImage(filePath.suffix)) {
                    playImages(filePath)
                } else if (VideoTypeUtils.isVideo(filePath.suffix)) {
                    playVideo(filePath)
                } else if (VideoTypeUtils.isMusic(filePath.suffix)) {
                    playMusic(filePath)
                } else if (VideoTypeUtils.isApk(filePath.suffix)) {
                    // On API 26 and later, if the app may not request package installs, a dialog
                    // is shown first and the install is only attempted when it returns 1. Earlier
                    // versions install directly.
                    if (Build.VERSION.SDK_INT >= 26
                        && activity?.packageManager!!.canRequestPackageInstalls() == false
                    ) {
                        dialog = showNoTitleCusAlertDialog(
                            context, getString(R.string.install_apk_permission),
                            null, getString(R.string.ok), true, true
                        ) {
                            if (it == 1) {
                                FileManagerUtils.installApk(
                                    filePath,
                                    requireContext()
                                )
                            }
                        }
                        return@setOnItemClickListener
                    }
                    FileManagerUtils.installApk(filePath, requireContext())

                } else if (VideoTypeUtils.isCompressedFile(filePath.suffix)) {
                    // Only zip archives are extracted in the app, and only after confirmation.
                    // Other compressed formats are handed to an external viewer intent.
                    if (VideoTypeUtils.isZip(filePath.suffix)) {
                        dialog = showNoTitleCusAlertDialog(
                            context, getString(R.string.want_to_unzip), null, getString(R.string.ok), true, true
                        ) {
                            if (it == 1) {
                                unzipFile(filePath.path, filePath.name)
                            }
                        }
                    } else {
                        startActivity(OpenFiles.getZipIntent(filePath.path, requireContext()))
                    }


                } else {
                    startActivity(OpenFiles.getUnkownIntent(filePath.path, requireContext()))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        // The check icon and long press use the same listeners for both adapters. Those listeners
        // tell the adapters apart by their type.
        fileAdapter?.addOnItemChildClickListener(R.id.ivCheck, itemChildClickListener)
        fileAdapter?.setOnItemLongClickListener(itemLongClickListener)
        binding.recyclerView.adapter = fileAdapter
        context?.let { fileAdapter?.setEmptyViewLayout(it, R.layout.layout_empty_file) }

        binding.rvFolder.layoutManager = LinearLayoutManager(requireContext())
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.rvFolder)
        folderAdapter = LocalFolderAdapter()
        // Stable ids are enabled before the adapter is attached, so RecyclerView can keep item
        // views matched to folders across notifyDataSetChanged.
        folderAdapter!!.setHasStableIds(true)
        folderAdapter?.onAttachedToRecyclerView(binding.recyclerView)
        context?.let { folderAdapter?.setEmptyViewLayout(it, R.layout.layout_empty_file) }

        // A row tap always opens the folder in LocalFolderActivity with its bucket name, id and
        // path. Checking folders goes through the ivCheck child click and long press instead.
        folderAdapter?.setOnItemClickListener { adapter, view, position ->
            val file = folderAdapter?.getItem(position) as XdFile
            val name = file.bucketDisplayName
            val id = file.bucketId
            val path = file.path
            LocalFolderActivity.intentFor(requireContext(), name, id, path)

        }
        folderAdapter?.addOnItemChildClickListener(R.id.ivCheck, itemChildClickListener)
        folderAdapter?.setOnItemLongClickListener(itemLongClickListener)
        binding.rvFolder.adapter = folderAdapter
    }

    /**
     * In edit mode the item's check mark is flipped. Otherwise the more popup opens, anchored at
     * the tapped child view. updateCheckState only acts in edit mode, so outside it the final call
     * has no effect.
     */
    val itemChildClickListener =
        BaseQuickAdapter.OnItemChildClickListener<XdFile> { adapter, view, position ->
            if (adapter is LocalFileAdapter) {
                selectedFile = fileAdapter?.getItem(position)
                if (editMode) {
                    selectedFile?.let {
                        it.isCheck = !it.isCheck
                    }
                    fileAdapter?.notifyItemChanged(position)
                } else {
                    showMorePop(view)
                }
            } else {
                selectedFile = adapter.getItem(position) as XdFile
                if (editMode) {
                    selectedFile?.let {
                        it.isCheck = !it.isCheck
                    }
                    folderAdapter?.notifyItemChanged(position)
                } else {
                    showMorePop(view)
                }
            }
            updateCheckState()
        }
    /**
     * Asks the host FileManageActivity to enter edit mode and then pre-checks the pressed row.
     * Returning true consumes the long press so the normal click does not also fire. The host must
     * be a FileManageActivity, or the cast throws.
     */
    val itemLongClickListener =
        BaseQuickAdapter.OnItemLongClickListener<XdFile> { adapter, view, position ->
            (activity as FileManageActivity).goToEdit()
            if (adapter is LocalFileAdapter) {
                adapter.items[position].isCheck = true
                adapter.notifyItemChanged(position)
            } else if (adapter is LocalFolderAdapter) {
                adapter.items[position].isCheck = true
                adapter.notifyItemChanged(position)
            }
            updateCheckState()
            true
        }


    /**
     * Used when deleting folders, so only files of the current media category are removed, not
     * every file inside the folder. For example "clip.mp4" is tested as ".mp4" in video mode.
     * Categories other than video, audio and image add nothing.
     */
    fun addIfMatchesType(file: File, xdFilePathList: ArrayList<String>) {
        when (fileType) {
            "video" -> {
                if (VideoTypeUtils.isVideo("." + file.path.substringAfterLast("."))) {
                    xdFilePathList.add(file.path)
                }
            }

            "audio" -> {
                if (VideoTypeUtils.isMusic("." + file.path.substringAfterLast("."))) {
                    xdFilePathList.add(file.path)
                }
            }

            "image" -> {
                if (VideoTypeUtils.isImage("." + file.path.substringAfterLast("."))) {
                    xdFilePathList.add(file.path)

                }
            }
        }
    }

    /**
     * Synchronized on the fragment instance. The count for the message is taken from checked items
     * in fileAdapter.
     */
    @Synchronized
    fun showDeleteFolderPop() {
        var count = 0
        if (editMode) {
            for (file: XdFile in fileAdapter?.items.orEmpty()) {
                if (file.isCheck) {
                    count = count.plus(1)
                }
            }
        }
        var content =
            context?.getString(R.string.delete_mutil_file, count) ?: ""
        // The paths are gathered only after confirmation. In edit mode the files come from every
        // checked folder; otherwise from the single selectedFile folder. Both use the direct
        // contents of the folder returned by FileUtils.listFilesInDir.
        deleteSheet?.showDelete(String.format(content), "", com.fs.base_lib.R.string.sure, {
            val xdFilePathList = arrayListOf<String>()
            if (editMode) {
                folderAdapter?.items?.forEach {
                    if (it.isCheck) {
                        FileUtils.listFilesInDir(it.path).forEach { file ->
                            addIfMatchesType(file, xdFilePathList)

                        }
                    }
                }

            } else {
                FileUtils.listFilesInDir(selectedFile?.path).forEach {
                    addIfMatchesType(it, xdFilePathList)

                }
            }
            deleteFiles(xdFilePathList)
        })
    }

    /**
     * In edit mode every checked file in fileAdapter is deleted in one batch, and the message is
     * singular below two items. For example three checked items give the plural message with 3.
     * Outside edit mode the count stays 0 and only selectedFile is deleted; the callback returns
     * early if its path is null.
     */
    fun showDeleteFilePop() {
        var count = 0
        if (editMode) {
            for (file: XdFile in fileAdapter?.items.orEmpty()) {
                if (file.isCheck) {
                    count = count.plus(1)
                }
            }
        }
        var content = if (count < 2) {
            context?.getString(R.string.delete_this_file) ?: ""
        } else {
            String.format(context?.getString(R.string.delete_mutil_file, count) ?: "")
        }
        deleteSheet?.showDelete(content, "", com.fs.base_lib.R.string.sure, {
            if (editMode) {
                val pathList = arrayListOf<String>()
                for (file: XdFile in fileAdapter?.items.orEmpty()) {
                    if (file.isCheck) {
                        pathList.add(file.path)
                    }
                }
                deleteFiles(pathList)
            } else {
                deletePath(selectedFile?.path ?: return@showDelete)
            }
        })
    }

    /**
     * Rebuilt on every call. The popup receives whether the target is a file and whether its
     * suffix is music, and uses them to shape its actions.
     */
    fun showMorePop(view: View) {
        morePop = FileManageMorePop(
            requireContext(),
            selectedFile?.isFile == true,
            true, true,
            VideoTypeUtils.isMusic("." + selectedFile?.name?.substringAfterLast("."))
        )
        morePop!!.listener = object : FileManageMorePop.OnEditSubmitListener {

            override fun onDelete() {
                if (selectedFile?.isFile == true) {
                    showDeleteFilePop()
                } else {
                    showDeleteFolderPop()
                }
            }

            override fun onMoveTo() {
                // In file-list mode an empty type is passed to the move screen. In folder mode the
                // current category is passed along.
                var fileType = ""
                if (isAllOrFolder != 0) {
                    fileType = this@FileManageFragment.fileType
                }
                selectedFile?.let {
                    StorageMoveFileActivity.intentFor(
                        requireContext(),
                        arrayListOf(it),
                        fileType
                    )
                }
            }

            override fun onPlayNext() {
                ToastUtils.showShort(resources.getString(R.string.added_to_next))
                MediaFileRouter.toPlayNext(iMusicProvider, activity, selectedFile)
            }

            override fun onDetail() {
                showDetail()
            }

            override fun onRename() {
                showRenameDialog()
            }

            override fun onShare() {
                ShareUtils.shareBySystem(requireContext(), mutableListOf(selectedFile?.path!!))
            }

        }
        // The anchor's screen position decides the direction. If the space below the anchor cannot
        // fit 287dp, the popup opens above it. For example, with a 2000px screen, an anchor at
        // y=1500 with 100px height and 287dp equal to 861px, 2461 is greater than 2000, so the top
        // gravity and top animations are used.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (location[1] + view.height + SizeUtils.dp2px(287F) > ScreenUtils.getScreenHeight()
        ) {
            morePop?.setGravity(Gravity.TOP)
            morePop?.setShowAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.top_scale_in,
                )
            )
            morePop?.setDismissAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.top_scale_out
                )
            )
        } else {
            morePop?.setGravity(Gravity.BOTTOM)
            morePop?.setShowAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.bottom_scale_in
                )
            )
            morePop?.setDismissAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.bottom_scale_out
                )
            )
        }
        morePop?.showPopupWindow(view)
    }

    /**
     * Shows the detail popup only when an item is selected. The popup is created anew each time.
     */
    fun showDetail() {
        val pop = StorageFileDetailPop(requireContext())
        selectedFile?.let {
            pop.setData(it)
            pop.showPopupWindow()
        }
    }

    /**
     * The popup is built only when none is open, and its dismiss listener clears editPop, so each
     * new rename starts from the current selectedFile. The prefilled text is the file name for
     * files, and for folders the bucket display name, falling back to the name when that is empty.
     */
    fun showRenameDialog() {
        if (editPop == null) {

            var title = if (selectedFile?.isFile == true) {
                Editable.Factory().newEditable(selectedFile?.name).toString()
            } else if (TextUtils.isEmpty(selectedFile?.bucketDisplayName)) {
                Editable.Factory().newEditable(selectedFile?.name).toString()
            } else {
                Editable.Factory().newEditable(selectedFile?.bucketDisplayName)
                    .toString()
            }
            editPop = CustomerEdittextPop(
                requireContext(), title, com.fs.widget.R.string.rename,
                listener = object :
                    CustomerEdittextPop.OnEditSubmitListener {
                    override fun onSubmit(
                        popupWindow: BasePopupWindow, title: String,
                        isEdit: Boolean
                    ) {
                        // Uses selectedFile as it is at submit time, not as it was when the popup
                        // was built.
                        renameFile(selectedFile, title)
                        editPop?.dismiss()
                    }
                })
        }
        editPop?.setKeyboardAdaptive(true)
            ?.setAutoShowKeyboard(
                editPop?.findViewById<EditText>(com.fs.widget.R.id.etContent), true
            )
            ?.setKeyboardGravity(Gravity.CENTER)
            ?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    editPop = null
                }
            })
            // keyboard adaption flags, aligned to the title view
            ?.setKeyboardAdaptionMode(
                R.id.tvTitle,
                655360
            )?.showPopupWindow()
    }

    /**
     * The caller must pass a non-null file with a path. For a file, a new name equal to the
     * current one ignoring case only closes the popup, so "Photo.JPG" to "photo.jpg" is skipped.
     * For a folder, the rename is skipped when any sibling already has that name ignoring case.
     */
    fun renameFile(mXdFile: XdFile?, title: String) {
        val isExist = if (mXdFile?.isFile == true) {
            mXdFile?.path!!.substringAfterLast(File.separator).equals(
                title, true
            )
        } else {
            File(mXdFile?.path!!).parentFile?.listFiles()?.any {
                it.name.equals(title, true)
            } == true
        }
        if (isExist) {
            editPop?.dismiss()
            return
        }
        var file = File(mXdFile?.path ?: return)
        val rename = FileUtils.rename(file.path, title)
        // The parent directory is rescanned so the media store sees the new name. A result toast
        // follows, and the list is reloaded whether or not the rename succeeded.
        FileUtils.notifySystemToScan(file.parent)
        if (rename) {
            ToastUtils.showShort(R.string.renamed)
        } else {
            ToastUtils.showShort(R.string.renam_failed)
        }
        initData()
    }


    /**
     * The mini player bar is shown only in audio mode outside edit mode. Every other state hides
     * it.
     */
    fun refreshMusicControl() {
        if (!editMode && fileType == "audio") {
            iMusicProvider?.refControlView()
        } else {
            iMusicProvider?.hideControlView()
        }

    }

    /**
     * Reads the mode and category, wires the bottom edit bar, binds the music control view, and
     * hides the file list until the first load completes. Documents are loaded here once. The
     * other categories load in onResume.
     */
    override fun initView() {
        isAllOrFolder = arguments?.getInt("isAllOrFolder", 0)!!
        fileType = FileManagerPreference.getFileType() ?: ""
        deleteSheet = activity?.let { DeleteBookMarkSheet(it) }
        // Shares only the checked items from fileAdapter. canShare also recolors the share button
        // as a side effect.
        binding.llShare.setClick {
            if (canShare()) {
                val paths = arrayListOf<String>()
                fileAdapter?.items?.forEach { xdFile ->
                    if (xdFile.isCheck) {
                        paths.add(xdFile.path)
                    }
                }
                if (paths.size != 0) {
                    ShareUtils.shareBySystem(requireContext(), paths)
                }

            }

        }
        // The selection source follows the mode, so in folder mode whole folders are sent to the
        // move screen together with the category.
        binding.llMove.setClick {
            if (canMove()) {
                val selectedFiles = arrayListOf<XdFile>()
                if (isAllOrFolder == 0) {
                    fileAdapter?.items?.forEach { xdFile: XdFile ->
                        if (xdFile.isCheck) {
                            selectedFiles.add(xdFile)
                        }
                    }
                } else {
                    folderAdapter?.items?.forEach { xdFile: XdFile ->
                        if (xdFile.isCheck) {
                            selectedFiles.add(xdFile)
                        }
                    }
                }
                if (selectedFiles.size != 0) {
                    StorageMoveFileActivity.intentFor(requireContext(), selectedFiles, fileType)

                }

            }

        }
        // Deleting checked files and deleting checked folders use different confirmation flows,
        // chosen by the list mode.
        binding.llDelete.setClick {
            if (canDelete()) {
                if (isAllOrFolder == 0) {
                    showDeleteFilePop()
                } else {
                    showDeleteFolderPop()
                }
            }
        }
        if (fileType == "audio") {
            iMusicProvider?.checkBindService(activity)
        }
        iMusicProvider?.bindMusicControlView(binding.musicView)

        binding.recyclerView.gone()
        initRecyclerView()
        initLoadingPop()
        // The loading popup appears only if, after 500ms, nothing is loaded yet, this is still the
        // first load, and the fragment is in file mode. Fast loads therefore show no popup.
        ThreadUtils.runOnUiThreadDelayed({
            if (allList.isNullOrEmpty()) {
                if (firstLoad && isAllOrFolder == 0) {
                    mLoadingProgressPop?.showPopupWindow()
                }
            }
        }, 500L)
        // Documents are not reloaded on every resume (see onResume), so a chosen document chip
        // keeps its results when the user returns.
        if (fileType == "documents") {
            initData()
        }
    }

    /**
     * True when any checked entry in fileAdapter is a regular file. The share button's text color
     * and icon selection are updated to match. Folders alone never enable sharing.
     */
    fun canShare(): Boolean {
        var result = false
        fileAdapter?.let {
            it.items.forEach { xdFile ->
                if (xdFile.isCheck && xdFile.isFile) {
                    result = true
                    // This return only ends the current lambda call. The loop keeps going, but
                    // result stays true.
                    return@forEach
                }
            }
        }
        if (result) {
            binding.tvShare.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvShare.setTextColor(resources.getColor(R.color.text_content))
        }
        binding.ivShare.isSelected = result
        return result
    }

    /**
     * True when anything in the active list is checked. The delete button is recolored to match.
     */
    fun canDelete(): Boolean {
        var result = false
        if (isAllOrFolder == 0) {
            fileAdapter?.let {
                it.items.forEach { xdFile ->
                    if (xdFile.isCheck) {
                        result = true
                    }
                }
            }


        } else {
            folderAdapter?.let {
                it.items.forEach { xdFile ->
                    if (xdFile.isCheck) {
                        result = true
                    }
                }
            }
        }
        if (result) {
            binding.tvDelete.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvDelete.setTextColor(resources.getColor(R.color.text_content))
        }
        binding.ivDelete.isSelected = result
        return result
    }

    /**
     * Same rule as canDelete, applied to the move button's color and icon.
     */
    fun canMove(): Boolean {
        var result = false
        if (isAllOrFolder == 0) {
            fileAdapter?.let {
                it.items.forEach { xdFile ->
                    if (xdFile.isCheck) {
                        result = true
                    }
                }
            }
        } else {
            folderAdapter?.let {
                it.items.forEach { xdFile ->
                    if (xdFile.isCheck) {
                        result = true
                    }
                }
            }
        }
        if (result) {
            binding.tvMove.setTextColor(resources.getColor(R.color.text_main))
        } else {
            binding.tvMove.setTextColor(resources.getColor(R.color.text_content))
        }
        binding.ivMove.isSelected = result
        return result
    }

    /**
     * Sets every item in the active list to isCheck. The count reported to the activity is the
     * list size when checking and 0 when clearing, and the three bar buttons are refreshed.
     */
    fun checkAll(isCheck: Boolean) {
        allChecked = isCheck
        var count = 0
        if (isAllOrFolder == 0) {
            fileAdapter?.items?.forEach {
                it.isCheck = isCheck
                if (isCheck) count++
            }
            fileAdapter?.notifyDataSetChanged()
        } else {
            folderAdapter?.items?.forEach {
                it.isCheck = isCheck
                if (isCheck) count++
            }
            folderAdapter?.notifyDataSetChanged()
        }
        canShare()
        canMove()
        canDelete()
        (activity as FileManageActivity).isAllCheck(isCheck, count)
    }

    /**
     * Builds a queue of only the image entries from allList, and starts at the tapped file's index
     * within that queue, or at 0 if it is not found. For example, with [image a, doc b, image c]
     * and a tap on c, the queue is [a, c] and the start position is 1.
     */
    fun playImages(positionFile: XdFile?) {
        val imageList = arrayListOf<XdFile>()
        var position = 0
        allList?.forEach {
            if (it.isImage) {
                imageList.add(it)
                if (it.path == positionFile?.path) {
                    position = imageList.size - 1
                }
            }
        }
        MediaRouter.playImageAboutFile(view, position, ArrayList<MediaBean>(imageList))
    }

    /**
     * Each queued entry is converted with changeTSong. The start position stays 0 if the tapped
     * path is not found.
     */
    fun playMusic(musicFile: XdFile?) {
        val musicList = arrayListOf<MediaBeanImp>()
        var position = 0
        // Outside audio mode only music entries are queued, and the position is the tapped
        // entry's index among them.
        allList?.forEach {
            if (fileType != "audio" && !it.isMusic) return@forEach
            val song = it.changeTSong()
            musicList.add(song)
            LogUtils.eTag("toMusic", song)
            if (it.path == musicFile?.path) {
                position = musicList.size - 1
            }
        }
        // the fragment itself is passed as the service connection
        iMusicProvider?.playMusics(activity, this, position, musicList)
    }

    /**
     * The video window from getMaxVideoList is serialized to JSON with Gson and passed to the
     * video router.
     */
    fun playVideo(positionFile: XdFile?) {
        getMaxVideoList(positionFile) { position, videoList ->
            MediaRouter.playVideos(
                activity,
                view,
                position,
                GsonUtils.toJson(videoList)
            )
        }
    }


    /**
     * Limits the video queue to a window around the tapped entry. For example, with 300 entries
     * and a tap at index 10, start is max(0, -40) = 0 and end is min(299, 60) = 60, so 61 entries
     * are taken. A tap at 200 gives 150..250, which is 101 entries.
     */
    fun getMaxVideoList(
        positionFile: XdFile?,
        block: (position: Int, videos: List<MediaBeanImp>) -> Unit
    ) {
        allList?.let { list ->
            val videoList = arrayListOf<MediaBeanImp>()
            val maxVideoList = arrayListOf<XdFile>()
            // The tapped item's index is found with indexOf, so it depends on XdFile equality and
            // is -1 when the item is not in the list.
            var currentPosition = list.indexOf(positionFile)
            // Lists of up to 100 entries are passed through whole, filtered to videos only; the
            // returned position is the tapped item's index among those videos.
            if (list.size <= 100) {
                list.forEach {
                    if (it.isVideo) {
                        videoList.add(it.changeTMediaImp())
                    }
                }
                currentPosition = list.filter { it.isVideo }.indexOf(positionFile)
                block.invoke(currentPosition, videoList)
            } else {
                var desiredTotalVideos = 100
                val tentativeStart = currentPosition - desiredTotalVideos / 2
                var startVideo = max(0, tentativeStart)
                var endVideo = min(list.size - 1, currentPosition + desiredTotalVideos / 2)
                val totalSelectedVideos = endVideo - startVideo + 1
                // The window spans at most 50 entries on each side of the tapped one plus the
                // tapped entry itself, so this bound is at most 101.
                if (totalSelectedVideos <= desiredTotalVideos + 1) {
                    maxVideoList.addAll(list.subList(startVideo, endVideo + 1))
                } else {

                    val videosBefore = min(desiredTotalVideos / 2, currentPosition - startVideo)

                    val videosAfter = min(desiredTotalVideos / 2, endVideo - currentPosition)

                    startVideo = max(0, currentPosition - (desiredTotalVideos / 2 - videosAfter))

                    endVideo = min(list.size - 1, currentPosition + (desiredTotalVideos / 2 - videosBefore))
                    maxVideoList.addAll(list.subList(startVideo, currentPosition))
                    maxVideoList.add(list[currentPosition])
                    maxVideoList.addAll(list.subList(currentPosition + 1, endVideo + 1))
                }
                maxVideoList.forEach {
                    if (it.isVideo) {
                        videoList.add(it.changeTMediaImp())
                    }
                }
                // Recomputed against the window so the player receives an index among the videos
                // in the sublist.
                currentPosition = maxVideoList.filter { it.isVideo }.indexOf(positionFile)
                block.invoke(currentPosition, videoList)
            }
        }
    }

    /**
     * Sets isEdit on every item in the active list and clears all check marks on both entering and
     * leaving edit mode. Both adapters are then redrawn.
     */
    fun editFile(isEdit: Boolean) {
        editMode = isEdit
        if (isEdit) {
            (if (isAllOrFolder == 0) fileAdapter?.items else folderAdapter?.items)?.forEach { f ->
                f?.isEdit = true
                f?.isCheck = false
            }
        } else {
            (if (isAllOrFolder == 0) fileAdapter?.items else folderAdapter?.items)?.forEach { f ->
                f?.isEdit = false
                f?.isCheck = false
            }
        }
        if (fileAdapter != null) {
            fileAdapter!!.notifyDataSetChanged()
        }
        folderAdapter?.notifyDataSetChanged()

    }

    /**
     * Each id in the event is used as a file path. Each deletion runs on its own and reloads the
     * list when it succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun deleteFile(deleteEvent: DeleteFileByPathEvent) {
        LogUtils.eTag("FileManage", "deleteFile")
        deleteEvent.ids.forEach {
            deletePath(it)
        }
    }

    /**
     * Matches items by mediaFilePath and renames each match through renameFile, which applies the
     * same duplicate-name check and reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun reNameFile(reNameImageFileEvent: ReNameImageFileEvent) {
        LogUtils.eTag("FileManage", "reNameFile")
        fileAdapter?.items?.forEach { xdFile ->
            if (reNameImageFileEvent.filePath == xdFile.mediaFilePath) {
                renameFile(xdFile, reNameImageFileEvent.newName)
            }
        }


    }


    /**
     * The target folder is the unzip directory plus the archive name without its last extension,
     * so "photos.backup.zip" extracts to ".../photos.backup". On success the extracted folder
     * opens in StorageFileManageActivity.
     */
    fun unzipFile(zipPath: String, name: String) {
        Log.d(TAG, "unzipFile: ${FileManagerUtils.getUnzipDirPath()}")
        val endFilePath = FileManagerUtils.getUnzipDirPath() + File.separator +
                name.substringBeforeLast(".")
        ZipProgressUtil.getInstance().unzipFile(
            zipPath,
            endFilePath, object : ZipProgressUtil.ZipListener {
                override fun zipStart() {
                    mLoadingProgressPop?.showPopupWindow()
                    mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} 0%")
                }

                override fun zipSuccess() {
                    mLoadingProgressPop?.dismiss()
                    StorageFileManageActivity.intentFor(requireContext(), endFilePath)
                }

                // Dismissing the loading popup also runs its dismiss listener, which stops the
                // unzip and refreshes the zip banner.
                override fun zipFail() {
                    mLoadingProgressPop?.dismiss()
                }

                override fun zipProgress(progress: Int) {
                    mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} $progress%")
                }

            })
    }

    /**
     * Loads folders for the video, image or audio category on the io thread and emits their count.
     * For any other category folderList keeps its previous value. If it was never set, the !!
     * throws and the error reaches the empty onError.
     */
    fun getFolders() {
        Observable.create(ObservableOnSubscribe<Int> {
            when (fileType) {
                "video" -> {
                    loadVideoFolders()
                }

                "image" -> {
                    loadImageFolders()
                }

                "audio" -> {
                    loadMusicFolders()
                }
            }
            it.onNext(folderList!!.size)
            it.onComplete()
        }).subscribeOn(Schedulers.io()) //请求在子线程
            .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Int) {
                    Log.d(TAG, "getMusicFolders: $t")
                    // An empty or null folder list is replaced with a new empty list, so the
                    // adapter shows its empty layout.
                    if (folderList.isNullOrEmpty()) {
                        folderAdapter?.submitList(arrayListOf())
                    } else {
                        folderAdapter?.submitList(folderList)
                    }
                    folderAdapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                // The folder list becomes visible only after the load completes.
                override fun onComplete() {
                    binding.rvFolder.visible()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the music service when the fragment is destroyed, matching the bind done through
        // checkBindService and playMusics.
        iMusicProvider?.unbindService(context)
    }

    /**
     * Entering edit mode shows the edit bar and hides the type chips, the mini player and the zip
     * banner. Leaving only hides the bar, and onBackPressed restores the rest.
     */
    fun goToEdit(isEdit: Boolean) {
        editMode = isEdit
        if (editMode) {
            binding.llEdit.visible()
            binding.rvFileType.gone()
            iMusicProvider?.hideControlView()
            binding.llZip.gone()
        } else {
            binding.llEdit.gone()
        }
    }

    /**
     * In documents mode the type chips are shown again before the reload. The mode then chooses
     * between the flat file load and the folder load.
     */
    fun initData() {
        if (fileType == "documents") {
            binding.rvFileType.visible()
        }
        if (isAllOrFolder == 0) {
            loadAllData()
        } else {
            Log.d(TAG, "getFolders:")
            getFolders()
        }
    }

    /**
     * The loading popup is shown when the subscription starts, on the calling thread. The toast
     * and reload happen only if FileUtils.delete returns true. Completion always dismisses the
     * popup, which also triggers the unzip-stop listener.
     */
    fun deletePath(path: String) {
        Observable.create(ObservableOnSubscribe<Boolean> {
            it.onNext(FileUtils.delete(path))
            it.onComplete()
        }).subscribeOn(Schedulers.io()) //请求在子线程
            .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    context?.resources?.let { mLoadingProgressPop?.setText(it.getString(R.string.deleting)) }
                }

                override fun onNext(t: Boolean) {
                    if (t) {
                        ToastUtils.showShort(R.string.deleted)
                        initData()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    dismissFileLoading()
                }
            })
    }

    /**
     * Only acts in edit mode. It clears edit flags and check marks, hides the edit bar, and
     * restores the zip banner, the music control and, for documents, the type chips.
     */
    fun onBackPressed() {
        if (editMode) {
            editMode = false
            editFile(false)
            allChecked = false
            checkAll(false)
            binding.llEdit.gone()
            refreshZipView()
            refreshMusicControl()
            if (fileType == "documents") {
                binding.rvFileType.visible()

            }
        }
    }

    /**
     * Every category except documents reloads on each resume, so moves or deletions made on other
     * screens show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshZipView()
        LogUtils.eTag("filemanager", "onResume")
        refreshMusicControl()
        if (fileType != "documents") {
            initData()
        }

    }

    /**
     * Posts to the UI thread, so loadAllData can call it from the io thread. The banner shows only
     * in the "zipped" category when the unzip directory has at least one entry. For example, 3
     * entries give the items string formatted with 3. Tapping the banner stops any running unzip.
     */
    fun refreshZipView() {
        ThreadUtils.runOnUiThread {
            val size = FileUtils.listFilesInDir(
                FileManagerUtils.getUnzipDirPath()
            ).size
            if (size > 0 && fileType == "zipped") {
                binding.llZip.visible()
                binding.llZip.setClick {
                    ZipProgressUtil.getInstance().stopUnZipFile()
                    refreshZipView()
                }
                binding.tvStatus.text = String.format(
                    resources.getString(R.string.items), size
                )
            } else {
                binding.llZip.gone()
            }
        }
    }

    /**
     * Deletes paths one by one on the io thread and counts only successful deletions. The toast
     * and reload happen when at least one file was removed. The popup is dismissed on completion
     * either way.
     */
    fun deleteFiles(xdFileList: ArrayList<String>) {
        Observable.create(ObservableOnSubscribe<Int> {
            var i = 0
            xdFileList.forEach { path ->
                if (FileUtils.delete(path)) {
                    i++
                }
            }
            it.onNext(i)
            it.onComplete()
        }).subscribeOn(Schedulers.io()) //请求在子线程
            .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    mLoadingProgressPop?.showPopupWindow()
                    activity?.resources?.let { mLoadingProgressPop?.setText(it.getString(R.string.deleting)) }
                }

                override fun onNext(t: Int) {
                    if (t > 0) {
                        ToastUtils.showShort(R.string.deleted)
                        initData()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    dismissFileLoading()
                }
            })
    }

    fun dismissFileLoading() {
        mLoadingProgressPop?.dismiss()
    }

    /**
     * Loads allList for the current category on the io thread. The list is then sorted in place
     * with the current sortType and sortMethod before it is submitted. Completion and error both
     * clear firstLoad, show the list in file mode, and dismiss the loading popup.
     */
    fun loadAllData() {
        Observable.create(ObservableOnSubscribe<Int> {
            when (fileType) {
                "audio" -> {
                    loadMusics()
                }

                "image" -> {
                    loadImages()
                }

                "video" -> {
                    loadVideos()
                }

                "zipped" -> {
                    refreshZipView()
                    loadZipped()
                }

                "recent" -> {
                    loadRecent()
                }

                "apps" -> {
                    loadApks()
                }

                "documents" -> {
                    loadDocuments()
                }
            }
            // allList is read with !!, so a loader that sets it to null makes the emit throw and
            // sends the flow to onError.
            it.onNext(allList!!.size)
            it.onComplete()
        }).subscribeOn(Schedulers.io()) //请求在子线程
            .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Int) {
                    if (!allList.isNullOrEmpty()) {
                        mViewModel.sort(sortType, sortMethod, allList!!)
                        fileAdapter?.submitList(allList)
                    } else {
                        fileAdapter?.submitList(arrayListOf())
                    }
                    fileAdapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    firstLoad = false
                    if (isAllOrFolder == 0) {
                        binding.recyclerView.visible()
                    }
                    dismissFileLoading()
                }

                override fun onComplete() {
                    firstLoad = false
                    if (isAllOrFolder == 0) {
                        binding.recyclerView.visible()
                    }
                    dismissFileLoading()

                }
            })
    }

    /**
     * The loaders below run inside loadAllData's io-thread block, and each replaces allList.
     */
    fun loadApks() {
        allList = FileManagerUtils.getApks(requireContext())
    }

    fun loadDocuments() {
        this.allList = FileManagerUtils.getDocuments(requireContext())
    }

    fun loadRecent() {
        allList = FileManagerUtils.getRecentFile(requireContext(), 18)

    }

    fun loadZipped() {
        allList = FileManagerUtils.getZipped(requireContext())

    }

    fun loadImages() {
        allList = FileManagerUtils.getImages(requireContext())

    }

    fun loadMusics() {
        allList = FileManagerUtils.getMusics(requireContext())
    }

    fun loadVideos() {
        allList = FileManagerUtils.getVideosByExtension(requireContext())
    }

    /**
     * The folder loaders below run inside getFolders' io-thread block, and each replaces
     * folderList.
     */
    fun loadVideoFolders() {
        folderList = FileManagerUtils.getVideoFolders(requireContext())
    }

    fun loadImageFolders() {
        folderList = FileManagerUtils.getImageFolders(requireContext())
    }

    fun loadMusicFolders() {
        folderList = FileManagerUtils.getMusicFolders(requireContext())
    }

    /**
     * The parameter shadows the fileType property and carries the chip's localized name. Results
     * are submitted in loader order without calling mViewModel.sort. The loading popup is
     * dismissed 200ms after completion.
     */
    fun loadFileType(fileType: String) {
        Observable.create(ObservableOnSubscribe<Int> {
            allList = FileManagerUtils.getDocumentsByFileType(
                requireContext(),
                fileType
            )
            it.onNext(allList!!.size)
            it.onComplete()
        }).subscribeOn(Schedulers.io()) //请求在子线程
            .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Int) {
                    if (!allList.isNullOrEmpty()) {
                        fileAdapter?.submitList(allList)
                    } else {
                        fileAdapter?.submitList(arrayListOf())
                    }
                }

                override fun onError(e: Throwable) {
                    dismissFileLoading()
                }

                override fun onComplete() {
                    binding.recyclerView.visible()
                    ThreadUtils.runOnUiThreadDelayed({ dismissFileLoading() }, 200L)
                }
            })
    }

    /**
     * The sort popup is reused and opened with the current choice. Each option stores its type and
     * direction and then re-sorts the rows already in fileAdapter. The popup is placed at the
     * anchor's start-bottom, moved 50dp along x and 5dp up.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showFileSortPop(anchorView: View) {
        if (sortPop == null) {
            sortPop = StorageFileSortPop(requireContext())
        }
        sortPop?.setData(sortType, sortMethod)
        sortPop?.onSortClick = object : StorageFileSortPop.OnSortClick {
            override fun onDate(sortMethod: Int) {
                this@FileManageFragment.sortType = "ByDate"
                this@FileManageFragment.sortMethod = sortMethod
                sortByCurrent()

            }

            override fun onName(sortMethod: Int) {
                this@FileManageFragment.sortType = "ByName"
                this@FileManageFragment.sortMethod = sortMethod
                sortByCurrent()
            }

            override fun onSize(sortMethod: Int) {
                this@FileManageFragment.sortType = "BySize"
                this@FileManageFragment.sortMethod = sortMethod
                sortByCurrent()
            }
        }
        sortPop?.setPopupGravity(Gravity.START or Gravity.BOTTOM)
        sortPop?.setOffsetX(SizeUtils.dp2px(50F))
        sortPop?.setOffsetY(-SizeUtils.dp2px(5F))
        sortPop?.setBackground(null)
        sortPop?.showPopupWindow(anchorView)
    }

    /**
     * The type is recorded, and the reload is posted 15ms later on the UI thread rather than run
     * inside the event delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFile(event: EditFileEvent) {
        editType = event.type
        ThreadUtils.runOnUiThreadDelayed({
            initData()
        }, 15L)

    }

    /**
     * Only acts in edit mode. isAllChecked stays true only when no item in the active list is
     * unchecked, so an empty list reports all-checked with a count of 0.
     */
    fun updateCheckState() {
        if (editMode) {
            var isAllChecked = true
            var count = 0
            (if (isAllOrFolder == 0) fileAdapter?.items else folderAdapter?.items)?.forEach { f ->
                if (!f.isCheck) {
                    isAllChecked = false
                } else {
                    count++
                }
            }
            (activity as FileManageActivity).isAllCheck(isAllChecked, count)
            canShare()
            canMove()
            canDelete()

        }
    }

    /**
     * Sorts a copy of fileAdapter's current rows and submits that copy. The folder list is never
     * re-sorted here.
     */
    fun sortByCurrent() {
        fileAdapter?.let {
            val list = it.items.toMutableList()
            mViewModel.sort(sortType, sortMethod, list)
            it.submitList(list)
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    /**
     * When the playback service disconnects, the mini player control is hidden.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        iMusicProvider?.hideControlView()
    }


}
