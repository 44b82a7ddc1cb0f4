/*
 * Renders a clear-data button row and forwards its clicks to clickListener through handleClick,
 * passing the tapped view. onBindViewHolder caches the button so setButtonState can enable or
 * disable it later. Calls made before the first bind change nothing, because clearButton is still
 * null.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.settings.R

class ClearDataBtnPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    var clearButton: ConstraintLayout? = null
    var clickListener: View.OnClickListener? = null

    init {
        layoutResource = R.layout.preference_clear_data_btn
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        clearButton = holder.findViewById(R.id.btnClearData) as ConstraintLayout
        clearButton?.setOnClickListener {
            handleClick(this, it)
        }
    }

    /**
     * 0 enables the button with one background; any other value disables it and swaps to the other
     * background, so both 1 and -1 disable.
     */
    fun setButtonState(state: Int) {
        if (state == 0) {
            clearButton?.isEnabled = true
            clearButton?.setBackgroundResource(com.quatelin.libresource.R.drawable.bg_solid_0d46_round_circle)
        } else {
            clearButton?.isEnabled = false
            clearButton?.setBackgroundResource(com.quatelin.libresource.R.drawable.bg_soild_d9d9_round_circle)
        }
    }

    companion object {
        fun handleClick(preference: ClearDataBtnPreference, view: View) {
            Log.e("test", " ClearDataBtnPreference  click ")
            preference.clickListener?.onClick(view)
        }
    }
}
