/*
 * Builds the report dialog from dialog_report and wires three of its views. A character counter
 * updates as the user types. The close view dismisses the dialog. The submit view passes the
 * trimmed reason to onSubmit, or shows a toast when the reason is empty; submitting never
 * dismisses the dialog here.
 */
package com.quatelin.libparseui.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.common.ToastHelper
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libparseui.R

/**
 * Dialog (dialog_report) where the reason for reporting a share is typed; submit hands the text
 * to onSubmit, which sends it and dismisses the dialog on success.
 */
class ReportDialog(activity: Activity, private val onSubmit: (String) -> Unit) :
    CusDialog(activity, com.quatelin.libresource.R.style.sdk_common_dialog) {

    init {
        setContentView(R.layout.dialog_report)
        // The edit text is required (!!). The counter, close and submit views are looked up with
        // ?. and are skipped if the layout lacks them.
        val editText = findViewById<EditText>(R.id.editText)!!
        val wordCount = findViewById<TextView>(R.id.tvWordCount)
        // Shows the length of the raw, untrimmed text against MAX_LENGTH; for example, 37 typed
        // characters show "37/200". Leading and trailing spaces count here, although they are
        // trimmed from what is submitted.
        editText.doAfterTextChanged { wordCount?.text = "${it?.length ?: 0}/$MAX_LENGTH" }
        findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvSubmit)?.setOnClickListener {
            val content = editText.text.toString().trim()
            if (content.isEmpty()) {
                ToastHelper.showShortRes(com.quatelin.libresource.R.string.please_enter_your_reason_for_reporting)
            } else {
                onSubmit(content)
            }
        }
    }

    companion object {
        const val MAX_LENGTH = 200
    }
}
