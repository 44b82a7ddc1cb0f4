/*
 * Builds a CusDialog from either a prepared view or a layout resource, sets its theme and whether
 * it can be cancelled, and keeps the dialog it built. Later calls use that dialog to add
 * listeners, show it or dismiss it. The setters return the builder for chaining and must come
 * before create. The listener, show and dismiss methods act on customDialog, so they do nothing
 * until create has run.
 */
package com.fs.base_lib.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fs.base_lib.R

class CusDialogBuilder {

    var context: Context? = null
    var customDialog: CusDialog? = null
    private var layoutView: View? = null
    private var layoutId = 0
    private var isCancelable = true
    private var theme = R.style.mxx_tran_theme_dialog

    constructor(context: Context?) {
        this.context = context
    }

    fun setDialogTheme(theme: Int): CusDialogBuilder {
        this.theme = theme
        return this
    }

    /**
     * Returns the previous dialog, or null, when context is null; the scales reach the dialog
     * before its onCreate reads them.
     */
    fun create(wScale: Float, hScale: Float): CusDialog? {
        context?.let { it ->
            customDialog = CusDialog(it, theme)
            customDialog?.setSize(wScale, hScale)
            layoutView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                customDialog?.initView(layoutView)
            } ?: run {
                // Used only when no layoutView is set, so setLayoutId must have been given a valid
                // resource, because the default of 0 cannot be inflated.
                val view: View = LayoutInflater.from(it).inflate(layoutId, null)
                customDialog?.initView(view)
            }

            customDialog?.setCancelable(isCancelable)
        }
        return customDialog
    }
    /**
     * Same steps as the scaled overload, but the dialog keeps its default 0.9 width and unchanged
     * height.
     */
    fun create(): CusDialog? {
        context?.let { it ->
            customDialog = CusDialog(it, theme)
            layoutView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                customDialog?.initView(layoutView)
            } ?: run {
                val view: View = LayoutInflater.from(it).inflate(layoutId, null)
                customDialog?.initView(view)
            }

            customDialog?.setCancelable(isCancelable)
        }
        return customDialog
    }

    fun setLayoutId(layoutId: Int): CusDialogBuilder {
        this.layoutId = layoutId
        return this
    }

    fun setLayoutView(layoutView: View): CusDialogBuilder {
        this.layoutView = layoutView
        return this
    }

    fun setCancelable(isCancelable: Boolean): CusDialogBuilder {
        this.isCancelable = isCancelable
        return this
    }

    /**
     * The listener goes to the current dialog only, and is not carried over to a dialog built by a
     * later create.
     */
    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        customDialog?.setOnDismissListener(dismissListener)
    }
    fun setOnShowListener(dismissListener: DialogInterface.OnShowListener) {
        customDialog?.setOnShowListener(dismissListener)
    }

    fun show() {
        // An already visible dialog is closed and reopened, firing its dismiss listener.
        dismiss()
        customDialog?.show()
    }

    fun dismiss(){
        customDialog?.dismiss()
    }
}
