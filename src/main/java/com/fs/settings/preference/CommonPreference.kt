/*
 * A general preference row whose arrow and icon visibility come from styled attributes read once
 * at construction. On each bind the arrow follows showArrow. The icon view is left as bound when
 * an icon is set, hidden but still taking space when iconSpaceReserved is true, and removed from
 * the layout otherwise.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.settings.R

class CommonPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    var showArrow = true
    /**
     * Exposed as a plain Java field; the XML value overwrites the default false during init.
     */
    @JvmField
    var iconSpaceReserved = false

    init {
        layoutResource = R.layout.preference_common
        context.obtainStyledAttributes(attrs, com.quatelin.libresource.R.styleable.CommonPreference).apply {
            showArrow = getBoolean(com.quatelin.libresource.R.styleable.CommonPreference_showArrow, false)
            iconSpaceReserved = getBoolean(com.quatelin.libresource.R.styleable.CommonPreference_iconSpaceReserved, false)
            recycle()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val ivArrow = holder.findViewById(R.id.iv_arrow) as ImageView
        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE

        val ivIcon = holder.findViewById(android.R.id.icon) as ImageView
        ivIcon.let {
            if (icon != null) {

            } else if (iconSpaceReserved) {
                ivIcon.visibility = View.INVISIBLE
            } else {
                ivIcon.visibility = View.GONE
            }
        }
    }
}
