/*
 * Forwards any click to the menu binding's detail icon, so that icon's own handler runs.
 */
package com.quatelin.cloud.search

import android.view.View
import app.databinding.FileMenuActionBinding

class DetailClickForwarder(
    val view: View,
    val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.detailIcon.performClick()
    }
}
