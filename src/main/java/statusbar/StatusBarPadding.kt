/*
 * Helpers that read the status bar height and reserve that space in a view.
 */
package statusbar

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** The height of the system status bar in pixels. */
fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()

/** Pads the view's top by the status bar height, so a bar placeholder takes the status bar's room. */
fun applyStatusBarPadding(view: View) {
    // The top padding is replaced, not added to, so applying this twice gives the same result.
    view.setPadding(view.paddingLeft, getStatusBarHeight(), view.paddingRight, view.paddingBottom)
}
