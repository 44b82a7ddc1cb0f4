package com.quatelin.cloud.search

import app.functional.Callback0

internal class RefreshFileListAction(
    private val fragment: CloudSearchResultFragment
) : Callback0<Unit> {
    override fun invoke() {
        refreshFileList()
    }

    /**
     * Also callable directly, outside the callback, to refresh the fragment's file list.
     */
    fun refreshFileList() {
        val fragment = fragment
        fragment.refreshFileList()
    }
}
