/*
 * Moves a chosen set of files into a target folder and lets the user browse or create folders
 * inside that target. newInstance packs the target, the selection and a media type into arguments,
 * and initView reads them back. initView then wires the confirm and new-folder clicks, builds the
 * progress pop, sets up the list and loads it. On confirm, an IO coroutine moves each selected
 * entry through moveFileToTarget, asks the system to rescan the target, and then reports the
 * result on the UI thread. Creating a folder and loading the list both reread the target through
 * loadFileAndFolders.
 */
package com.fs.file.manager.ui

import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseViewBindingFragment
import com.blankj.utilcode.util.FileUtils
import com.fs.base_lib.utils.MediaUtils
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.blankj.utilcode.util.ThreadUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.utils.ext.setClick
import com.fs.controler.bean.NewFileTabEvent
import com.fs.controler.event.EventPost
import com.fs.file.manager.R
import com.fs.file.manager.adapter.LocalFileAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.FragmentStorageMoveFileBinding
import com.fs.file.manager.dialog.StorageMoveFilePop
import com.fs.file.manager.dialog.StorageMovedPop
import com.fs.file.manager.utils.FileManagerUtils
import com.quatelin.libbase.widget.CustomerEdittextPop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import java.io.File

class StorageMoveFileFragment : BaseViewBindingFragment<FragmentStorageMoveFileBinding>(FragmentStorageMoveFileBinding::inflate) {

    /**
     * Filled by setupRecyclerView and read by the click listener and loadFileAndFolders.
     */
    private var fileAdapter: LocalFileAdapter? = null
    /**
     * The destination folder. Every move, folder creation, scan and listing uses its path.
     */
    var xdFile: XdFile? = null
    var mStorageMoveFilePop: StorageMoveFilePop?=null
    private var editPop: CustomerEdittextPop?= null
    private var selectedFiles: ArrayList<XdFile>? = null
    /**
     * Starts empty and is replaced on each successful load. A failed load leaves the previous list
     * in place.
     */
    var allStorageFileList: List<XdFile>? = mutableListOf()
    /**
     * Only the exact values "image", "video" and "audio" switch to folder-wide moves. Any other
     * value, including the empty default, moves each selected item by itself.
     */
    var isMediaType : String = ""//文件类型 video audio image

