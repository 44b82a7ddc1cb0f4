/*
 * Relays each click to the menu binding's deleteText view through performClick, so that view's own
 * listener handles it.
 */
package com.quatelin.cloud.media

import android.view.View
import app.databinding.FileMenuActionBinding

class DeleteTextClickListener(
    private val view: View,
    private val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.deleteText.performClick()
    }
}
