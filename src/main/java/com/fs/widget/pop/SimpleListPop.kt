/*
 * Shows a popup that lists names, each with an optional icon, and passes the tapped name to a
 * callback. Rows are built from the item list once the content view exists. The showPopupWindow
 * override then measures that content and places it below the anchor when it fits, or above it
 * otherwise.
 */
package com.fs.widget.pop

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.fs.widget.R
import com.fs.widget.databinding.PopListBinding
import razerdp.basepopup.BasePopupWindow

/**
 * Each tap passes the item's name to result and closes the popup, so the caller can't tell apart
 * items that share a name.
 */
class SimpleListPop(context: Context,private val list:List<Item>,private val result:(name:String)->Unit):BasePopupWindow(context) {

   lateinit var binding: PopListBinding

    init {
        setContentView(R.layout.pop_list)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
        background = null
        // Shifts the popup 16dp to the left of the x it is shown at.
        offsetX = SizeUtils.dp2px(-16f)
        binding = PopListBinding.bind(contentView)
        list.forEach{item ->
            val inflate = LayoutInflater.from(context).inflate(R.layout.pop_list_item, binding.ltContainer, false)
            val iconView = inflate.findViewById<ImageView>(R.id.icon)
            // -1 is the Item default and marks a row with no icon.
            if(item.resIconId!=-1){
                iconView.setImageResource(item.resIconId)
            }else{
                gone(iconView)
            }
            val nameView = inflate.findViewById<TextView>(R.id.name)
            nameView.text = item.name
            inflate.setClick{
                result(item.name)
                dismiss()
            }
            binding.ltContainer.addView(inflate)
        }
    }

    override fun showPopupWindow(anchorView: View?) {
        if (anchorView == null) return
        // 获取 anchorView 在屏幕中的位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorX = location[0] // anchorView 的 x 坐标
        val anchorY = location[1] // anchorView 的 y 坐标

        // 测量 Pop 的宽高
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthMeasureSpec, heightMeasureSpec)

        // 获取屏幕高度
        val decorView = context.window.decorView
        val screenRect = Rect()
        decorView.getWindowVisibleDisplayFrame(screenRect)
        val windowHeight = screenRect.height()

        // 添加 margin 值
        val margin = SizeUtils.dp2px(20f)

        // Space is counted from the anchor's top. For example, window 2000px, anchorY 1500 and
        // popup 400 give 500 > 400, so the popup opens under the anchor.
        if( windowHeight - anchorY> contentView.measuredHeight){
            showPopupWindow(anchorX, anchorY + anchorView.height)
        }else{
            // Otherwise the popup sits above the anchor, clamped to margin. anchorY 500 and popup
            // 600 give -100, so y becomes the 20dp margin.
            showPopupWindow(anchorX, if(anchorY-contentView.measuredHeight>margin) anchorY - contentView.measuredHeight else margin)
        }
    }


    data class Item(val name:String,val resIconId:Int = -1)

}
