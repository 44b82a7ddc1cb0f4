/*
 * Lets the user pick photos or videos from the device gallery and queue them for upload into a
 * cloud folder. The picture selector fragment is built once from initView and reports selection,
 * album, folder and data changes back through listeners. Those listeners keep the shared
 * selectedMedia and selectAll state and the bottom bar in step. The upload button turns each
 * selected item into an UploadParam carrying the current folderId, starts the upload task and
 * closes the screen, but only after runGuarded has dealt with the destination folder. onResume
 * hides the permission banner once storage permission state is 1, loading data the first time that
 * happens.
 */
package custom.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import app.common.StoragePermissions
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.setTruncatedText
import com.blankj.utilcode.util.ColorUtils
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.databinding.ActivitySelectBinding
import com.luck.picture.lib.dialog.AlbumListPopWindow
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.libupload.UploadParam
import com.quatelin.libupload.utlis.MediaInfoUtils
import engine.ImageEngineFactory
import listener.OnAlbumChangeListener
import listener.OnRyDataChangeListener
import style.SelectorUiStyleFactory
import router.CommonRouter

class SelectActivity : BaseActivity<ActivitySelectBinding>(ActivitySelectBinding::inflate) {

    private var uploadDirDialog: DialogFragment? = null
    var albumListPop: AlbumListPopWindow? = null
    private var pictureFragment: PictureSelectorFragment? = null
    var selectAll = false
    private var dirSelected = false
    /**
     * Read lazily from the intent and defaulting to 0. Tracking treats 1 as video and anything
     * else as photo, while the gallery opens in mode 1 only for 0 and in mode 2 otherwise.
     */
    private val selectType: Int by lazy {
        intent.getIntExtra("selectType", 0)
    }
    var selectedMedia: List<LocalMedia> = ArrayList()
    /**
     * -1 means no folder. The intent extra or the folder dialog callback replaces it, and
     * runGuarded treats 0 as a destination that needs no picker.
     */
    private var folderId = -1
    private var folderName = ""

