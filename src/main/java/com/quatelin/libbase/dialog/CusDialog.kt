/*
 * Centered dialog that sizes its window from screen fractions set with setRatio. Width defaults to
 * 90% of the display, and height is set only when its ratio is nonzero. The ratios must be set
 * before onCreate runs, which happens on the first show().
 */
package com.quatelin.libbase.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.Utils
import java.math.BigDecimal

/**
 *
 * 普通的居中dialog
 *
 */
open class CusDialog(context: Context, themeId: Int) : AppCompatDialog(context, themeId) {

    constructor(context: Context) : this(context, 0)

    private var widthRatio: Float = 0.9f
    private var heightRatio: Float = 0f

    fun setRatio(width: Float, height: Float) {
        widthRatio = width
        heightRatio = height
    }

    /**
     * Multiplies as doubles and truncates to 5 decimals, and callers truncate again with toInt.
     * For example, 1080 px at 0.9 gives 971, because 0.9f widens to 0.89999997.
     */
    fun scale(num1: Float, num2: Float): BigDecimal {
        try {
            val product = BigDecimal(num1.toDouble()).multiply(BigDecimal(num2.toDouble()))
            return product.setScale(5, BigDecimal.ROUND_DOWN)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return BigDecimal(0)
    }


    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        val dm = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val d = dm?.defaultDisplay
        val lp = window?.attributes
        val point: Point = Point()
        d?.getSize(point)
        lp?.apply {
            width = scale(point.x.toFloat(), widthRatio).toInt()
        }
        // A ratio of 0 keeps the height the window attributes already hold.
        if (heightRatio != 0f) {
            lp?.apply {
                height = scale(point.y.toFloat(), heightRatio).toInt()
            }
        }
        window?.attributes = lp
    }


    fun setCustomView(view: View?) {
        view?.let {
            this.setContentView(it)
        }
    }






}
