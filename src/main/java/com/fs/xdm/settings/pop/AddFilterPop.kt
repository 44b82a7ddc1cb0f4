/*
 * Shows a centred popup with one text field for entering a filter and a confirm button that hands
 * the typed text to a ConfirmListener. The popup fades in and out. When it is shown, the field
 * gets focus and the soft keyboard opens. Confirm passes the text and then dismisses the popup,
 * which also hides the keyboard. The back key does not close it.
 */
package com.fs.xdm.settings.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.xdm.R
import com.fs.xdm.databinding.PopAddFilterBinding
import razerdp.basepopup.BasePopupWindow

class AddFilterPop(context: Context, private val listener: ConfirmListener) :
    BasePopupWindow(context) {
    /**
     * This is assigned in onViewCreated, so showPopupWindow and dismiss only work after that
     * callback has run.
     */
    private lateinit var binding: PopAddFilterBinding

    init {
        setContentView(R.layout.pop_add_filter)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopAddFilterBinding.bind(contentView)
        popupGravity = Gravity.CENTER
        setBackPressEnable(false)

        binding.btnConfirm.setClick {
            // The text is passed exactly as typed, with no trimming, so it may be empty.
            listener.onConfirm(binding.editText.text.toString())
            dismiss()
        }


    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        binding.editText.requestFocus()
        KeyboardUtils.showSoftInput(binding.editText)
    }

    override fun dismiss() {
        super.dismiss()
        // The keyboard is hidden after the base dismiss, using the same field that requested it
        // when the popup was shown.
        KeyboardUtils.hideSoftInput(binding.editText)
    }



    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }

    interface ConfirmListener {
        fun onConfirm(text: String)

    }
}
