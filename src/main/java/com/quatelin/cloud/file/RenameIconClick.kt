/*
 * Forwards a click on the bound view to the binding's renameIcon, running whatever listener that
 * icon carries.
 */
package com.quatelin.cloud.file

import android.view.View
import app.databinding.FileMenuActionBinding

/**
 * 处理重命名图标点击的处理器
 * 触发重命名图标的点击事件
 */
class RenameIconClick(
    private val view: View,
    private val filesBinding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        filesBinding.renameIcon.performClick()
    }
}