    override fun initView() {
        // Expects arguments built by newInstance. If "myFile" or "listData" is missing, the cast
        // to a non-null type throws.
        xdFile = arguments?.getSerializable("myFile") as XdFile
        isMediaType = arguments?.getString("mediaType", "") ?: ""
        selectedFiles = arguments?.getSerializable("listData") as ArrayList<XdFile>
        setClick(binding.tvConfirm) {
            // The pop already knows the total, because initMovePop ran during initView, before any
            // click could happen.
            mStorageMoveFilePop?.showPopupWindow()
            lifecycleScope.launch(Dispatchers.IO) {
                // count counts files that actually moved, not selected items. For example, one
                // selected photo whose folder holds five images that all move gives count 5.
                // hasMove is true once any move succeeds.
                var count = 0
                var hasMove = false
                //移动文件
                selectedFiles?.let {
                    for (i in it.withIndex()) {
                        val index = i.index
                        // Progress shows the 1-based position of the selected item, so a
                        // folder-wide move of many files still advances by one.
                        mStorageMoveFilePop?.setNumber(index + 1)
                        if (isMediaType == "image") {
                            //如果是图片，移动所在文件夹下的全部图片
                            val file = File(i.value.path).parentFile

                            // Lists the direct contents of the selected item's parent folder. Only
                            // those that pass the image check below are moved.
                            val list = FileUtils.listFilesInDir(file)
                            list.forEach {
                                // The extension is taken after the last dot and given a leading
                                // dot, so "/a/b/pic.jpg" becomes ".jpg". A name with no dot turns
                                // the whole path into the tested string.
                                if (VideoTypeUtils.isImage("." + it.path.substringAfterLast("."))) {
                                    if (moveFileToTarget(it)) {
                                        hasMove = true
                                        count++
                                    }
                                }
                            }
                        } else if (isMediaType == "video") {
                            //如果是视频，移动所在文件夹下的全部视频
                            val file = File(i.value.path).parentFile
                            val list = FileUtils.listFilesInDir(file)
                            list.forEach {
                                if (VideoTypeUtils.isVideo("." + it.path.substringAfterLast("."))) {
                                    if (moveFileToTarget(it)) {
                                        hasMove = true
                                        count++
                                    }
                                }
                            }
                        } else if (isMediaType == "audio") {
                            //如果是音频，移动所在文件夹下的全部音频
                            val file = File(i.value.path).parentFile
                            val list = FileUtils.listFilesInDir(file)
                            list.forEach {
                                if (VideoTypeUtils.isMusic("." + it.path.substringAfterLast("."))) {
                                    if (moveFileToTarget(it)) {
                                        hasMove = true
                                        count++
                                    }
                                }
                            }
                        }else{
                            //其他文件类型移动
                            if (moveFileToTarget(File(i.value.path))) {
                                hasMove = true
                                count++
                            }
                        }
                    }
                }
                //更新到系统，触发媒体库更新
                FileUtils.notifySystemToScan(File(xdFile?.path!!))
                // Posted to the UI thread after 100 ms. With at least one move, it shows the
                // summary with count and posts the edit event. With none, it only closes the
                // progress pop.
                ThreadUtils.runOnUiThreadDelayed({
                    if (hasMove) {
                        mStorageMoveFilePop?.dismiss()
                        showMovedPop(count)
                        EventPost.postEditFileEvent(1)
                    } else {
                        mStorageMoveFilePop?.dismiss()
                    }
                }, 100)
            }
        }

        setClick(binding.tvNewFolder) {
            showNewFolderPop()
        }

        initMovePop()
        setupRecyclerView()
        initData()
    }
    //将文件移动到指定位置
    private fun moveFileToTarget(item: File): Boolean {
        val listOf = mutableListOf<File>()
        // A file is given the target folder itself as its destination. A directory is given
        // target/name, so its name is kept inside the target.
        val resultPath = if (item.isFile) {
            MediaUtils.moveFile(item, File(xdFile?.path), false)
        } else {
            MediaUtils.moveFile(item, File("${xdFile?.path}${File.separator}${item.name}"), false)
        }
        //移动成功
        return resultPath.isNotEmpty()
    }

    private fun initMovePop() {
        // Created only once per fragment. It stays null if the fragment has no activity yet.
        if (mStorageMoveFilePop==null){
            mStorageMoveFilePop= activity?.let { StorageMoveFilePop(it) }
        }
        mStorageMoveFilePop?.listener = object : StorageMoveFilePop.OnSubmitListener {
            // Confirming the progress pop finishes the whole hosting activity.
            override fun OnConfirm() {
                activity?.finish()
            }
        }
        selectedFiles?.let {
            mStorageMoveFilePop?.setFileTotal(it.size)
            mStorageMoveFilePop?.setNumber(1)
        }
    }

