/*
 * Routes a click to the fragment's goBackDefault and does nothing else.
 */
package com.quatelin.cloud.file

import android.view.View

class ExitSelectModeClickListener(
    private val view: View,
    private val fragment: FilesFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.goBackDefault()
    }
}
