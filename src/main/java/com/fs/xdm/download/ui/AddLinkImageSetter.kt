/*
 * Supplies a function object that puts the add-link drawable on an ImageView.
 */
package com.fs.xdm.download.ui

import android.widget.ImageView
import com.fs.xdm.R

object AddLinkImageSetter : (ImageView) -> Unit{
    override fun invoke(it: ImageView) {
        it.setImageResource(R.drawable.icon_downloadtask_addlink)
    }
}