    /**
     * One pop is reused while it is showing. onDismiss clears editPop, so the next call builds a
     * fresh one.
     */
    @Synchronized
    private fun showNewFolderPop() {
        if (editPop == null) {
            editPop = CustomerEdittextPop(
                requireContext(),
                title = com.fs.widget.R.string.new_folder,
                listener = object : CustomerEdittextPop.OnEditSubmitListener {
                    override fun onSubmit(
                        popupWindow: BasePopupWindow,
                        title: String,
                        isEdit: Boolean
                    ) {
                        // dir holds the new folder path so it can be matched against the reloaded
                        // list after success.
                        var dir = ""
                        lifecycleScope.launch(Dispatchers.Main) {
                            val result = try {
                                withContext(Dispatchers.IO) {
                                    // Waits 500 ms off the main thread, then resumes on Main for
                                    // the folder work and the reload.
                                    delay(500)
                                }
                                dir = "${xdFile?.path}${File.separator}$title"
                                val sourceFile = File(xdFile?.path!!)
                                // Succeeds also when the folder already exists, so a duplicate
                                // name does not count as a failure.
                                FileUtils.createOrExistsDir("${xdFile?.path}${File.separator}${title}")
                                // Rescans the target's parent, then the target itself, so the new
                                // folder shows up in the media store.
                                FileUtils.notifySystemToScan(sourceFile.parent)
                                val paths = arrayOf(xdFile?.path)
                                // 请求媒体扫描器扫描当前目录
                                MediaScannerConnection.scanFile(context, paths, null, null)
                                initData()
                                true
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                false
                            }

                            // After success, initData runs again for each listed entry whose path
                            // equals the new folder.
                            if (result) {
                                allStorageFileList?.forEach {
                                    if (it.path==dir){
                                        initData()
                                    }
                                }
                            }
                        }
                        // Dismisses at once. The coroutine above keeps running in lifecycleScope
                        // after the pop closes.
                        editPop?.dismiss()
                    }
                }
            )
        }
        editPop?.apply {
            setKeyboardAdaptive(true)
                .setAutoShowKeyboard(findViewById<EditText>(com.fs.widget.R.id.etContent), true)
                .setKeyboardGravity(Gravity.CENTER)
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        editPop = null
                    }
                })
                .setKeyboardAdaptionMode(R.id.tvTitle, 655360)
                .showPopupWindow()
        }
    }

    /**
     * Builds a new pop for each call. Outside touches and the back key cannot close it, so its
     * confirm, which finishes the activity, is the way out.
     */
    private fun showMovedPop(moved:Int){
        val pop= activity?.let { StorageMovedPop(it) }
        pop?.listener = object : StorageMovedPop.OnSubmitListener {
            override fun OnConfirm() {
                activity?.finish()
            }
        }
        pop?.setData(moved)
        pop?.setOutSideDismiss(false)
        pop?.setBackPressEnable(false)
        pop?.showPopupWindow()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        // The adapter is marked as being in move mode before it is attached.
        fileAdapter = LocalFileAdapter(true).apply {
            setOnItemClickListener(onItemClickListener)
        }
        fileAdapter?.isMove = true
        binding.recyclerView.adapter = fileAdapter
        // The empty layout is attached only while a context exists, and it shows when an empty
        // list is submitted.
        context?.let {
            fileAdapter?.setEmptyViewLayout(
                it,
                R.layout.layout_empty_file
            )
        }
    }

    private fun loadFileAndFolders() {
        // getAllFile runs on the main dispatcher inside this coroutine. An exception is printed
        // and leaves the adapter unchanged.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = try {
                allStorageFileList = FileManagerUtils.getAllFile(xdFile)
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
            if (!result) return@launch
            // A null or empty result submits an empty list, so the empty layout replaces any old
            // rows.
            if (allStorageFileList != null && allStorageFileList!!.isNotEmpty()) {
                fileAdapter?.submitList(allStorageFileList)
            } else {
                fileAdapter?.submitList(arrayListOf())
            }
        }
    }

    /**
     * Only directories react, by posting a tab event for that folder with 0. Files and missing
     * items are ignored.
     */
    private val onItemClickListener = BaseQuickAdapter.OnItemClickListener<XdFile> { adapter, view, position ->
        val file = fileAdapter?.getItem(position)
        if (file?.isDirectory == true) {
            EventPost.postFileManagerEvent(NewFileTabEvent(file, 0))
        }
    }

    /**
     * Entry point for reloading, used by initView and by folder creation.
     */
    fun initData() {
        loadFileAndFolders()
    }

    /**
     * Left empty. Loading starts from initView instead.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * mediaType may be null. Reading it back with a default of "" turns a stored null into "",
         * so it falls into the plain per-item move.
         */
        fun newInstance(file: XdFile, listData:ArrayList<XdFile>,mediaType:String? = ""): StorageMoveFileFragment {
            val args = Bundle().apply {
                putString("mediaType", mediaType)
                putSerializable("myFile", file)
                putSerializable("listData", listData)
            }
            return StorageMoveFileFragment().apply { arguments = args }
        }
    }
}
