/*
 * Reports an empty_state event through reportTypeOnlyFive, then checks storage permission and,
 * once granted, runs ShowFileAction to open folder selection.
 */
package com.quatelin.cloud.file

import android.view.View
import app.common.StoragePermissions
import com.quatelin.libhttp.util.PostTrackUtil

/**
 * 空状态点击处理器
 * 处理空状态区域的点击事件
 */
class EmptyStateClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PostTrackUtil.reportTypeOnlyFive("empty_state")
        StoragePermissions.checkStoragePermission(onGranted = ShowFileAction(fragment))
    }
}
