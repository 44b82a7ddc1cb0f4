/*
 * Forwards a click to the menu's move icon, so that icon's own click handling runs instead.
 */
package com.quatelin.cloud.search

import android.view.View
import app.databinding.FileMenuActionBinding

class MenuProxyClickListener(
    private val view: View,
    private val menuBinding: FileMenuActionBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        menuBinding.moveIcon.performClick()
    }

}
