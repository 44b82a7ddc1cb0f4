/*
 * Shows a bottom popup of add actions (link, images, videos, files, new folder), each wired in
 * onViewCreated with a 500 ms single-click debounce and closing the popup when used. The
 * folderMode and folderName fields are shared state: setFolderInfo overwrites them, and each click
 * reads them at that moment, so the latest values reach the router calls and the create-folder
 * dialog. A folder created through that dialog is passed back to the caller through callBack.
 */
package cloud.ui

import app.ui.base.PopupWindowDialog
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.StoragePermissions
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setVisible
import app.databinding.DgHomeBottomSelectBinding
import com.blankj.utilcode.util.ClickUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import router.CommonRouter

class HomeBottomSelectDg(
    private val activity: Activity,
    private val callBack: (CloudItem) -> Unit
) : PopupWindowDialog(activity) {

    /**
     * Inflated at construction so the init block can set it as content before any listener is
     * attached to its views.
     */
    private val binding = DgHomeBottomSelectBinding.inflate(LayoutInflater.from(context))

    /**
     * 0 is the default and makes the files button use the router overload without folder
     * arguments; setFolderInfo replaces it.
     */
    private var folderMode = 0
    /**
     * Resolved once when the popup is built, and kept until setFolderInfo is called.
     */
    private var folderName: String = getStringSafe(R.string.str_cloud_galtavel)

    /**
     * 将新建的文件夹回调给调用方
     */
    private fun notifyItemSelected(item: CloudItem?) {
        // A null item is dropped, so callBack only ever receives a non-null CloudItem.
        item?.let {
            callBack.invoke(it)
        }
    }

    init {
        setContentView(binding.root)
    }
    
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Each button is optional in the binding; when it is null its listener is skipped. The 500
        // ms debounce ignores repeated taps.
        binding.addLinkButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L, object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    // 通过 activity 打开添加链接弹窗
                    (activity as? BaseParseActivity<*>)?.showAddLinkDialog()
                    dismiss()
                }
            })
        }
       
        binding.addImageButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L, object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    PostTrackUtil.reportTypeOnlyThree("add_button")
                    // dismiss sits inside the permission callback, so the popup closes only when
                    // that callback runs; this button passes 0 and the video button passes 1.
                    StoragePermissions.checkStoragePermission(R.string.str_backup_photo_video_permission) {
                        CommonRouter.openSelect(activity, 0, folderMode, folderName)
                        dismiss()
                    }
                }
            })
        }
        binding.addVideoButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L, object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    PostTrackUtil.reportTypeOnlyFive("add_button")
                    StoragePermissions.checkStoragePermission(R.string.str_backup_photo_video_permission) {
                        CommonRouter.openSelect(activity, 1, folderMode, folderName)
                        dismiss()
                    }
                }
            })
        }
        binding.addFilesButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L, object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    PostTrackUtil.reportTypeOnlyFour("add_button")
                    // With folderMode 0, folderName is not passed at all.
                    if (folderMode != 0) {
                        CommonRouter.openFileManage(context, folderMode, folderName)
                    } else {
                        CommonRouter.openFileManage(context)
                    }
                    dismiss()
                }
            })
        }
        binding.addFolderButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L, object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    // The popup closes before the fragment dialog is shown.
                    dismiss()
                    // 创建新文件夹弹窗
                    showCreateFolderDialog()
                }
            })
        }
    }

    private fun showCreateFolderDialog() {
        val dialogFragment = CreateFolderDialogFragment()
        dialogFragment.setOnFolderCreated { item ->
            notifyItemSelected(item)
        }
        // 设置初始值后弹出弹窗
        dialogFragment.setNameAndType(
            getStringSafe(R.string.new_folder),
            folderMode
        )
        (activity as? FragmentActivity)
            ?.supportFragmentManager
            ?.let { fm ->
                dialogFragment.show(fm, "CreateFolderDialogFragment")
            }
    }

    /**
     * 设置是否显示 vip_sign_image 和 vip_sign_label 图标
     * @param visible true 显示 vip 图标；false 隐藏 vip 图标
     */
    fun setActionsVisible(visible: Boolean) {
        // Both VIP views are always switched together.
        if (visible) {
            // 设置高级会员显示状态
            setVisible(binding.vipSignImage)
            setVisible(binding.vipSignLabel)
        } else {
            // 设置高级会员隐藏状态
            setGone(binding.vipSignImage)
            setGone(binding.vipSignLabel)
        }
    }

    fun show() {
        showPopupWindow()
    }

    /**
     * 设置文件夹信息
     */
    fun setFolderInfo(folderName: String, type: Int) {
        // Takes effect on the next tap because listeners read these fields at click time; no
        // rebinding is needed.
        this.folderName = folderName
        folderMode = type
    }
}
