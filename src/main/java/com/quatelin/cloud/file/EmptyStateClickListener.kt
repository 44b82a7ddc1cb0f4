/*
 * Click listener for the empty state that reports a track event, then opens file management
 * through CommonRouter.
 */
package com.quatelin.cloud.file

import android.view.View
import com.quatelin.libhttp.util.PostTrackUtil
import router.CommonRouter

class EmptyStateClickListener(val anchorView: View, val fragment: FilesFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        PostTrackUtil.reportTypeOnlyFour("empty_state")
        // Any nonzero currentDirId is passed with the folder name; for 0 the route without folder
        // arguments is called.
        if (fragment.currentDirId != 0) {
            CommonRouter.openFileManage(fragment.context, fragment.currentDirId, fragment.currentFolderName)
        } else {
            CommonRouter.openFileManage(fragment.context)
        }
    }
}
