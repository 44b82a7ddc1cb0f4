/*
 * Forwards a click here to the menu binding's download icon, so that icon's own click handling
 * runs.
 */
package com.quatelin.cloud.file

import android.view.View
import app.databinding.FileMenuActionBinding

class HeaderViewClickForwarder(
    private val view: View,
    private val binding: FileMenuActionBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.downloadIcon.performClick()
    }
}
