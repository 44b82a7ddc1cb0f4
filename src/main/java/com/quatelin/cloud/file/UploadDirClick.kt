/*
 * Handles the upload entry: logged-out users go to login with fromType "cloud", while logged-in
 * users get the fragment's HomeBottomSelectDg, which is created once and kept in fileListSource,
 * updated with the current folder and then shown.
 */
package com.quatelin.cloud.file

import app.preference.OkPreferences
import router.CommonRouter
import android.view.View
import cloud.ui.HomeBottomSelectDg

/**
 * 处理目录上传点击事件的处理器
 */
class UploadDirClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 检查是否已登录
        if (!OkPreferences.isLogin()) {
            CommonRouter.openLogin(fragment.activity, fromType = "cloud")
        } else {
            val activity = fragment.activity
            // With no activity attached nothing is created or shown.
            if (activity != null) {
                // 如果uploadListener为null，创建新的监听器
                if (fragment.fileListSource == null) {
                    fragment.fileListSource = HomeBottomSelectDg(
                        activity,
                        ItemClickHandler(fragment)
                    )
                }
                // 设置上传监听器的文件夹信息
                fragment.fileListSource?.setFolderInfo(
                    fragment.currentFolderName,
                    fragment.currentDirId
                )
                // 显示底部选择对话框
                fragment.fileListSource?.show()
            }
        }
    }
}
