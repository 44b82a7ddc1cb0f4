/*
 * On click it only calls the fragment's exitSelectMode, the same step that RefreshFilesAction
 * runs.
 */
package com.quatelin.cloud.file

import android.view.View

/**
 * 处理文件夹重新加载点击事件的处理器
 * 触发文件夹内容的重新加载
 */
class ReloadClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.exitSelectMode()
    }
}
