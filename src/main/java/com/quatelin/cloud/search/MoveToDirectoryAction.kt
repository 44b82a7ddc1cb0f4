/*
 * Receives the directory picked in the dialog and starts moving the items' ids into it.
 */
package com.quatelin.cloud.search

import androidx.fragment.app.FragmentActivity
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R
import app.common.ext.getStringSafe

internal class MoveToDirectoryAction(
    private val fragment: CloudSearchResultFragment,
    private val items: List<CloudItem>,
    private val activity: FragmentActivity
) : (Int, String) -> Unit {
    override fun invoke(dirId: Int, name: String) {
        // Loading is shown before the request; MoveResultCallback dismisses it when the result
        // arrives.
        fragment.showLoading(getStringSafe(R.string.str_moving))
        fragment.getFileViewModel().moveFile(
            items.map { it.id },
            dirId,
            MoveResultCallback(fragment, activity)
        )
    }
}
