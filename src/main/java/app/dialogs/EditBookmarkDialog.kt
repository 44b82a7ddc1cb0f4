/*
 * A rename-style dialog on CusDialog that inflates a layout with a title field, a tag label, a
 * warning label and cancel and submit buttons, and wires them all in init. The caller sets title
 * and calls showAndFocus, which shows the dialog. About 200 ms later it prefills and selects the
 * field, opens the keyboard and records in hasText whether a title was given. Editing the field
 * toggles the submit button, and submit passes the field text and hasText to OnConfirmListener
 * without closing the dialog.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.common.ToastHelper
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.ui.binding.PopAddBookmarkFolderBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R

class EditBookmarkDialog(
    context: FragmentActivity,
    private val titleResId: Int = R.string.rename,
    private val cancelResId: Int = R.string.cancel,
    private val confirmResId: Int = R.string.confirm,
    listener: OnConfirmListener
) : CusDialog(context) {
    var binding: PopAddBookmarkFolderBinding? = null

    private var activity: FragmentActivity? = null
    var listener: OnConfirmListener? = null
    var position = "0"
    var title = ""
    /**
     * True only after showAndFocus found a non-empty title; it is sent to onConfirm as isTitleSet.
     */
    private var hasText = false



    interface OnConfirmListener {
        fun onConfirm(s: String, isTitleSet: Boolean)
    }


    private fun bindListeners() {
        binding?.btnCancel?.let {
            ClickUtils.applySingleDebouncing(
                it, 500
            ) { dismiss() }
        }
        binding?.tvTitle?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Empty text greys out and disables submit; any non-empty text, even only spaces,
            // enables it again and blanks the warning.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    binding?.btnSubmit?.setTextColor(context.getColor(R.color.color_C5C5CC))
                    binding?.btnSubmit?.setEnabled(false)
                } else {
                    binding?.btnSubmit?.setEnabled(true)
                    binding?.btnSubmit?.setTextColor(context.getColor(R.color.blue_0D46FD))
                    clearError(s.toString().trim())
                }
            }
        })
        binding?.btnSubmit?.let {
            ClickUtils.applySingleDebouncing(
                it, 500
            ) {
                // This local value shadows the title field. Because it is trimmed, "   " shows the
                // empty-title toast, while " a " is sent to onConfirm untrimmed.
                val title = binding?.tvTitle?.getText()?.trim()
                if (TextUtils.isEmpty(title.toString())) {
                    ToastHelper.showShort(context.getString(R.string.title_cannot_be_empty))
                } else {
                    if (listener != null){
                        listener!!.onConfirm(binding?.tvTitle?.getText().toString(), hasText)
                    }
                }
            }
        }
    }

    private fun clearError(title: String) {
        binding?.tvWarn.setTextIfChanged("")
    }

    /**
     * Hides the keyboard through the title field before the window goes away.
     */
    override fun dismiss() {
        binding?.tvTitle?.let { KeyboardUtils.hideSoftInput(it) }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            // Clears the default window background so only the inflated layout is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun showAndFocus() {
        show()
        // Posted on the field so it runs 200 ms after show(); any exception is printed rather than
        // thrown.
        binding?.tvTitle?.postDelayed({
            try {
                if (!TextUtils.isEmpty(title)) {
                    binding?.tvTitle?.requestFocus()
                    binding?.tvTitle?.setText(title)
                    binding?.tvTitle?.setSelection(0, title.length)
                    binding?.tvTitle?.let {
                        KeyboardUtils.showSoftInput(it)
                    }
                    hasText = true
                }else{
                    hasText = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }


    /**
     * The binding must exist before setContentView, bindListeners and the label texts, because
     * each of them reaches it through binding?.
     */
    init {
        this.activity = context
        binding = PopAddBookmarkFolderBinding.inflate(LayoutInflater.from(context), null, false);
        this.listener = listener
        binding?.let { setContentView(it.root) }
        binding?.tvTitle?.setSelected(true)

        bindListeners()
        binding?.tvTag.setTextFromRes(titleResId)
        binding?.btnCancel.setTextFromRes(cancelResId)
        binding?.btnSubmit.setTextFromRes(confirmResId)
    }
}
