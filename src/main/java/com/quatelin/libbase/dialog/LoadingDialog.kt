/*
 * Shows a non-dismissable-by-touch loading dialog with a spinning icon and an optional message.
 * onCreate, which runs during the first show, inflates the layout, finds the message view and
 * builds the animator. show starts the spin; dismiss and window detach cancel it.
 */
package com.quatelin.libbase.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.quatelin.libresource.R

/**
 * 加载提示对话框
 */
class LoadingDialog(context: Context) : AppCompatDialog(context, R.style.LoadingDialog) {

    /**
     * 添加旋转动画
     */
    private var animator: ObjectAnimator? = null
    private var messageView: TextView? = null

    /**
     * 初始化旋转动画
     */
    private fun setupSpinner() {
        animator = ObjectAnimator.ofFloat(findViewById(com.quatelin.libbase.R.id.ivLoading), "rotation", 0f, 360f)
        animator!!.duration = 500
        animator!!.repeatCount = ObjectAnimator.INFINITE
        animator!!.interpolator = LinearInterpolator()
    }

    override fun dismiss() {
        super.dismiss()
        animator?.cancel()
    }

    fun showMessage(s: String?) {
        // Showing first makes onCreate run, so messageView exists before it is changed.
        show()
        // Null or empty text hides the message view, leaving only the spinner.
        if (TextUtils.isEmpty(s)) {
            messageView?.setGone()
        } else {
            messageView?.setVisible()
            messageView?.setTextIfChanged(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setContentView(com.quatelin.libbase.R.layout.dialog_loading_layout)
        messageView = findViewById(com.quatelin.libbase.R.id.tvLoading)
        setupSpinner()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun show() {
        super.show()
        // The animator exists here because super.show() has already run onCreate.
        animator?.start()
    }
}
