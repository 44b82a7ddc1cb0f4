/*
 * Passes the fragment's currentFolder to StateStore.updateSearch first, then finishes the hosting
 * activity if the fragment still has one.
 */
package com.quatelin.cloud.file

import store.StateStore
import android.view.View

/**
 * 处理返回按钮点击事件的处理器
 */
class BackClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        StateStore.updateSearch(fragment.currentFolder)
        fragment.activity?.finish()
    }
}
