/*
 * On click, opens the my-sharing page for the fragment's current directory id with a fixed 1. It
 * is skipped when the fragment has no context.
 */
package com.quatelin.cloud.file

import android.view.View
import router.CommonRouter

class OpenContextClickListener(
    private val view: View,
    private val fragment: FilesFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.context?.let {
            CommonRouter.openMySharing(it, fragment.currentDirId, 1)
        }
    }
}
