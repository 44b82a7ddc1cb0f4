/*
 * Takes a link typed into the dialog and hands it to CommonRouter.openParse, then closes the
 * dialog. The two download views pass true to parse and the cloud-save view passes false. The text
 * field is filled from the clipboard on open when pasteOnOpen is set, or when paste is tapped. A
 * link given to the constructor is set after that, so it replaces any text pasted on open.
 */
package com.quatelin.libparseui.dialog

import android.app.Activity
import app.binding4.DialogAddDownloadBinding
import com.blankj.utilcode.util.ClipboardUtils
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R
import router.CommonRouter

/**
 * Dialog where a link is typed or pasted, then downloaded here or saved to the cloud drive; both
 * go through ParseActivity.
 */
class AddDownloadDialog(
    private val activity: Activity,
    pasteOnOpen: Boolean,
    private val from: String = "",
    link: String? = null
) : CusDialog(activity, R.style.sdk_common_dialog) {

    /**
     * The binding is inflated with the dialog's own layoutInflater. It must become the content
     * view before the listeners below can be attached to its views.
     */
    private val binding = DialogAddDownloadBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        if (pasteOnOpen) pasteLink()
        link?.let { binding.editText.setText(it) }
        binding.tvPaste.setOnClickListener { pasteLink() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvDownload.setOnClickListener { parse(true) }
        binding.ivDownload.setOnClickListener { parse(true) }
        binding.tvSaveCloud.setOnClickListener { parse(false) }
    }

    private fun pasteLink() {
        binding.editText.setText(ClipboardUtils.getText())
    }

    private fun parse(isDownload: Boolean) {
        val link = binding.editText.text.toString().trim()
        // A blank or whitespace-only field does nothing, and the dialog stays open.
        if (link.isEmpty()) return
        CommonRouter.openParse(activity, isDownload, link, from)
        dismiss()
    }
}
