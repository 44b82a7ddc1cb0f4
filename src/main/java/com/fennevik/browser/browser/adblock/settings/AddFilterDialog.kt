/*
 * Shows a dialog for adding or editing a filter by name and URL, and passes accepted input to the
 * submit callback. The view is inflated and wired once in init. fillForm then preloads the fields
 * and records the URL being edited. setEditMode picks the title, hides the file button when
 * editing and then shows the dialog, so it is the call that opens it. On submit the URL must start
 * with file, http or https and must not already exist according to checkIfExists, unless it is the
 * URL being edited. Only then is the dialog dismissed and submit invoked.
 */
package com.fennevik.browser.browser.adblock.settings

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.webkit.URLUtil
import android.widget.EditText
import androidx.core.view.isVisible
import app.ui.binding.DialogAddFilterBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.quatelin.libbase.dialog.CusDialogBuilder
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.common.ext.setTextFromRes

class AddFilterDialog(
    private val activity: Activity,
    private val checkIfExists: (String) -> Boolean,
    private val submit: (String, String) -> Unit
) {

    /**
     * Inflation is lazy, but init reads binding, so the layout is inflated as soon as the dialog
     * object is constructed.
     */
    private val bindingLazy = lazy { DialogAddFilterBinding.inflate(activity.layoutInflater) }
    private val binding get() = bindingLazy.value
    private lateinit var dialogBuilder: CusDialogBuilder
    /**
     * The URL passed to fillForm. While it is null, any URL that checkIfExists reports counts as a
     * duplicate.
     */
    private var currentUrl: String? = null

    init {
        dialogBuilder = CusDialogBuilder(activity).apply {
            setCustomView(binding.root)
            createWithSize(0.9f, 0f)
            // Waits 200 ms after the dialog shows, then focuses the name field and raises the
            // keyboard.
            setOnShowListener {
                binding.nameInput.labelEdit.let { editText ->
                    editText.postDelayed({
                        focusAndShowKeyboard(editText)
                    }, 200)
                }
            }
        }

        with(binding) {
            titleView.setTextFromRes(R.string.add_filter)

            nameInput.label.setTextFromRes(R.string.recoeemd_name)
            val firstStr = activity.getString(R.string.recoeemd_name)
            val lastStr = activity.getString(R.string.optional)
            // The label reads as the name text followed by the optional marker, each in its own
            // colour. For example, lengths 4 and 10 give spans 0 to 4 and 4 to 14.
            val style = SpannableString("$firstStr$lastStr").apply {
                setSpan(
                    ForegroundColorSpan(activity.getColor(R.color.color_494c4f)),
                    0, firstStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(activity.getColor(R.color.color_c5c5cc)),
                    firstStr.length, firstStr.length + lastStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            nameInput.label.text = style

            urlInput.label.setTextFromRes(R.string.recoeemd_url)

            fromFileButton.setOnClickListener {
                openFilePicker()
            }

            cancelButton?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500L) {
                    dialogBuilder.dismiss()
                }
            }
            // The 500 ms single debouncing keeps a quick double tap from submitting twice.
            submitButton?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500L) {
                    submitFilter(
                        nameInput.labelEdit.text.toString().trim(),
                        urlInput.labelEdit.text.toString().trim()
                    )
                }
            }

            urlInput.labelEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Submit is enabled only while the URL field holds text, and the name may stay
                // empty.
                override fun afterTextChanged(text: Editable?) {
                    binding.submitButton.isEnabled = text.toString().isNotEmpty()
                }
            })
        }
    }

    fun fillForm(name: String?, url: String) {
        // Recording the URL lets an edited entry be saved again without the duplicate check
        // rejecting its own URL.
        currentUrl = url
        binding.nameInput.labelEdit.setText(name)
        binding.urlInput.labelEdit.setText(url)
    }

    fun setEditMode(isEdit: Boolean) {

        binding.titleView.setTextFromRes(if (isEdit) R.string.edit else R.string.add_filter)
        binding.fromFileButton.isVisible = !isEdit
        // Showing happens here and not in fillForm, so callers fill the form and then call this to
        // open the dialog.
        dialogBuilder.show()
    }

    fun dismissDialog() {

        dialogBuilder.dismiss()
    }

    private fun submitFilter(name: String, url: String) {
        // 输入校验
        if (!url.startsWith("file://")
            && !URLUtil.isHttpUrl(url) &&
            !URLUtil.isHttpsUrl(url)
        ) {
            ToastHelper.showShort(activity.getString(R.string.the_url_is_invalid))
            return
        }
        // An unchanged URL skips the lookup, so editing only the name still succeeds.
        if (url != currentUrl && checkIfExists(url)) {
            ToastHelper.showShort(activity.getString(R.string.already_exists))
            return
        }

        // The dialog closes before the callback runs, and invalid input returns early and leaves
        // it open.
        dialogBuilder.dismiss()
        submit(name, url)
    }

    private fun openFilePicker() {

        // Asks the system picker for one openable plain-text document. The result is delivered to
        // the activity's result callback, not to this dialog.
        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.setType("text/plain")
        activity.startActivityForResult(i, 2023)
    }

    companion object {
        /**
         * Moves the cursor to the end of any existing text before showing the soft keyboard. Any
         * exception is printed and ignored.
         */
        fun focusAndShowKeyboard(editText: EditText) {
            try {
                editText.requestFocus()
                val length = editText.text?.length ?: 0
                editText.setSelection(length)
                KeyboardUtils.showSoftInput(editText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
