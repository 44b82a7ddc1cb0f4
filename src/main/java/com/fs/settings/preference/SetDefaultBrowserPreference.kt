/*
 * A row whose button clicks are debounced and forwarded to clickListener. Each bind, when the
 * layout has the button, registers a ClickForwarder on it through ClickUtils.applySingleDebouncing
 * with a 500 ms window. The forwarder reads clickListener only when clicked, so the listener can
 * be set after binding.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.blankj.utilcode.util.ClickUtils
import com.fs.settings.R

class SetDefaultBrowserPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    init {
        layoutResource = R.layout.preference_set_default_browser
    }

    var clickListener: View.OnClickListener? = null
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(R.id.button)?.let {
            ClickUtils.applySingleDebouncing(it, 500L,ClickForwarder(it,this))
        }
    }

    // Passes debounced clicks on to the listener with the bound button as the view
    class ClickForwarder(private val view: View, private val preference: SetDefaultBrowserPreference) : View.OnClickListener {
        override fun onClick(clickedView: View) {
            preference.clickListener?.onClick(view)
        }
    }

}
