package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.DeleteConfirmDialogBinding
import app.common.ext.getStringSafe
import app.common.ext.setGone
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R

/**
 * Asks before a delete. The title defaults to the single or multiple form; the check line (for
 * example "delete the local files too") shows when showDeleteFiles is set, starts as isChecked,
 * and its state is handed to onDelete when the delete button is pressed.
 */
class DeleteConfirmDialog(
    context: Context,
    private val checkText: String?,
    private val title: String? = null,
    private val showDeleteFiles: Boolean = true,
    private val isChecked: Boolean = false,
    private val isMultiple: Boolean = false,
    private val onDelete: (Boolean) -> Unit
) : CusDialog(context) {

    private val binding = DeleteConfirmDialogBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleText.text = title ?: getStringSafe(
            if (isMultiple) R.string.delete_the_selected_files else R.string.delete_the_selected_file
        )
        if (showDeleteFiles) {
            binding.checkbox.text = checkText
            binding.checkbox.isSelected = isChecked
            binding.checkbox.setOnClickListener { it.isSelected = !it.isSelected }
        } else {
            binding.checkbox.setGone()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.deleteButton.setOnClickListener {
            dismiss()
            onDelete(showDeleteFiles && binding.checkbox.isSelected)
        }
    }
}
