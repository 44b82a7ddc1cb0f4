/*
 * Forwards any click to the menu binding's delete icon, so that icon's own handler performs the
 * action.
 */
package com.quatelin.cloud.search

import android.view.View
import app.databinding.FileMenuActionBinding

class ViewClickForwarder(
    val view: View,
    val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.deleteIcon.performClick()
    }
}
