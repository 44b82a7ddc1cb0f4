/*
 * Shows one custom Snackbar at a time, built from an inflated layout holding a message, an
 * optional action label and a progress bar, and forwards clicks and show or dismiss events to an
 * ISnackBarClickEventKt. showSnackBar stores the Snackbar, label and progress bar in fields that
 * the setters later update, and dismissSnackBar clears them, so the setters act only between those
 * two calls.
 */
package com.fs.base_lib.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fs.base_lib.R
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.google.android.material.snackbar.Snackbar
import kotlin.LazyThreadSafetyMode

class SnackBarUtil {

    var snackbar: Snackbar? = null

    var tvOpera:TextView? = null

    var sbProgressBar:ProgressBar? = null

    /**
     * SnackBar 关闭事件
     */
    fun dismissSnackBar() {
        // Clearing the fields makes later setter calls do nothing until showSnackBar runs again.
        tvOpera = null
        sbProgressBar = null
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * 设置进度条隐藏显示，隐藏时重置进度
     *
     * @param isGone
     */
    fun setProgressBarGone(isGone:Boolean) {
        // Hiding also resets progress to 0, after which a value of exactly 100 is ignored by
        // setProgressBarProgress.
        sbProgressBar?.showViewFix(if (isGone) View.GONE else View.VISIBLE)
        if (isGone) {
            sbProgressBar?.progress = 0
        }
    }

    /**
     * 设置进度条进度
     *
     * @param progress
     */
    fun setProgressBarProgress(progress:Int){
        // A jump straight from 0 to 100 is skipped; every other value is applied.
        if (sbProgressBar?.progress == 0 && progress == 100){

        }else{
            sbProgressBar?.progress = progress
        }
    }

    /**
     * SnackBar 点击、关闭事件
     *
     */
    interface ISnackBarClickEventKt {
        fun operaClickEventKt()

        fun onDismissed(sb: Snackbar?, event: Int)

        fun onShown(sb: Snackbar?)
    }

    /**
     * 弹出SnackBar
     *
     * @param activity 当前Activity
     * @param view  嵌入的对应View
     * @param msg  提示的消息
     * @param operaStrId 操作字符串资源ID，为 0 时隐藏操作按钮
     * @param navigationBottomHeight  导航栏底部距离 【如果设置了，底部布局，则需要设置】
     */
    fun showSnackBar(
        activity: Activity,
        view: View,
        msg: String,
        operaStrId: Int,
        navigationBottomHeight: Int,
        iSnackBarClickEventKt: ISnackBarClickEventKt
    ) {
        // Any Snackbar already showing is dismissed first, so only the newest one stays
        // referenced.
        if (snackbar != null) {
            snackbar?.dismiss()
            snackbar = null
        }
        // The built-in text is left empty, and the background, elevation and padding are cleared
        // below so that only the inflated layout shows; it stays up for 5000 ms.
        snackbar = Snackbar.make(view, "", 5000)
        snackbar?.duration = 5000
        snackbar?.view?.setBackgroundColor(Color.TRANSPARENT)
        snackbar?.view?.elevation = 0F
        snackbar?.view?.setPadding(0, 0, 0, 0)
        val layout = snackbar?.view as Snackbar.SnackbarLayout
        // 设置大小，并设置位置
        var params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(layout.layoutParams.width, layout.layoutParams.height)
        params.gravity = Gravity.BOTTOM
        // 设置位置底部距离
        params.setMargins(0,0, 0, navigationBottomHeight + UtilsBridge.getNavBarHeight())
        layout.layoutParams = params

        val viewBar = LayoutInflater.from(activity)
            .inflate(R.layout.layout_snackbar_view, null)
        viewBar.findViewById<TextView>(R.id.textView).text = msg
        // Tapping anywhere on the bar calls the same callback as the action label.
        viewBar.findViewById<View>(R.id.parent).setOnClickListener {
            iSnackBarClickEventKt.operaClickEventKt()
        }
        tvOpera = viewBar.findViewById(R.id.tvOperate)
        if (operaStrId == 0) {
            tvOpera?.visibility = View.GONE
        }else{
            tvOpera?.visibility = View.VISIBLE
            tvOpera.textFix(operaStrId)
        }
        sbProgressBar = viewBar.findViewById(R.id.sbProgressBar)

        tvOpera?.setClick {
            iSnackBarClickEventKt.operaClickEventKt()
        }

        layout.addView(viewBar)

        snackbar?.show()
        // Show and dismiss events go to the listener passed to this call.
        snackbar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                iSnackBarClickEventKt.onDismissed(transientBottomBar , event)
            }

            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                iSnackBarClickEventKt.onShown(sb)
            }
        })
    }

    /**
     * 更改操作字符
     *
     * @param text
     */
    fun setTvOperaText(text:Int){
        // Acts only on the label from the latest showSnackBar.
        tvOpera?.textFix(text)
    }

    companion object {
        /**
         * Built on first access; synchronized mode stops concurrent first calls from creating two
         * instances.
         */
        val instance: SnackBarUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SnackBarUtil()
        }
    }
}
