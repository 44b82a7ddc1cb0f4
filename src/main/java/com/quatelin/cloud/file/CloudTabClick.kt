/*
 * Opens the cloud tab through CommonRouter with the fragment's context, which is null while the
 * fragment is not attached.
 */
package com.quatelin.cloud.file

import router.CommonRouter
import android.view.View

/**
 * 处理云选项卡点击事件的处理器
 */
class CloudTabClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonRouter.openCloudTab(fragment.context)
    }
}
