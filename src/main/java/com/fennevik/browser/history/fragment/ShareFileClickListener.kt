/*
 * Shares the given file through ShareUtils using the fragment's context, then dismisses the export
 * dialog; requireContext throws if the fragment is detached.
 */
package com.fennevik.browser.history.fragment

import android.view.View
import app.common.ShareUtils
import java.io.File

class ShareFileClickListener(private val view: View, private val fragment: BookmarksFragment, private val file: File) : View.OnClickListener {
    override fun onClick(p0: View) {
        ShareUtils.shareFile(fragment.requireContext(), file.absolutePath, file)
        fragment.exportDialog?.dismiss()
    }
}
