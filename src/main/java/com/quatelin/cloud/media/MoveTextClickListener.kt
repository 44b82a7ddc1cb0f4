/*
 * Forwards each click to the menu binding's moveText view, so that view's own click handler runs.
 */
package com.quatelin.cloud.media

import android.view.View
import app.databinding.FileMenuActionBinding

class MoveTextClickListener(
    private val view: View,
    private val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.moveText.performClick()
    }
}
