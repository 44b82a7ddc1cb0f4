/*
 * Builds a popup that slides in from and out to the bottom by default, over a translucent black
 * backdrop that also covers the navigation bar. The constructor ids choose the animations and
 * gravity. Show and dismiss first check isShowing, so repeated calls are ignored.
 */
package app.ui.base

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.quatelin.libresource.R
import razerdp.basepopup.BasePopupWindow

open class PopupWindowDialog(
    context: Context,
    private val showAnimation: Int = R.anim.bottom_slide_in,
    private val dismissAnimation: Int = R.anim.bottom_slide_out,
    private val gravity: Int = Gravity.BOTTOM
) :
    BasePopupWindow(context) {
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(gravity)
        // The ARGB value is black at alpha 0x66, about 40% opacity.
        setBackgroundColor(Color.parseColor("#66000000")) //设置Popu的背景
        setOverlayNavigationBar(true) //覆盖底部导航栏
    }

    /**
     * A dismiss while hidden does nothing, so the library dismiss never runs twice.
     */
    override fun dismiss(tryAnimation: Boolean) {
        run {
            if (isShowing) {
                super.dismiss(tryAnimation)
            }
        }
    }

    override fun showPopupWindow() {
        if (isShowing) return
        super.showPopupWindow()
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(getContext(), showAnimation)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(getContext(), dismissAnimation)
    }
}
