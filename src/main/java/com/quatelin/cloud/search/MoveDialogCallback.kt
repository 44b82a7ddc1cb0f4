/*
 * Opens the directory picker dialog for moving the given items, with directory creation allowed;
 * the chosen directory goes to MoveToDirectoryAction.
 */
package com.quatelin.cloud.search

import app.functional.Callback2
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment

internal class MoveDialogCallback(
    private val fragment: CloudSearchResultFragment,
    private val items: List<CloudItem>
) : Callback2<Unit?> {
    override fun invoke(): Unit? {
        // Returns null without showing anything when the fragment has no activity, and Unit once
        // the dialog is shown.
        val activity = fragment.activity ?: return null
        val dialog = SelectUploadDirDialogFragment(
            activity,
            hasMakeDir = true,
            callBack = MoveToDirectoryAction(fragment, items, activity)
        )
        dialog.setCurrentDirId(-1)
        dialog.show(fragment.childFragmentManager, "SelectUploadDirDialogFragment")
        return Unit
    }
}
