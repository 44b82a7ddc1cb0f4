/*
 * A cookies settings row that shows whether cookies are enabled and, for one status, a third-party
 * cookie note. Each bind looks up the text and layout views again and applies
 * BrowserSettings.cookiesStatus through setStatus. It also routes taps on the content layout to
 * handleClick, which notifies clickListener with that layout as the view. setStatus can refresh
 * the row later, but only acts after a bind, since statusText starts null.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.settings.BrowserSettings
import com.fs.settings.R

class CookiesPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    var statusText: TextView? = null
    var thirdPartyCookieText: TextView? = null
    var contentLayout: ConstraintLayout? = null
    var clickListener: View.OnClickListener? = null

    init {
        layoutResource = R.layout.preference_cookies
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        statusText = holder.findViewById(R.id.tvCookiesStatus) as TextView
        thirdPartyCookieText = holder.findViewById(R.id.tvExcludingThirdPartyCookie) as TextView
        contentLayout = holder.findViewById(R.id.clContent) as ConstraintLayout
        setStatus(BrowserSettings.cookiesStatus)
        contentLayout?.setOnClickListener {
            handleClick(this, it)
        }
    }

    // 0 and 1 show "enabled" (1 also shows the third-party cookie note), 2 shows "disabled"
    fun setStatus(status: Int) {
        // Any value outside 0 to 2 matches no branch, so the status text and the note keep
        // whatever they last showed.
        statusText?.let {
            when (status) {
                0 -> {
                    it.setTextIfChanged(getStringSafe(com.quatelin.libresource.R.string.enabled))
                    thirdPartyCookieText?.setGone()
                }

                1 -> {
                    it.setTextIfChanged(getStringSafe(com.quatelin.libresource.R.string.enabled))
                    thirdPartyCookieText?.setVisible()
                }

                2 -> {
                    it.setTextIfChanged(getStringSafe(com.quatelin.libresource.R.string.disabled))
                    thirdPartyCookieText?.setGone()
                }
            }
        }
    }

    /**
     * Exposes the status text view, which is null until the first bind.
     */
    fun getStatusView(): View? = statusText

    companion object {
        fun handleClick(preference: CookiesPreference, view: View) {
            preference.clickListener?.onClick(preference.contentLayout)
        }
    }


}
