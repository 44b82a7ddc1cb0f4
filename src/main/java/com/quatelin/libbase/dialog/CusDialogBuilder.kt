/*
 * Fluent builder for CusDialog. Setters record a layout id or a ready view, the theme and
 * cancelability, and build or createWithSize turns them into a new dialog held in the dialog
 * field. The dismiss, show and listener methods act only on that held dialog, so listeners must be
 * set after building; calling them before does nothing.
 */
package com.quatelin.libbase.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatelin.libresource.R

class CusDialogBuilder(context: Context?) {

    private var layoutId: Int = 0
    private var cancelable = true
    private var themeResId: Int = R.style.sdk_common_dialog
    var context: Context? = null
    private var customView: View? = null
    var dialog: CusDialog? = null

    fun setOnShowListener(dismissListener: DialogInterface.OnShowListener) {
        dialog?.setOnShowListener(dismissListener)
    }


    init {
        this.context = context
    }


    fun setCancelable(cancel: Boolean): CusDialogBuilder {
        this.cancelable = cancel
        return this
    }

    fun createWithSize(widthScale: Float, heightScale: Float): CusDialog? {
        // With a null context nothing is built, and the previous dialog, possibly null, is
        // returned.
        context?.apply {
            dialog = CusDialog(this, this@CusDialogBuilder.themeResId)
            dialog?.setRatio(widthScale, heightScale)
            // A supplied view wins over layoutId. It is first detached from any earlier parent,
            // because Android rejects adding a view that already has one; this matters when the
            // builder builds again.
            customView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                dialog?.setCustomView(customView)
            } ?: run {
                val view = LayoutInflater.from(context).inflate(layoutId, null)
                dialog?.setCustomView(view)
            }
            dialog?.setCancelable(cancelable)
        }
        return dialog
    }

    fun build(): CusDialog? {
        context?.apply {
            dialog = CusDialog(this, this@CusDialogBuilder.themeResId)
            customView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                dialog?.setCustomView(customView)
            } ?: run {
                val view = LayoutInflater.from(context).inflate(layoutId, null)
                dialog?.setCustomView(view)
            }
            dialog?.setCancelable(cancelable)

        }
        return dialog
    }


    /**
     * view : 完全自定义布局
     * @param layoutView
     */
    fun setCustomView(layoutView: View): CusDialogBuilder {
        this.customView = layoutView
        return this
    }

    fun setLayoutId(layoutId: Int): CusDialogBuilder {
        this.layoutId = layoutId;
        return this;
    }

    fun setThemeResId(themeResId: Int): CusDialogBuilder {
        this.themeResId = themeResId;
        return this;
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        dialog?.setOnDismissListener(dismissListener)
    }

    fun show() {
        // Dismissing first means a dialog already on screen is hidden and then shown again.
        dismiss()
        dialog?.show()
    }
}
