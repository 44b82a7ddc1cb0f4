/*
 * A dialog centered on screen whose width, and optionally height, is set in onCreate as a fraction
 * of the default display size. setSize must be called before the dialog is first shown, because
 * onCreate reads the scales only once.
 */
package com.fs.base_lib.widget.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.fs.base_lib.utils.NumberUtils
import com.blankj.utilcode.util.Utils

open class CusDialog: AppCompatDialog {

    /**
     * Width defaults to 0.9 of the display; a height scale of 0 leaves the window height
     * unchanged.
     */
    private var wScale=0.9f
    private var hScale=0f
    constructor(context: Context):this(context,0)

    constructor(context: Context, theme : Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        val wm = Utils.getApp()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val display = wm?.defaultDisplay
        val lp: WindowManager.LayoutParams? = window?.attributes
        val size = Point()
        display?.getSize(size)
        // Display width scaled by wScale and truncated by toInt; if multiply returns the product,
        // 1080 and 0.9 give 972.
        lp?.width= NumberUtils.multiply(size.x,wScale).toInt()
        if(hScale!=0f)
        lp?.height=NumberUtils.multiply(size.y,hScale).toInt()
        window?.attributes = lp

    }

    fun setSize(w:Float,h:Float){
        wScale=w
        hScale=h
    }
    fun initView(v:View?){
        v?.let {
            setContentView(it)
        }
    }

}