    override fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        super.handleIntent(intent, isNewIntent)
        folderId = intent.getIntExtra("folderId", -1)
        // When the extra is absent, the label falls back to the default upload folder string, so
        // folderName is never null here.
        folderName = intent.getStringExtra("folderName")
            ?: getStringSafe(R.string.cloud_my_upload_folder)
        binding?.tvToDir?.setTruncatedText(folderName, "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.tvSettings?.setClick {
            StoragePermissions.ensureStoragePermission {
            }
        }
        binding?.imgClose?.setClick {
            val flag = if (selectType == 1) "video" else "photo"
            PostTrackUtil.reportTypeOnlyTwo(flag)
            finish()
        }
        binding?.layoutTitle?.setClick {
            albumListPop?.showPopupWindow()
        }
        binding?.tvSelectAll?.setClick {
            // Flips the local flag before telling the fragment. Any later selection change
            // recomputes selectAll from the fragment through updateSelectAllText.
            selectAll = !selectAll
            pictureFragment?.setSelectAll(selectAll)
        }
        binding?.llSelectDir?.setClick {
            // A fresh dialog is built when none exists or its inner dialog is gone. Otherwise the
            // existing window is shown again, so the earlier choice is kept.
            if (uploadDirDialog?.dialog == null) {
                uploadDirDialog =
                    CommonRouter.openCloudDialog(true, false, true) { fileId, fileName ->
                        dirSelected = true
                        folderId = fileId ?: -1
                        folderName = fileName.orEmpty()
                        binding?.tvToDir?.setTruncatedText(folderName, "")
                    }
                uploadDirDialog?.show(
                    this@SelectActivity.supportFragmentManager,
                    "SelectUploadDirDialogFragment"
                )
            } else {
                uploadDirDialog?.dialog?.show()
            }
        }
        // Starts disabled and stays so until updateSelectCount sees a non-empty selection.
        binding?.tvSelectCount?.isEnabled = false
        binding?.tvSelectCount?.setClick {
            runGuarded {
                val uploadParams = ArrayList<UploadParam>()

                // One UploadParam per selected item. For example, 3 selected files give 3 params,
                // and the tracked count is 3.
                for (item in selectedMedia) {
                    val uploadParam =
                        UploadParam(
                            item.realPath,
                            folderId,
                            MediaInfoUtils.getMediaType(item.mimeType)
                        )
                    uploadParams.add(uploadParam)
                }

                val flag = if (selectType == 1) "video" else "photo"
                PostTrackUtil.reportTypeCount(flag, uploadParams.size)

                OKUploadRepository.startUploadTask(this, uploadParams)
                finish()
            }
        }
        setupPictureSelector()
    }

    private fun setupPictureSelector() {
        updateSelectAllText()
        // The fragment is launched into fragment_container with a limit of 500 items, no camera
        // entry, GIFs allowed and a fixed portrait orientation.
        pictureFragment =
            PictureSelector.create(this@SelectActivity)
                .openGallery(if (selectType == 0) 1 else 2)
                .isDisplayCamera(false)
                .setSelectLimitTipsListener(OnSelectLimitTipsListener { _, _, _, limitType ->
                    if (limitType == 4 || limitType == 6) {
                        // The toast appears only for limit types 4 and 6; every limit type returns
                        // true.
                        ToastHelper.showShortRes(R.string.str_selector_number_tip)
                    }
                    true
                })
                .setSelectChangeListener {
                    // The selector hands over the full current selection, which replaces the old
                    // list before the button and the select-all label refresh.
                    selectedMedia = it
                    updateSelectCount()
                    updateSelectAllText()
                }
                .setAlbumChangeListener(object : OnAlbumChangeListener {
                    override fun onShowPopupWindow() {
                    }

                    override fun onDismissPopupWindow() {
                    }

                    override fun onAlbumChanged() {
                        // The album popup is only captured here, so tapping the title before the
                        // first album change does nothing.
                        albumListPop = pictureFragment?.albumListPop
                    }
                })
                .setDataNullCheckListener {
                    // true greys out the select-all label, and false restores the main text
                    // colour.
                    if (it) {
                        binding!!.tvSelectAll.setTextColor(ColorUtils.getColor(R.color.sub_text_color))
                    } else {
                        binding!!.tvSelectAll.setTextColor(ColorUtils.getColor(R.color.main_text_color))
                    }
                }
                .setFolderSelectChangeListener {
                    // An empty or null folder name shows the camera roll title instead.
                    if (TextUtils.isEmpty(it)) {
                        binding!!.tvDirTitle.setTruncatedText(
                            getStringSafe(com.luck.picture.lib.R.string.ps_camera_roll),
                            null
                        )
                    } else {
                        binding!!.tvDirTitle.setTruncatedText(it, null)
                    }
                }
                .setRyDataChangeListener(object : OnRyDataChangeListener {
                    override fun onDataChanged() {
                        updateSelectAllText()
                    }
                })
                .setMaxSelectNum(500)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isHideBottomNav(true)
                .isSingleAlbumSelect(true)
                .isMaxSelectEnabledMask(true)
                .isGif(true)
                .setSelectorUIStyle(SelectorUiStyleFactory.create(this))
                .setImageEngine(ImageEngineFactory.createEngine())
                .buildLaunch(com.luck.picture.lib.R.id.fragment_container, object : OnResultCallbackListener<LocalMedia> {
                    // Left empty because the upload starts from tvSelectCount, not from the
                    // selector result.
                    override fun onResult(result: ArrayList<LocalMedia>) {

                    }

                    override fun onCancel() {
                        // Cancelling the selector closes the whole screen.
                        finish()
                    }
                })
    }

    /**
     * The block runs at once when a folder was picked in this screen or folderId is 0. In every
     * other case the current folderId and the block are handed to the folder picker.
     */
    private fun runGuarded(block: () -> Unit) {
        // 已经选过目录或者 folderId 为 0 时直接执行
        if (dirSelected || folderId == 0) {
            block()
        } else {
            // 否则弹出目录选择
            CommonRouter.showFolderPicker(folderId, true, this, block)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectCount() {
        // With 5 items the button shows the upload-size string filled with "5", turns the main
        // colour and becomes tappable. With none it shows the plain upload text, a light colour,
        // and is disabled.
        if (selectedMedia.isNotEmpty()) {
            binding!!.tvSelectCount.setBackgroundColor(
                ColorUtils.getColor(R.color.main_color)
            )
            binding!!.tvSelectCount.text = getStringSafe(R.string.str_upload_size, selectedMedia.size.toString())
            binding!!.tvSelectCount.isEnabled = true
        } else {
            binding!!.tvSelectCount.setBackgroundColor(
                ColorUtils.getColor(R.color.color_B6C9FD)
            )
            binding!!.tvSelectCount.text = getStringSafe(R.string.upload)
            binding!!.tvSelectCount.isEnabled = false
        }
    }

    /**
     * The back press is tracked with the same video or photo flag as the close button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val flag = if (selectType == 1) "video" else "photo"
        PostTrackUtil.reportTypeOnlyTwo(flag)
    }

    override fun onResume() {
        super.onResume()
        binding!!.llMediaPermission.apply {
            // 记录要不要加载数据
            var needLoad = visibility == View.VISIBLE
            visibility =
                if (StoragePermissions.getStoragePermissionState() == 1) {
                    // 首次开启需要加载数据
                    if (needLoad) {
                        pictureFragment?.requestLoadData()
                    }
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    private fun updateSelectAllText() {
        // Recomputed from the fragment on every call, so a null fragment reads as not all
        // selected.
        selectAll = pictureFragment?.checkIsSelectAll() ?: false
        binding?.tvSelectAll?.let {
            if (selectAll) {
                it.text = getStringSafe(R.string.deselect_all)
            } else {
                it.text = getStringSafe(R.string.select_all)
            }
        }
    }
}
