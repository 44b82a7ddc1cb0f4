/*
 * Click listener that asks the fragment to refresh its file list with flag true.
 */
package com.quatelin.cloud.file

import android.view.View

/**
 * 事件回调绑定
 */
class EditModeClickListener(val anchorView: View, val fragment: FilesFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        fragment.refreshFileList(true)
    }
}
