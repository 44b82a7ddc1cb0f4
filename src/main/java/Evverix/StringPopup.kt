/*
 * Specialises ListPopup for String items and supplies ClickItem, a list entry whose click and
 * long-click handling is set through two plain function properties.
 */
package Evverix

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.functional.CoroutineBlock

class StringPopup(
    activity: Context,
    spanCount: Int = 0,
    layoutType: Int = LinearLayout.VERTICAL,
    isDraggable: Boolean = false
) : ListPopup<String>(activity, spanCount, layoutType, isDraggable) {

    companion object {
        class ClickItem : ListPopup.Companion.PopupItem<String>("") {
            var onClick: Function1<View, Unit> = { }
            var onLongClick: Function1<View, Boolean> = { false }

            init {
                // The listener slots wrap the properties instead of copying them, so assigning
                // onClick or onLongClick after construction still takes effect.
                clickListener = CoroutineBlock { v, _ ->
                    onClick(v)
                }
                // The interceptor returns onLongClick's Boolean, which is false by default.
                clickInterceptor = { _, v, _ ->
                    onLongClick(v)
                }
            }
        }
    }

}
