/*
 * Renders a clear-data button row. Taps go to a listener set from outside, and updateBtnStatus
 * switches the button's enabled state and background once the row has been bound.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.browser.R

class ClearDataBtnPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {

    private var clickListener: View.OnClickListener? = null

    init {
        layoutResource = R.layout.preference_clear_data_btn
    }

    private var clearButton: ConstraintLayout? = null
    private fun onButtonClick(view: View) {
        clickListener?.onClick(view)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Each bind replaces the stored button, so later status updates reach the view currently
        // on screen.
        clearButton = holder.findViewById(R.id.btnClearData) as ConstraintLayout
        clearButton?.setOnClickListener { view ->
            onButtonClick(
                view
            )
        }
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    //0 可以删除 ,1 不可删除
    fun updateBtnStatus(status: Int) {
        // Any value other than 0 disables the button. Calls made before the first bind change
        // nothing, since clearButton is still null, and the status is not kept for a later bind.
        if (status == 0) {
            clearButton?.isEnabled = true
            clearButton?.setBackgroundResource(R.drawable.bg_solid_0d46_round_circle)
        } else {
            clearButton?.isEnabled = false
            clearButton?.setBackgroundResource(R.drawable.bg_soild_d9d9_round_circle)
        }
    }
}
