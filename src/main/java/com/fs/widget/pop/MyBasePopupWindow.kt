/*
 * Wraps PopupWindow and overrides its three showAsDropDown overloads. Each override requires a
 * non-null anchor, then passes the same arguments on to the platform method.
 */
package com.fs.widget.pop

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow

class MyBasePopupWindow(contentView: View?, width: Int, height: Int, focusable: Boolean) :
    PopupWindow(contentView, width, height, focusable) {

    override fun showAsDropDown(anchor: View?) {
        val anchorLocation = Rect()
        // The !! throws NullPointerException for a null anchor before the popup is shown.
        anchor!!.getGlobalVisibleRect(anchorLocation)
        super.showAsDropDown(anchor)
    }


    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        val anchorLocation = Rect()
        anchor!!.getGlobalVisibleRect(anchorLocation)

        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        val anchorLocation = Rect()
        anchor!!.getGlobalVisibleRect(anchorLocation)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}
