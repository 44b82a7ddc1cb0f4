/*
 * Shows a popup with a fixed layout and a transparent background at low priority. Outside taps do
 * not close it, and the back key is passed to the host when the host is an Activity.
 */
package com.quatelin.libbase.pop

import android.app.Activity
import android.content.Context
import android.view.View

import com.quatelin.libbase.R

import app.ui.base.PopupWindowDialog

import razerdp.basepopup.BasePopupWindow

class TransferTipPop(context: Context) : PopupWindowDialog(context) {
    val hostContext: Context = context

    init {
        setContentView(R.layout.pop_transfer_tip)
    }

    override fun onBackPressed(): Boolean {
        (hostContext as? Activity)?.onBackPressed()
        return true
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackgroundColor(0x00000000)
        setOutSideDismiss(false)
        setOutSideTouchable(true)
        setPriority(BasePopupWindow.Priority.LOW)
    }
}
