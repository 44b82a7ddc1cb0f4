/*
 * Home screen of the file manager: a five-column grid of eight file-category tiles with
 * per-category totals and badges, a list of recent files, a storage-permission gate and a
 * download-task indicator. Each time the fragment resumes or is shown again, initData starts seven
 * separate background scans. Their results arrive on the main thread and are written into tiles by
 * fixed list position, so the order built in initRecycleView must match the indices the loaders
 * use. The documents, zipped and apps loaders also keep a running unread figure in
 * FileManagerPreference, which the matching tile click resets to zero. Tapping a recent file
 * routes it by extension to a viewer, an installer, an unzip prompt or a generic intent, and unzip
 * progress is shown in a popup whose dismissal stops the extraction.
 */
package com.fs.file.manager.ui

import com.blankj.utilcode.util.LogUtils
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseViewBindingFragment
import com.fs.base_lib.preference.FileManagerPreference
import com.fs.base_lib.utils.OpenFiles
import com.blankj.utilcode.util.PermissionUtils
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.loadAWebp
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.textFix
import com.quatelin.libbase.common.visible
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.base_lib.widget.dialog.showTitleCusAlertDialog
import com.fs.controler.bean.TaskEvent
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.provider.MusicProvider
import com.fs.controler.router.DownloadRouter
import com.fs.file.manager.R
import com.fs.file.manager.adapter.FileTypeAdapter
import com.fs.file.manager.adapter.LocalFileAdapter
import com.fs.file.manager.bean.FileType
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.FragmentDownloadBinding
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.utils.FileManagerUtils
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.utils.ZipProgressUtil
import com.fs.libapplovin.ApplovinUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class FileManagerHomeFragment :
    BaseViewBindingFragment<FragmentDownloadBinding>(FragmentDownloadBinding::inflate) {
    /**
     * Holds the most recent confirmation dialog shown from a recent-file click (APK install or
     * unzip); each new dialog replaces the reference.
     */
    var alertDialog: CusDialog? = null
    /**
     * The all-files-access prompt created by showPermissionPop, kept so the reference outlives the
     * call.
     */
    private var permissionDialog: CusDialog? = null
    /**
     * Running-task count from the last TaskEvent that was applied; it starts at 0, matching the
     * initial count text set in initView.
     */
    private var lastTaskNumber = 0

    /**
     * 記錄是否已經請求過儲存權限
     */
    private var storagePermissionRequested: Boolean = false

    /**
     * 處理Dialog
     */
    var mLoadingProgressPop: LoadingProgressPop? = null

    /**
     * Category-tile adapter whose items the loaders address by position: 1 videos, 2 audios, 3
     * documents, 4 images, 5 zipped, 6 apps.
     */
    private val mFileTypeAdapter by lazy {
        FileTypeAdapter()
    }

    /**
     * Adapter for the recent-files list; its current items are also handed to the media routers
     * together with the clicked item.
     */
    private val mRecentFileAdapter by lazy {
        LocalFileAdapter()
    }

    /**
     * May be null; it is passed to MediaFileRouter.toMusicDetail and asked to bind its service in
     * initView.
     */
    var iMusicProvider: IMusicProvider? = MusicProvider.getMusicProviderImp()

    /**
     * Creates the popup only once, so repeated calls reuse the same instance, while the dismiss
     * listener is installed again on every call.
     */
    private fun initProgressPop() {
        if (mLoadingProgressPop == null) {
            mLoadingProgressPop = LoadingProgressPop(requireContext())
        }
        // Any dismissal, including the ones issued from zipSuccess and zipFail, calls
        // stopUnZipFile, so closing the popup by hand aborts an extraction that is still running.
        mLoadingProgressPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                ZipProgressUtil.getInstance().stopUnZipFile()
            }
        })
    }

    private fun initRecycleView() {
        // The grid sits inside a scrolling parent, so its own nested scrolling is turned off; the
        // recent list below gets the same treatment.
        this.binding.rvFileType.setNestedScrollingEnabled(false)
        this.binding.rvFileType.setLayoutManager(GridLayoutManager(getContext(), 5))
        RecyclerViewAnimUtil.closeDefaultAnimator(this.binding.rvFileType)
        this.mFileTypeAdapter.setHasStableIds(true)
        this.mFileTypeAdapter.onAttachedToRecyclerView(this.binding.rvFileType)
        this.mFileTypeAdapter.setEmptyViewLayout(requireContext(), R.layout.layout_empty_video)
        // Each tile writes its type string into FileManagerPreference.fileType before opening the
        // category screen; if the fragment has no context by then, nothing opens, although for
        // most types the preference has already been written.
        mFileTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val element = mFileTypeAdapter.getItem(position)
            when (element?.type) {
                "all" -> {
                    context?.let {
                        // Only "all" opens StorageFileManageActivity; every other type opens
                        // FileManageActivity.
                        FileManagerPreference.fileType = "all"
                        StorageFileManageActivity.intentFor(it)
                    }
                }
                "video" -> {
                    EventPointUtil.storageVideosManage()
                    FileManagerPreference.fileType = "video"
                    context?.let { FileManageActivity.intentFor(it) }
                }

                "audio" -> {
                    EventPointUtil.storageMusicManage()
                    FileManagerPreference.fileType = "audio"
                    context?.let { FileManageActivity.intentFor(it) }
                }

                "documents" -> {
                    FileManagerPreference.fileType = "documents"
                    // Clearing documentCount after opening lets the next getDocuments run start
                    // its unread figure from zero; the zipped and apps tiles reset their own
                    // counters the same way.
                    context?.let { FileManageActivity.intentFor(it); FileManagerPreference.documentCount = 0 }
                }

                "image" -> {
                    FileManagerPreference.fileType = "image"
                    context?.let { FileManageActivity.intentFor(it) }
                }

                "zipped" -> {
                    FileManagerPreference.fileType = "zipped"
                    context?.let { FileManageActivity.intentFor(it); FileManagerPreference.zippedCount = 0 }
                }

                "apps" -> {
                    FileManagerPreference.fileType = "apps"
                    context?.let { FileManageActivity.intentFor(it);FileManagerPreference.appCount = 0 }
                }

                "other" -> {
                    FileManagerPreference.fileType = "other"
                    context?.let { FileManageActivity.intentFor(it) }
                }
            }
        }

        this.binding.rvFileType.setAdapter(this.mFileTypeAdapter)
        // The order of this list fixes tile indices 0 to 7, which the get* loaders write into by
        // position; inserting or reordering entries would put counts on the wrong tiles.
        context?.let {
            val mList = ArrayList<FileType>().apply {
                add(FileType(it.getString(R.string.storage), "all"))
                add(FileType(it.getString(R.string.videos), "video"))
                add(FileType(it.getString(R.string.audios), "audio"))
                add(FileType(it.getString(R.string.documents), "documents"))
                add(FileType(it.getString(R.string.images), "image"))
                add(FileType(it.getString(R.string.zipped), "zipped"))
                add(FileType(it.getString(R.string.apps), "apps"))
                add(FileType(it.getString(R.string.others), "other"))
            }
            mFileTypeAdapter.submitList(mList)
        }


        this.binding.rvRecent.setNestedScrollingEnabled(false)
        this.binding.rvRecent.setLayoutManager(LinearLayoutManager(getContext()))
        RecyclerViewAnimUtil.closeDefaultAnimator(this.binding.rvRecent)
        // Dispatches on the file's extension with checks in a fixed order: Word, Excel,
        // PowerPoint, image, video, music, PDF, text, APK, compressed. Anything else falls through
        // to a generic open intent.
        mRecentFileAdapter.setOnItemClickListener { adapter, view, position ->
            val item = this.mRecentFileAdapter.items[position]
            // Rebuilds the suffix from the name on every click, so "report.final.docx" gives
            // ".docx"; a name without a dot yields the whole name behind a leading dot.
            item.suffix = ".${item.name.substringAfterLast(".")}"
            if (VideoTypeUtils.isWord(item.suffix)) {
                startActivity(
                    OpenFiles.getWordIntent(
                        item.path,
                        requireContext()
                    )
                )
            } else if (VideoTypeUtils.isXsl(
                    item.suffix
                )
            ) {
                startActivity(
                    OpenFiles.getExcelIntent(
                        item.path,
                        requireContext()
                    )
                )
            } else if (VideoTypeUtils.isPPT(
                    item.suffix
                )
            ) {
                startActivity(
                    OpenFiles.getPPTIntent(
                        item.path,
                        requireContext()
                    )
                )
            } else if (VideoTypeUtils.isImage(
                    item.suffix
                )
            ) {
                MediaFileRouter.toImage(item, view, this.mRecentFileAdapter.items)
            } else if (VideoTypeUtils.isVideo(
                    item.suffix
                )
            ) {
                MediaFileRouter.toVideo(
                    activity,
                    item,
                    try {
                        // The thumbnail view is optional for toVideo; if the lookup throws, null
                        // is passed and routing still goes ahead.
                        view.findViewById<View>(R.id.ivThumb)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    },
                    this.mRecentFileAdapter.items
                )
            } else if (VideoTypeUtils.isMusic(
                    item.suffix
                )
            ) {
                MediaFileRouter.toMusicDetail(
                    this.iMusicProvider,
                    activity,
                    item,
                    this.mRecentFileAdapter.items
                )
            } else if (VideoTypeUtils.isPdf(
                    item.suffix
                )
            ) {
                PdfReaderActivity.intentFor(requireContext(), item.path)
            } else if (VideoTypeUtils.isTXT(
                    item.suffix
                )
            ) {
                TxtReaderActivity.intentFor(requireContext(), item.path)
            } else if (VideoTypeUtils.isApk(
                    item.suffix
                )
            ) {
                // From API 26 (O) the app must be allowed to request package installs; when it is
                // not, the user first sees an explanation dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (requireContext().packageManager.canRequestPackageInstalls()) {
                        FileManagerUtils.installApk(item, requireContext())
                    } else {
                        // Choice 1 in the dialog still calls installApk; any other choice closes
                        // the dialog without installing.
                        this.alertDialog = showNoTitleCusAlertDialog(
                            getContext(), getString(R.string.install_apk_permission),
                            null, getString(R.string.ok),
                            isDismiss = true, isCancelable = true
                        ) { witch: Int ->
                            if (witch == 1) {
                                FileManagerUtils.installApk(item, requireContext())
                            }
                        }
                    }
                } else {
                    FileManagerUtils.installApk(item, requireContext())
                }
            } else if (VideoTypeUtils.isCompressedFile(
                    item.suffix
                )
            ) {
                // Only zip archives are extracted in the app, and only after confirmation; other
                // compressed formats go to getZipIntent.
                if (VideoTypeUtils.isZip(item.suffix)) {
                    this.alertDialog = showNoTitleCusAlertDialog(
                        getContext(), getString(R.string.want_to_unzip), null, getString(
                            R.string.ok
                        ), isDismiss = true, isCancelable = true
                    ) { witch ->
                        if (witch == 1) {
                            unzipFile(item.path, item.displayName)
                        }
                    }
                } else {
                    startActivity(OpenFiles.getZipIntent(item.path, requireContext()))
                }
            } else {
                startActivity(OpenFiles.getUnkownIntent(item.path, requireContext()))
            }
        }
        mRecentFileAdapter.isRecent(true)
        this.binding.rvRecent.setAdapter(mRecentFileAdapter)
    }

    /**
     * 檢查儲存權限
     */
    private fun requestManageExternalStoragePermission(): Boolean {
        // Returns whether access is held at the moment of the check. It marks the permission as
        // requested in every branch, so refreshData prompts automatically only once.
        var permission = false
        // On API 30 and above, access means all-files access, which can only be granted in system
        // settings, so a missing grant opens the explanation dialog instead of a runtime request.
        if (Build.VERSION.SDK_INT >= 30) {
            permission = Environment.isExternalStorageManager()
            if (!permission) {
                showPermissionPop()
            }
        } else {
            if (PermissionUtils.isGranted("STORAGE")) {
                permission = true
            } else {
                // Below API 30 the runtime storage group is requested; when it is granted, the
                // callback reloads the counts through initData, and on denial only a toast is
                // shown.
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            permission = true
                            initData()
                        }

                        override fun onDenied() = ToastUtils.showShort(getString(R.string.reject_permission_tips))
                    })
                    .request()
            }
        }
        // Set even when the user declined, so later prompts come only from the search and recent
        // buttons or from onHiddenChanged.
        storagePermissionRequested = true
        return permission
    }

    private fun showPermissionPop() {
        // Choice 1 opens the system all-files-access screen for this app's package, built from the
        // activity's package name.
        permissionDialog = showTitleCusAlertDialog(
            getContext(),
            getString(R.string.all_file_permission),
            getString(R.string.all_file_permission_tips),
            null,
            getString(R.string.more_setting),
            isCancelable = true
        ) { witch: Int ->
            if (witch == 1) {
                startActivity(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                        data = Uri.parse("package:${activity?.packageName}")
                    }
                )
            }
        }
    }

    /**
     * 解壓檔案
     */
    private fun unzipFile(path: String, title: String) {
        LogUtils.d(TAG, "unzipFile: ${FileManagerUtils.getUnzipDirPath()}")
        // Extracts into a folder under getUnzipDirPath named after the archive without its last
        // extension; for example, "photos.backup.zip" extracts into a folder "photos.backup".
        val unzipPath = FileManagerUtils.getUnzipDirPath() + File.separator + title.substringBeforeLast(".")
        ZipProgressUtil.getInstance().unzipFile(path, unzipPath, object : ZipProgressUtil.ZipListener {
            override fun zipStart() {
                // Shows the popup at 0% when extraction starts; zipProgress then rewrites the
                // label with each reported percentage.
                this@FileManagerHomeFragment.mLoadingProgressPop?.showPopupWindow()
                mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} 0%")
            }

            // Success and failure both only dismiss the popup, which also fires stopUnZipFile
            // through the dismiss listener; no message is shown in either case.
            override fun zipSuccess() {
                this@FileManagerHomeFragment.mLoadingProgressPop?.dismiss()
            }

            override fun zipFail() {
                this@FileManagerHomeFragment.mLoadingProgressPop?.dismiss()
            }
            override fun zipProgress(zipProgress: Int) {
                mLoadingProgressPop?.setText("${context?.resources?.getString(R.string.unzip)} $zipProgress%")
            }
        })
    }

    override fun initView() {
        LogUtils.d(TAG, "initView: ")
        // Search and the recent-files entry open only when the permission check returns true;
        // otherwise the check itself shows the prompt or request.
        this.binding.ivSearch.setClick {
            if (requestManageExternalStoragePermission()){
                FileManagerPreference.fileType = "all"
                FileSearchActivity.intentFor(requireContext())
            }
        }
        this.binding.llRecent.setClick {
            if (requestManageExternalStoragePermission()) {
                FileManagerPreference.fileType = "recent"
                context?.let { FileManageActivity.intentFor(it) }
            }
        }
        // Set by newInstance. Absent or 0 keeps the embedded layout; any other value turns the
        // header into a standalone screen, with a back button that finishes the activity and no
        // download-detail bar.
        val isShowDownload = arguments?.getInt("ShowDownload", 0)

        if (isShowDownload ==  0) {
            this.binding.rlTitle.setPadding(SizeUtils.dp2px(16F), 0, 0, 0)
        } else {
            this.binding.rlTitle.setPadding(SizeUtils.dp2px(6F),0,0,0)
            this.binding.layoutDownloadDetail.gone()
            this.binding.ivBack.visible()
            this.binding.ivBack.setClick {
                activity?.finish()
            }
        }
        // Order matters: the tile list must exist before any loader writes into it, and the
        // progress popup must exist before unzipFile shows it.
        initRecycleView()
        initListener()
        initProgressPop()
        this.iMusicProvider?.checkBindService(activity)
        // Starts the task counter text at 0 until a TaskEvent with a different count arrives.
        this.binding.tvDownloadTaskCount.textFix(
            String.format(
                getString(R.string.task_count), 0
            )
        )
        activity
    }

    /**
     * Called from onResume and onHiddenChanged. Reloads all counts and, only on the first call for
     * this instance, runs the storage permission check.
     */
    fun refreshData() {
        activity
        initData()
        // 如果還沒有請求過儲存權限，則呼叫一次
        if (!storagePermissionRequested) {
            requestManageExternalStoragePermission()
        }
    }

    /**
     * The lock covers only starting the loads; each scan runs later on the io scheduler, so two
     * quick calls can leave scans from both in flight, and their results are applied on the main
     * thread in whatever order they finish.
     */
    @Synchronized
    fun initData() {
        this.getRecentFile()
        this.getLocalMusics()
        this.getApks()
        this.getZipped()
        this.getDocuments()
        this.getImages()
        this.getLocalVideos()
        // Asks the media scanner to rescan /sdcard from the IO dispatcher in lifecycleScope;
        // nothing orders this broadcast against the scans started above.
        lifecycleScope.launch (Dispatchers.IO){
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.setData(Uri.fromFile(File("/sdcard")))
            context?.sendBroadcast(scanIntent)
        }

    }

    /**
     * Left empty; loading is driven by refreshData from onResume and onHiddenChanged rather than
     * by this hook.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Counts APK files for the apps tile (index 6) and keeps the apps unread badge in
     * FileManagerPreference.appCount, with the same scheme as getDocuments.
     */
    private fun getApks() {
        var files: List<XdFile>? = ArrayList()
        // The list is captured into the local files variable on the io thread and read back in
        // onNext on the main thread; only its size travels through the stream.
        Observable.create<Int> {
            files = FileManagerUtils.getApks(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    val number = FileManagerPreference.appCount
                    if (!files.isNullOrEmpty()) {
                        // The new-file figure is computed only when the documents tile (index 3)
                        // already shows a positive total; otherwise it is 0.
                        val videoCount = mFileTypeAdapter.getItem(3)?.number ?: 0 > 0
                        val count = when {
                            videoCount -> {
                                // New apps are the current APK count minus the total last shown on
                                // tile 6, floored at 0 so that deletions never make the figure
                                // negative.
                                files!!.size - (mFileTypeAdapter.getItem(6)?.number ?: 0)
                            }
                            else -> {
                                0
                            }
                        }.coerceAtLeast(0)
                        // Keeps the unread badge unchanged while nothing new has appeared, so a
                        // pending badge value is not rewritten with the same figure; the apps
                        // total is still recorded on the tile.
                        if (number > 0 && count == 0) {
                            mFileTypeAdapter.getItem(6)?.number = files!!.size
                            mFileTypeAdapter.notifyDataSetChanged()
                            return
                        }
                        val currentNumber = count + number
                        // If the badge would exceed the number of files found, neither the tile
                        // nor the stored count is updated and no refresh is issued.
                        if (currentNumber > files!!.size) {
                            return
                        }
                        mFileTypeAdapter.getItem(6)?.number = files!!.size
                        mFileTypeAdapter.getItem(6)?.markNumber = currentNumber
                        FileManagerPreference.appCount = currentNumber
                    } else {
                        mFileTypeAdapter.getItem(6)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                // Scan errors are swallowed, so a failed scan leaves the tile's previous figures
                // in place.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Counts documents for tile 3 and keeps an unread badge equal to the stored documentCount plus
     * the files added since the last shown total. Example: the tile shows 10, the scan finds 13
     * and the stored count is 0, so count = 3, badge 3, stored 3, tile total 13. A later scan
     * still at 13 gives count 0 with stored 3, so only the total is rewritten.
     */
    private fun getDocuments() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            files = FileManagerUtils.getDocuments(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    val number = FileManagerPreference.documentCount
                    if (!files.isNullOrEmpty()) {
                        // On the first load tile 3 still holds 0, so count is 0 and the badge
                        // simply equals the stored count.
                        val videoCount = mFileTypeAdapter.getItem(3)?.number ?: 0 > 0
                        val count = when {
                            videoCount -> {
                                files!!.size - (mFileTypeAdapter.getItem(3)?.number ?: 0)
                            }
                            else -> {
                                0
                            }
                        }.coerceAtLeast(0)
                        // When nothing is new but unseen documents remain, records the document
                        // total on the tile and leaves the stored badge as it was.
                        if (number > 0 && count == 0) {
                            mFileTypeAdapter.getItem(3)?.number = files!!.size
                            mFileTypeAdapter.notifyDataSetChanged()
                            return
                        }
                        val currentNumber = count + number
                        if (currentNumber > files!!.size) {
                            return
                        }
                        mFileTypeAdapter.getItem(3)?.number = files!!.size
                        mFileTypeAdapter.getItem(3)?.markNumber = currentNumber
                        FileManagerPreference.documentCount = currentNumber
                    } else {
                        // With no documents found, the total drops to 0 while markNumber and the
                        // stored count are left as they were.
                        mFileTypeAdapter.getItem(3)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Images, music and videos show totals only (tiles 4, 2 and 1) and keep no unread badge.
     */
    private fun getImages() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            files = FileManagerUtils.getImages(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    if (!files.isNullOrEmpty()) {
                        // t is the size emitted by the scan and equals files.size here.
                        mFileTypeAdapter.getItem(4)?.number = t
                    } else {
                        mFileTypeAdapter.getItem(4)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Music total for tile 2, built on the same pattern as getImages.
     */
    private fun getLocalMusics() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            files = FileManagerUtils.getMusics(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    if (!files.isNullOrEmpty()) {
                        mFileTypeAdapter.getItem(2)?.number = t
                    } else {
                        mFileTypeAdapter.getItem(2)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Video total for tile 1, taken from getVideosByExtension.
     */
    private fun getLocalVideos() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            files = FileManagerUtils.getVideosByExtension(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    if (!files.isNullOrEmpty()) {
                        mFileTypeAdapter.getItem(1)?.number = t
                    } else {
                        mFileTypeAdapter.getItem(1)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 加载最近分类
     */
    private fun getRecentFile() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            // The second argument is passed through unchanged to FileManagerUtils.getRecentFile.
            files = FileManagerUtils.getRecentFile(context, 2)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    // An empty result leaves the list shown before in place instead of clearing
                    // it.
                    if (!files.isNullOrEmpty()) {
                        mRecentFileAdapter.submitList(files)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Archive count for tile 5 with the same badge scheme as getDocuments, backed by
     * FileManagerPreference.zippedCount; its new-file figure is also computed only once tile 3
     * holds a positive total.
     */
    private fun getZipped() {
        var files: List<XdFile>? = ArrayList()
        Observable.create<Int> {
            files = FileManagerUtils.getZipped(context)
            it.onNext(files!!.size)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Int) {
                    val number = FileManagerPreference.zippedCount
                    if (!files.isNullOrEmpty()) {
                        val videoCount = mFileTypeAdapter.getItem(3)?.number ?: 0 > 0
                        val count = when {
                            videoCount -> {
                                files!!.size - (mFileTypeAdapter.getItem(5)?.number ?: 0)
                            }
                            else -> {
                                0
                            }
                        }.coerceAtLeast(0)
                        // Leaves the existing zipped badge in place when no archives were added,
                        // and records the archive total on the tile.
                        if (number > 0 && count == 0) {
                            mFileTypeAdapter.getItem(5)?.number = files!!.size
                            mFileTypeAdapter.notifyDataSetChanged()
                            return
                        }
                        val currentNumber = count + number
                        if (currentNumber > files!!.size) {
                            return
                        }
                        mFileTypeAdapter.getItem(5)?.number = files!!.size
                        mFileTypeAdapter.getItem(5)?.markNumber = currentNumber
                        FileManagerPreference.zippedCount = currentNumber
                    } else {
                        mFileTypeAdapter.getItem(5)?.number = 0
                    }
                    mFileTypeAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    companion object {
        /**
         * Stores isShowDownload under "ShowDownload" in the arguments, where initView reads it
         * back with a default of 0.
         */
        fun newInstance(isShowDownload: Int = 0): FileManagerHomeFragment {
            val fileManagerHomeFragment = FileManagerHomeFragment()
            val bundle = Bundle()
            bundle.putInt("ShowDownload", isShowDownload)
            fileManagerHomeFragment.arguments = bundle
            return fileManagerHomeFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the music provider fetched again from MusicProvider and calls onDestroyNative on
        // ApplovinUtils.instance.
        MusicProvider.getMusicProviderImp()?.clear()
        ApplovinUtils.instance.onDestroyNative()
    }

    /**
     * Each time the fragment becomes visible again, it reloads counts through refreshData and
     * initData and reruns the permission check, which may show the prompt again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            this.refreshData()
            this.initData()
            requestManageExternalStoragePermission()
        }
    }

    override fun onResume() {
        super.onResume()
        this.refreshData()
    }

    /**
     * Receives TaskEvent on the main thread through EventBus and ignores events whose running
     * count equals the last one applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun taskEvent(event: TaskEvent) {
        if (lastTaskNumber == event.runningTaskNumber) return
        lastTaskNumber = event.runningTaskNumber
        // Zero running tasks shows the static download icon; any other count loads the animated
        // WebP and updates the count text.
        if (event.runningTaskNumber == 0) {
            binding.ivDownloadAnimation.setImageResource(R.drawable.icon_download_task)
        } else {
            binding.ivDownloadAnimation.loadAWebp(R.drawable.icon_download_task_animation, -1)
        }
        binding.tvDownloadTaskCount.textFix(String.format(getString(R.string.task_count), event.runningTaskNumber))
    }

    private fun initListener() {
        // The download bar opens the download screen through DownloadRouter, but only while an
        // activity is attached.
        this.binding.layoutDownloadDetail.setClick {
            activity?.let {
                DownloadRouter.redirectToDownload(it)
            }
        }
    }

}
