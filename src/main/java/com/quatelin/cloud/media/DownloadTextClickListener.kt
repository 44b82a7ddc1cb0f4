/*
 * Forwards each click to downloadText in the menu binding through performClick, so that view's
 * listener runs instead.
 */
package com.quatelin.cloud.media

import android.view.View
import app.databinding.FileMenuActionBinding

class DownloadTextClickListener(
    private val view: View,
    private val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.downloadText.performClick()
    }
}
