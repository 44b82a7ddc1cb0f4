/*
 * Opens the cloud directory picker when clicked, and the chosen folder reaches the activity
 * through DirectorySelectListener.
 */
package com.quatelin.libparseui.activity

import android.view.View
import router.CommonRouter

class ChooseDirectoryClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Builds a new fragment when none is stored or the stored one holds no dialog, and
        // otherwise shows the existing dialog again.
        if (activity.dialogFragment == null || activity.dialogFragment?.dialog == null) {
            activity.dialogFragment = CommonRouter.openCloudDialog(
                false,
                false,
                true, DirectorySelectListener(activity)
            )
            activity.dialogFragment?.show(activity.supportFragmentManager, "SelectUploadDirDialogFragment")

        } else {
            activity.dialogFragment?.dialog?.show()
        }

    }
}
