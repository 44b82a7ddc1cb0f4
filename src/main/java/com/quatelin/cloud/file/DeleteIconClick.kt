/*
 * Forwards a click on the bound view to the binding's deleteIcon, running whatever listener that
 * icon carries.
 */
package com.quatelin.cloud.file

import android.view.View
import app.databinding.FileMenuActionBinding

/**
 * 处理删除图标点击的处理器
 * 触发删除图标的点击事件
 */
class DeleteIconClick(
    private val view: View,
    private val filesBinding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        filesBinding.deleteIcon.performClick()
    }
}
