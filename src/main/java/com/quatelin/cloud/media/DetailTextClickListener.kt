/*
 * Relays each click to the menu binding's detailText view by calling performClick, so that view's
 * listener runs.
 */
package com.quatelin.cloud.media

import android.view.View
import app.databinding.FileMenuActionBinding

class DetailTextClickListener(
    private val view: View,
    private val binding: FileMenuActionBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.detailText.performClick()
    }
}
