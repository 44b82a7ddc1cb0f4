/*
 * Shows a popup of labelled rows, each with an optional icon, and reports the name of the tapped
 * row. onViewCreated inflates one row per ListItem into the container and wires a debounced click
 * that passes the name to resultCallback and dismisses. showPopupWindow with an anchor measures
 * the content first. It then places the popup below the anchor when it fits in the window's
 * visible frame, or above it otherwise, never nearer than 20dp to the top.
 */
package Evverix

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.PopListBinding
import app.common.ext.setGone
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.quatelin.libbase.R
import razerdp.basepopup.BasePopupWindow

class SimpleListPopup(
    context: Context,
    private val items: List<ListItem>,
    private val resultCallback: (String) -> Unit
) : BasePopupWindow(context) {
    lateinit var binding: PopListBinding

    init {
        setContentView(R.layout.pop_list)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
        setBackground(null)
        setOffsetX(SizeUtils.dp2px(-16f))

        binding = PopListBinding.bind(contentView)

        for (item in items) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.pop_list_item, binding.container, false)
            val icon = view.findViewById<ImageView>(R.id.icon)
            // A value of -1, the ListItem default, means no icon, so the image view is hidden.
            if (item.resIconId != -1) {
                icon.setImageResource(item.resIconId)
            } else {
                icon.setGone()
            }

            val name = view.findViewById<TextView>(R.id.name)
            name.setText(item.name)
            ClickUtils.applySingleDebouncing(view, 500L) {
                // Only the name is reported, so rows with equal names cannot be told apart.
                resultCallback.invoke(item.name);
                dismiss();
            }

            binding.container.addView(view)
        }
    }

    /**
     * With a null anchor nothing is shown.
     */
    override fun showPopupWindow(anchorView: View?) {
        if (anchorView != null) {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            val anchorViewScreenX = location[0] // 锚点视图左上角的屏幕X坐标
            val anchorViewScreenY = location[1] // 锚点视图左上角的屏幕Y坐标
            // Measuring with no constraints gives the popup's natural height, which the placement
            // below needs before any layout pass.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val measureSpec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            contentView.measure(measureSpec, measureSpec1)

            val dec = context.window.decorView
            val rectangle = Rect()
            dec.getWindowVisibleDisplayFrame(rectangle)
            // 窗口可见区域高度
            val actionBarHeight = rectangle.height()
            val minHeight = SizeUtils.dp2px(20f)
            // This is the space left under the anchor. For example, a frame height of 2000 with an
            // anchor at y 1500 and 100 high gives 400. A 300px popup then opens at y 1600, and a
            // 500px one opens above at 1000. With the anchor at y 400, 400 minus 500 falls below
            // minHeight, so the popup opens at minHeight.
            val bottomY = actionBarHeight - anchorViewScreenY - anchorView.height
            if (bottomY > contentView.measuredHeight) {
                // 锚点下方空间足够时显示在锚点下方
                showPopupWindow(anchorViewScreenX, anchorViewScreenY + anchorView.height)
            } else {
                // 否则显示在锚点上方，且不低于最小距离
                showPopupWindow(anchorViewScreenX, if ((anchorViewScreenY - contentView.measuredHeight) > minHeight) anchorViewScreenY - contentView.measuredHeight else minHeight)
            }
        }
    }

    data class ListItem(val name: String, val resIconId: Int = -1) {
        override fun toString(): String {
            return "Item(name=$name, resIconId=$resIconId)"
        }
    }
}
