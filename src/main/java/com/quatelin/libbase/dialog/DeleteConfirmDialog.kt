/*
 * Builds its view in onCreate from the constructor arguments: title, checkbox text, starting state
 * and visibility, and whether back or outside taps close it. The checkbox state lives only in the
 * view, so it is read once, when delete is pressed.
 */
package com.quatelin.libbase.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatDialog
import app.binding.DeleteConfirmDialogBinding
import app.common.ext.setGone
import com.quatelin.libresource.R

/**
 * Asks before a delete. The title is [message], or "delete the selected file(s)" by [isMultiple];
 * the checkbox carries [checkText] (e.g. "delete local files at the same time"). Delete closes the
 * dialog and hands [onDelete] the checkbox state (false while the box is hidden); cancel only
 * closes it.
 */
class DeleteConfirmDialog(
    context: Context,
    private val checkText: String?,
    private val message: String? = null,
    private val showCheckBox: Boolean = true,
    private val isChecked: Boolean = false,
    private val isMultiple: Boolean = false,
    private val isCancelable: Boolean = true,
    private val onDelete: (Boolean) -> Unit
) : AppCompatDialog(context, R.style.sdk_common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, only the two buttons close the dialog.
        setCancelable(isCancelable)
        val binding = DeleteConfirmDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        binding.titleText.text = message ?: context.getString(
            if (isMultiple) R.string.delete_the_selected_files else R.string.delete_the_selected_file
        )
        binding.checkbox.text = checkText
        // The checkbox view's selected flag, not a checked flag, holds its state; the click
        // handler below flips it.
        binding.checkbox.isSelected = isChecked
        if (!showCheckBox) binding.checkbox.setGone()
        binding.checkbox.setOnClickListener { it.isSelected = !it.isSelected }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.deleteButton.setOnClickListener {
            // The dialog closes before onDelete runs, so the handler starts with the dialog
            // already gone.
            dismiss()
            // A hidden box always yields false; for example, showCheckBox false with isChecked
            // true still passes false.
            onDelete(showCheckBox && binding.checkbox.isSelected)
        }
    }
}
