/*
 * Shows a popup reporting how many files were moved. setData formats the moved_tips string with
 * that count. On confirm, the listener is called before the popup dismisses, which is the reverse
 * of the order in StorageMoveFilePop.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.widget.TextView

import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R

class StorageMovedPop(context: Context) : BasePop(context) {

    var tipsView: TextView? = null
    var confirmView: TextView? = null
    var listener: OnSubmitListener? = null

    override fun initView() {
        tipsView = findViewById(R.id.tvTips)
        confirmView = findViewById(R.id.tvConfirm)
        confirmView?.setClick {
            listener?.OnConfirm()
            dismiss()
        }
    }

    fun setData(number: Int) {
        tipsView?.let {
            // The same count fills both format arguments of moved_tips.
            it.text =
                String.format(context.getString(R.string.moved_tips), number, number)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_storage_moved
    }

    interface OnSubmitListener {
        fun OnConfirm()
    }
}
