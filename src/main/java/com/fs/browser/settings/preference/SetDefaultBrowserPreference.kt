/*
 * Row with a button that forwards taps to a listener supplied through setClickListener.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.base_lib.utils.ext.setClick
import com.fs.browser.R

class SetDefaultBrowserPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {
    private var clickListener: View.OnClickListener? = null

    init {
        layoutResource = R.layout.preference_set_default_browser
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val setBtnView = holder.findViewById(R.id.button)

        // The listener field is read at tap time, so a listener set after binding is still used.
        // With none set, the tap is ignored.
        setBtnView.setClick {
            if (clickListener != null) clickListener?.onClick(it)
        }
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
