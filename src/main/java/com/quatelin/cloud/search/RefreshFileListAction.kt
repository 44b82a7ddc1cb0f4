/*
 * Callback that refreshes the fragment's file list; invoke and refreshFileList do the same thing.
 */
package com.quatelin.cloud.search

import app.functional.Callback2

internal class RefreshFileListAction(
    private val fragment: CloudSearchResultFragment
) : Callback2<Unit> {
    override fun invoke() {
        refreshFileList()
    }

    fun refreshFileList() {
        fragment.refreshFileList()
    }
}
