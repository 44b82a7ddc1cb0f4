/*
 * Reports an empty_state event through reportTypeOnlyThree, then checks storage permission and,
 * once granted, runs FileActionLauncher for the fragment.
 */
package com.quatelin.cloud.file

import android.view.View
import app.common.StoragePermissions
import com.quatelin.libhttp.util.PostTrackUtil

/**
 * 空状态文件点击处理器
 * 处理空状态文件区域的点击事件
 */
class EmptyStateFileClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PostTrackUtil.reportTypeOnlyThree("empty_state")
        StoragePermissions.checkStoragePermission(onGranted = FileActionLauncher(fragment))
    }
}
