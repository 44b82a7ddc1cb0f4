/*
 * Starts a move by showing the directory picker with folder creation allowed, opened at the
 * fragment's current directory. The chosen target goes to MoveTargetSelectedListener for the held
 * items.
 */
package com.quatelin.cloud.file

import androidx.fragment.app.FragmentActivity
import app.functional.Callback2
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment

class SelectUploadDirAction(
    private val fragment: FilesFragment,
    private val items: List<CloudItem>,
) : Callback2<Unit?> {

    override fun invoke(): Unit? {
        // With no activity attached, this returns null and shows nothing. Returning Unit means the
        // dialog was shown.
        val activity: FragmentActivity = fragment.activity ?: return null
        val dialog = SelectUploadDirDialogFragment(
            activity,
            hasMakeDir = true,
            callBack = MoveTargetSelectedListener(fragment, items, activity),
        )
        dialog.setCurrentDirId(fragment.currentDirId)
        dialog.show(fragment.childFragmentManager, "SelectUploadDirDialogFragment")
        return Unit
    }
}
