/*
 * Shows a row with a check image whose selected state flips when the content row is tapped. The
 * styled attribute isCheck seeds checked at inflation. onBindViewHolder caches the image view and
 * wires the row click to handleClick. handleClick flips the image, copies the result into checked,
 * then notifies clickListener with the image as the view.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.settings.R

class ChoosePreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    private var checked = false
    var checkImage: ImageView? = null
    var clickListener: View.OnClickListener? = null

    init {
        layoutResource = R.layout.preference_choose
        context.obtainStyledAttributes(attrs, com.quatelin.libresource.R.styleable.ChoosePreference).apply {
            checked = getBoolean(com.quatelin.libresource.R.styleable.ChoosePreference_isCheck, false)
            recycle()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        checkImage = holder.findViewById(R.id.ivChoose) as ImageView
        val rlContent = holder.findViewById(R.id.rlContent)
        // A rebind restores the image from the field, which follows each toggle.
        checkImage?.isSelected = checked
        rlContent.setOnClickListener {
            handleClick(this,it)
        }
    }

    companion object{
        fun handleClick(preference: ChoosePreference,view: View){
            Log.e("test"," CheckBoxPreference  click ")
            preference.checkImage?.let {
                it.isSelected = !it.isSelected
                preference.checked = it.isSelected
                preference.clickListener?.onClick(preference.checkImage)
            }

        }
    }

    /**
     * Reads the bound image rather than the field, so before the first bind this returns false
     * even when isCheck was set true.
     */
    fun isChecked(): Boolean {
        checkImage?.let {
            return it.isSelected
        }
        return false
    }
    /**
     * Only takes effect after a bind; while checkImage is null, neither the image nor the field
     * changes.
     */
    fun setChecked(checked:Boolean){
        checkImage?.let {
            it.isSelected = checked
            this.checked = checked
        }
    }
}
