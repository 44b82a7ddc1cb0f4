/*
 * Searches files by keyword within a category chosen from a grid of type chips, and opens
 * whichever result is tapped. Each text change sets keyword and calls initData, which cancels the
 * previous searchJob and picks a get* loader by fileType. Each loader queries FileManagerUtils off
 * the main thread, stores the result in allList and submits it to searchAdapter. A tapped result
 * is routed by dealtFile: folders open StorageFileManageActivity, media goes to MediaFileRouter
 * with allList, apks are installed, and zip archives are unzipped with progress shown in
 * mLoadingProgressPop.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.preference.FileManagerPreference
import com.blankj.utilcode.util.KeyboardUtils
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.blankj.utilcode.util.ThreadUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.controler.provider.IMusicProvider
import com.fs.controler.provider.MusicProvider
import com.fs.file.manager.R
import com.fs.file.manager.adapter.FileSearchAdapter
import com.fs.file.manager.adapter.LocalFileTypeAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.bean.XdFileType
import com.fs.file.manager.databinding.ActivityFileSearchBinding
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.utils.FileManagerUtils
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.utils.ZipProgressUtil
import com.quatelin.libbase.widget.ClearEditText
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow

class FileSearchActivity :
    BaseViewBindingActivity<ActivityFileSearchBinding>(ActivityFileSearchBinding::inflate), ClearEditText.onTextChangeListener {
    /**
     * Chip adapter, created in initRecyclerView; each item's position in it is the order of the
     * add calls there.
     */
    var fileTypeAdapter: LocalFileTypeAdapter? = null
    /**
     * Result list adapter, created in initRecyclerView; every loader and clearResults replace its
     * whole list through submitList.
     */
    var searchAdapter: FileSearchAdapter? = null

    /**
     * Category key that picks the loader in initData; it starts from FileManagerPreference and
     * each chip click replaces it with that chip's type string.
     */
    var fileType: String? = null
    /**
     * Holds the most recently shown alert dialog from dealtFile; it is only assigned here.
     */
    var dialog: CusDialog? = null
    /**
     * Built once by initProgressPop; showing it and setting its text are driven by the unzip
     * callbacks in unzipAndOpen.
     */
    var mLoadingProgressPop: LoadingProgressPop? = null
    /**
     * Obtained when the activity is constructed; initView binds it to the service, and dealtFile
     * passes it to MediaFileRouter.toMusic.
     */
    var iMusicProvider: IMusicProvider? = MusicProvider.getMusicProviderImp()
    /**
     * Last list returned by a loader, which may be empty or null; dealtFile passes it to
     * MediaFileRouter as the list around a tapped video, song or image.
     */
    var allList: MutableList<XdFile>? = mutableListOf()
    /**
     * Untrimmed search text; an empty value means no search is running and results are cleared.
     */
    var keyword = ""
    /**
     * Handle of the newest loader coroutine; it is cancelled before every new search and when the
     * text becomes blank.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * Starts the screen with no extras, so the initial category always comes from
         * FileManagerPreference.
         */
        fun intentFor(context: Context) {
            val intent = Intent(context, FileSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before initRecyclerView, because the chips' checked state is set from fileType
        // there.
        fileType = FileManagerPreference.getFileType()
        binding.ivBack.setClick {
            onBackPressed()
        }

        binding.etSearch.setOnTextChangeListener(this)
        // Returning true consumes every editor action; GO only hides the keyboard, since searching
        // already happens on each text change.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    KeyboardUtils.hideSoftInput(binding.etSearch)
                }
            }
            true
        }

        initRecyclerView()
        initProgressPop()
        binding.etSearch.requestFocus()
        iMusicProvider?.checkBindService(this)
    }


    /**
     * Called for each edit of the search field and decides between clearing and searching.
     */
    override fun onTextChange(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Whitespace-only input counts as empty: "  " clears keyword and results, while " a" is
        // kept untrimmed and searched as " a".
        if (TextUtils.isEmpty(charSequence.toString().trim())) {
            keyword = ""
            // Cancelling first keeps an in-flight loader from submitting results after the list is
            // cleared.
            searchJob?.cancel()
            // The clear is posted to the UI thread 50 ms later instead of running right away.
            ThreadUtils.runOnUiThreadDelayed({
                clearResults()
            }, 50)
        } else {
            keyword = charSequence.toString()
            initData()
        }

    }

    fun initProgressPop() {
        if (mLoadingProgressPop == null) {
            mLoadingProgressPop = LoadingProgressPop(this)
        }
        // Any dismissal, including the ones in zipSuccess and zipFail, calls stopUnZipFile.
        mLoadingProgressPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                ZipProgressUtil.getInstance().stopUnZipFile()
            }
        })

    }

    fun initRecyclerView() {
        // Four columns, so the eight chips added below fill two rows.
        binding.rvFileType.layoutManager = GridLayoutManager(this, 4)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.rvFileType)
        fileTypeAdapter = LocalFileTypeAdapter()
        // Checks only the tapped chip, switches fileType to its type and reruns the search; with
        // no keyword it just empties the result list.
        fileTypeAdapter!!.setOnItemClickListener { adapter, view, position ->
            fileTypeAdapter?.items?.forEachIndexed { index, xdFileType ->
                xdFileType.isCheck = index == position
            }
            fileTypeAdapter?.notifyDataSetChanged()
            val type = fileTypeAdapter?.getItem(position)?.type
            fileType = type
            if (TextUtils.isEmpty(keyword)) {
                searchAdapter?.submitList(mutableListOf())
            } else {
                initData()
            }
        }
        binding.rvFileType.adapter = fileTypeAdapter
        // The "all" chip is the only one added checked and sits at index 0.
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.all), true, "all"))
        fileTypeAdapter?.add(
            XdFileType(
                resources.getString(R.string.documents), false, "documents"
            )
        )
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.audios), false, "audio"))
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.videos), false, "video"))
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.zipped), false, "zipped"))
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.apps), false, "apps"))
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.others), false, "other"))
        fileTypeAdapter?.add(XdFileType(resources.getString(R.string.images), false, "image"))

        //修改样式
        if (fileType == "recent") {
            fileTypeAdapter?.items?.get(0)?.isCheck = true
        } else if (fileType != null) {
            fileTypeAdapter?.items?.forEach {
                it.isCheck = it.type == fileType
            }
        }
        fileTypeAdapter?.notifyDataSetChanged()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        searchAdapter = FileSearchAdapter()
        // Tapping a result hides the keyboard first, then opens the folder or handles the file.
        searchAdapter!!.setOnItemClickListener { adapter, view, position ->
            KeyboardUtils.hideSoftInput(binding.recyclerView)
            val xdFile = searchAdapter?.items?.get(position)
            if (xdFile != null) {
                if (xdFile.isDirectory) {
                    StorageFileManageActivity.intentFor(this, xdFile.path)
                } else {
                    // The suffix is taken from the name's last dot: "report.final.pdf" gives
                    // ".pdf", while a name with no dot such as "README" gives ".README".
                    xdFile.suffix = "." + xdFile.name.substringAfterLast(".")
                    dealtFile(xdFile, view)
                }
            }

        }

        binding.recyclerView.adapter = searchAdapter
        searchAdapter?.setEmptyViewLayout(this, R.layout.layout_empty_file)

        binding.recyclerView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (Math.abs(scrollY - oldScrollY) > 10) { //手指移动的距离（像素）
                KeyboardUtils.hideSoftInput(binding.recyclerView)

            }
        }
    }


    /**
     * This lock only covers launching the coroutine. Each call cancels the previous search, so
     * only the latest keyword and type set the shown list.
     */
    @Synchronized
    fun initData() {
        searchJob?.cancel()
        // Only "other" clears the list right away; a fileType that matches no branch launches
        // nothing and leaves the previous results on screen.
        when (fileType) {
            "all" -> {
                getAllFile()
            }

            "documents" -> {
                getDocuments()
            }

            "audio" -> {
                getMusics()
            }


            "recent" -> {
                getAllFile()
            }

            "video" -> {
                getVideos()
            }

            "zipped" -> {
                getZipped()
            }

            "apps" -> {
                getApks()
            }

            "image" -> {
                getImages()
            }

            "other" -> {
                searchAdapter?.submitList(mutableListOf())
            }
        }
        // Visibility follows the keyword only, whatever the loader returns.
        if (TextUtils.isEmpty(keyword)) {
            binding.recyclerView.gone()
        } else {
            binding.recyclerView.visible()
        }
    }

    /**
     * All get* methods share one shape: they query on IO, then assign allList and submit on Main. If
     * a query fails, the error is only printed and the old list stays on screen.
     */
    fun getAllFile() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // If searchJob is cancelled meanwhile, withContext throws
                    // CancellationException; runCatching catches it, so onFailure prints it and no
                    // list is submitted.
                    FileManagerUtils.getFileBySearch(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                // A null or empty result shows a new empty list, which lets the adapter show its
                // empty layout, while allList keeps the raw result.
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getApks() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries install packages whose names match keyword.
                    FileManagerUtils.getApks(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getDocuments() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries document files matching keyword.
                    FileManagerUtils.getDocuments(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getImages() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries images matching keyword.
                    FileManagerUtils.getImages(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getMusics() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries audio files matching keyword.
                    FileManagerUtils.getMusics(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getVideos() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries videos matching keyword.
                    FileManagerUtils.getVideos(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun getZipped() {

        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Queries compressed files matching keyword.
                    FileManagerUtils.getZipped(this@FileSearchActivity, keyword)
                }
            }.onSuccess {
                allList = it
                if (allList.isNullOrEmpty()) {
                    searchAdapter?.submitList(mutableListOf())
                } else {
                    searchAdapter?.submitList(allList)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Running searches need no cleanup here, because lifecycleScope cancels its coroutines
        // when the activity is destroyed.
        super.onDestroy()
    }

    private fun clearResults() {
        searchAdapter?.submitList(mutableListOf())
    }

    /**
     * Branches are tested in order and the first suffix check that matches wins, so a suffix
     * accepted by two checks takes the earlier branch.
     */
    private fun dealtFile(item: XdFile, view: View) {
        var xdFile = item
        if (VideoTypeUtils.isApk(xdFile.suffix)) {
            // On Android 8.0 and later, if the app may not install packages, a dialog is shown and
            // choice 1 calls installApk; the return skips the rest. Otherwise the apk is installed
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
                dialog = showNoTitleCusAlertDialog(
                    this@FileSearchActivity,
                    resources.getString(R.string.install_apk_permission),
                    null,
                    resources.getString(R.string.ok),
                    true,
                    true
                ) { viewId ->
                    when (viewId) {
                        1 -> {
                            FileManagerUtils.installApk(xdFile, this@FileSearchActivity)
                        }
                    }
                }
                return
            } else FileManagerUtils.installApk(
                xdFile,
                this@FileSearchActivity
            )
        } else if (VideoTypeUtils.isWord(xdFile.suffix)) {
            startActivity(
                OpenFiles.getWordIntent(xdFile.path, this)
            )
        } else if (VideoTypeUtils.isPdf(xdFile.suffix)) {
            // PDF and plain text open in this app's own readers, while Word, Excel and PowerPoint
            // files go to external apps through intents.
            PdfReaderActivity.intentFor(this, xdFile.path)

        } else if (VideoTypeUtils.isXsl(xdFile.suffix)) {
            startActivity(
                OpenFiles.getExcelIntent(xdFile.path, this)
            )
        } else if (VideoTypeUtils.isPPT(xdFile.suffix)) {
            startActivity(
                OpenFiles.getPPTIntent(xdFile.path, this)
            )
        } else if (VideoTypeUtils.isTXT(xdFile.suffix)) {
            TxtReaderActivity.intentFor(this, xdFile.path)

        } else if (VideoTypeUtils.isVideo(xdFile.suffix)) {
            // Passing allList lets the router use the whole result list, not only the tapped file.
            MediaFileRouter.toVideo(this, xdFile, view, allList)
        } else if (VideoTypeUtils.isMusic(xdFile.suffix)) {
            MediaFileRouter.toMusic(iMusicProvider, this, xdFile, allList)
        } else if (VideoTypeUtils.isCompressedFile(xdFile.suffix)) {
            // Only zip archives are unzipped here, after the user confirms; other compressed
            // formats are handed to an external app.
            if (VideoTypeUtils.isZip(xdFile.suffix)) {
                dialog = showNoTitleCusAlertDialog(
                    this,
                    getString(R.string.want_to_unzip),
                    null,
                    getString(R.string.ok),
                    true,
                    true
                ) {
                    when (it) {
                        1 -> {
                            unzipAndOpen(xdFile.path, xdFile.displayName)
                        }
                    }
                }


            } else
                startActivity(
                    OpenFiles.getZipIntent(xdFile.path, this)
                )
        } else if (VideoTypeUtils.isImage(xdFile.suffix)) {
            MediaFileRouter.toImage(xdFile, view, allList)
        } else {
            // Any suffix that none of the checks above accepts falls through to a generic open
            // intent.
            startActivity(OpenFiles.getUnkownIntent(xdFile.path, this))
        }
    }

    fun unzipAndOpen(path: String, displayName: String) {
        // Target folder is the unzip dir plus the display name without its last extension:
        // "photos.zip" becomes ".../photos", "a.b.zip" becomes ".../a.b", and a name with no dot
        // is used whole.
        val defaultUnzipPath =
            FileManagerUtils.getUnzipDirPath() + File.separator + displayName.substringBeforeLast(
                "."
            )
        ZipProgressUtil.getInstance()
            .unzipFile(path, defaultUnzipPath, object : ZipProgressUtil.ZipListener {
                override fun zipStart() {
                    // The popup opens at 0% and zipProgress updates the same text with each new
                    // percentage.
                    mLoadingProgressPop?.showPopupWindow()
                    mLoadingProgressPop?.setText(resources?.getString(R.string.unzip) + " 0%")
                }

                override fun zipSuccess() {
                    // This dismissal also calls stopUnZipFile through the listener set in
                    // initProgressPop, then the unzipped folder is opened.
                    mLoadingProgressPop?.dismiss()
                    StorageFileManageActivity.intentFor(this@FileSearchActivity, defaultUnzipPath)
                }

                override fun zipFail() {
                    // On failure the popup is closed and no folder is opened.
                    mLoadingProgressPop?.dismiss()
                }

                override fun zipProgress(progress: Int) {
                    mLoadingProgressPop?.setText(resources?.getString(R.string.unzip) + " $progress%")
                }
            })
    }
}
