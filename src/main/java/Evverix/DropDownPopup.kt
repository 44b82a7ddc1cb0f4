/*
 * Subclasses PopupWindow so that each of the three showAsDropDown overloads first asks the anchor
 * for its global visible rectangle and then passes the same arguments to the platform
 * implementation.
 */
package Evverix

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow

class DropDownPopup(
    view: View?,
    width: Int,
    height: Int,
    focusable: Boolean
) : PopupWindow(view, width, height, focusable) {

    override fun showAsDropDown(anchor: View?) {
        // 获取锚点的可见区域（结果目前未被使用）
        Rect().apply {
            // The anchor is nullable but dereferenced with !!, so a null anchor throws
            // NullPointerException before the popup is shown.
            anchor!!.getGlobalVisibleRect(this)
        }
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View?, xOff: Int, yOff: Int) {
        Rect().apply {
            anchor!!.getGlobalVisibleRect(this)
        }
        super.showAsDropDown(anchor, xOff, yOff)
    }

    override fun showAsDropDown(
        anchor: View?,
        xOff: Int,
        yOff: Int,
        gravity: Int
    ) {
        Rect().apply {
            anchor!!.getGlobalVisibleRect(this)
        }
        super.showAsDropDown(anchor, xOff, yOff, gravity)
    }
}
