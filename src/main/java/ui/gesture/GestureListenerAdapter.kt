/*
 * Implements UserManager's gesture callbacks as empty no-ops, so subclasses override only the
 * events they need to handle.
 */
package ui.gesture

import android.view.MotionEvent
import ui.gesture.base.UserManager

open class GestureListenerAdapter : UserManager {
    override fun onLongPress() = Unit
    override fun onShowPress() = Unit
    override fun onDown(event: MotionEvent) = Unit
    open override fun onScroll(
        event: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) = Unit
}
