package com.quatelin.cloud.file

import android.view.View
import com.quatelin.libhttp.util.PostTrackUtil
import router.CommonRouter

class EmptyStateClickListener(val anchorView: View, val fragment: FilesFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        PostTrackUtil.reportEmptyType("empty_state")
        // Dir id 0 means no current folder, so the file manager opens without a target folder.
        if (fragment.getCurrentDirId() != 0) {
            CommonRouter.openFileManage(fragment.context, fragment.getCurrentDirId(), fragment.getFolderName())
        } else {
            CommonRouter.openFileManage(fragment.context)
        }
    }
}
