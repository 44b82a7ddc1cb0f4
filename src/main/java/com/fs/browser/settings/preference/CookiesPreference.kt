/*
 * Shows the cookie setting row. Each bind looks up its views, fills them from the cookie status
 * stored in UserPreferences, and wires row taps to an outside listener. Callers change the
 * displayed state through updateCookieStatus, which works only after a bind has found the views.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.R
import com.fs.browser.preference.UserPreferences

class CookiesPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {
    private var clickListener: View.OnClickListener? = null
    private var statusView: TextView? = null
    private var excludeThirdPartyView: TextView? = null
    private var contentLayout: ConstraintLayout? = null

    init {
        layoutResource = R.layout.preference_cookies
    }

    private fun onContentClick(view: View) {
        // Passes the content layout, which is the same view the tap listener sits on.
        clickListener?.onClick(contentLayout)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        statusView = holder.findViewById(R.id.tvCookiesStatus) as TextView
        excludeThirdPartyView = holder.findViewById(R.id.tvExcludingThirdPartyCookie) as TextView
        contentLayout = holder.findViewById(R.id.clContent) as ConstraintLayout
        // Reading the stored status again on every bind keeps a recycled row in step with the
        // saved setting.
        updateCookieStatus(UserPreferences.getCookiesStatus())

        contentLayout?.setOnClickListener { view ->
            onContentClick(
                view
            )
        }
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    fun updateCookieStatus(status: Int) {
        // Before a bind, statusView is null and nothing changes. Status values other than 0, 1 and
        // 2 also leave both views as they were.
        statusView?.let {
            when (status) {
                0 -> {
                    it.textFix(context.getString(R.string.enabled))
                    excludeThirdPartyView?.let {
                        it.showViewFix(View.GONE)
                    }
                }
                // Example: status 1 shows the enabled text and also reveals the note about
                // excluding third-party cookies.
                1 -> {
                    it.textFix(context.getString(R.string.enabled))
                    excludeThirdPartyView?.let {
                        it.showViewFix(View.VISIBLE)
                    }
                }
                2 -> {
                    it.textFix(context.getString(R.string.disabled))
                    excludeThirdPartyView?.let {
                        it.showViewFix(View.GONE)
                    }
                }
            }
        }
    }

    fun getStatusView(): View? {
        return statusView
    }
}
