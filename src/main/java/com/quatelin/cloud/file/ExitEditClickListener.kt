/*
 * Click listener whose only action is showing the fragment's sort dialog.
 */
package com.quatelin.cloud.file

import android.view.View

class ExitEditClickListener(val anchorView: View,val fragment: FilesFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        fragment.showSortDialog()
    }
}
