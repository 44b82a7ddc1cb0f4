/*
 * Shows a progress popup for moving files. Call setFileTotal first to set the bar's maximum and
 * the denominator. setNumber then reports each count and posts its view updates to the UI thread,
 * so it can be called from a worker thread. Confirm dismisses the popup before notifying the
 * listener.
 */
package com.fs.file.manager.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.common.loadAWebp
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R

class StorageMoveFilePop(context: Context) : BasePop(context) {

    /**
     * Starts at 1 so the percentage has a nonzero denominator until setFileTotal runs.
     */
    var total = 1

    var listener: OnSubmitListener? = null

    var numberText: TextView? = null
    var progressText: TextView? = null
    var confirmView: TextView? = null
    var progressBar: ProgressBar? = null

    override fun initView() {
        numberText = findViewById(R.id.tvNumber)
        progressText = findViewById(R.id.tvProgress)
        confirmView = findViewById(R.id.tvConfirm)
        progressBar = findViewById(R.id.progressBar)
        confirmView?.setClick {
            dismiss()
            listener?.OnConfirm()
        }
        findViewById<ImageView?>(R.id.ivMove)?.loadAWebp(R.drawable.icon_move_file, -1, true)
    }

    @SuppressLint("SetTextI18n")
    fun setNumber(number: Int) {
        ThreadUtils.runOnUiThread {
            progressBar?.progress = number
            numberText?.text = "${number}/${total}"
            // For example, 3 of 8 gives 0.375 * 100 = 37.5, which is truncated to 37%.
            val progress = ((number.toFloat() / total.toFloat()) * 100).toInt()
            progressText?.text = "$progress%"
        }
    }

    /**
     * Unlike setNumber, this writes to the bar directly, so it should be called on the UI thread.
     */
    fun setFileTotal(total: Int) {
        progressBar?.max = total
        this.total = total
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_storage_move_file
    }

    interface OnSubmitListener {
        fun OnConfirm()
    }
}
