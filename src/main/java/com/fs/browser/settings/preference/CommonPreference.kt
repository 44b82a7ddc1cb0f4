/*
 * Row preference whose arrow and empty-icon space are set from XML attributes read once in init
 * and applied on each bind.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.browser.R

/**
 * 可以通过xml配置showArrow,控制是否显示查看更多的Icon
 * */
class CommonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {
    private var showArrow: Boolean = true

    /**没有图标时是否保留图标位置*/
    private var iconSpaceReserved: Boolean = false

    init {
        layoutResource = R.layout.preference_common
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonPreference)

        // The field's initial true is overwritten here, so when the attribute is absent the arrow
        // is hidden.
        showArrow = a.getBoolean(R.styleable.CommonPreference_showArrow, false)
        iconSpaceReserved = a.getBoolean(R.styleable.CommonPreference_iconSpaceReserved, false)
        a.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val arrowView = holder.findViewById(R.id.iv_arrow) as ImageView
        arrowView.visibility = if (showArrow) View.VISIBLE else View.GONE

        val iconView = holder.findViewById(android.R.id.icon) as ImageView
        // When an icon is set, visibility is left as the base bind made it. Without one, INVISIBLE
        // keeps the icon's space and GONE removes it.
        if (icon == null) {
            iconView.visibility = if (iconSpaceReserved) View.INVISIBLE else View.GONE
        }
    }
}
