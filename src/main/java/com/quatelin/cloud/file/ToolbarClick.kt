/*
 * Sends a toolbar click to the fragment's onBackPressedSupport, so it follows the fragment's own
 * back handling.
 */
package com.quatelin.cloud.file

import android.view.View

/**
 * 按钮点击处理器类
 * 处理工具栏返回按钮点击事件
 */
class ToolbarClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onBackPressedSupport()
    }
}
