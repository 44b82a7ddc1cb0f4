/*
 * Shows a small tip popup that tells the user whether media was detected, styled from two
 * constructor flags. With sniff true it shows a white-on-blue detected message and an
 * always-notify checkbox; otherwise it shows a not-detected message without the checkbox. noDetect
 * is applied afterwards and overrides both, replacing the text with a notice and hiding the
 * checkbox. The checkbox mirrors BrowserPreference.isAlwaysNotifyForDetect and writes back on each
 * change.
 */
package com.fs.xdm.browser.pop

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.constants.BrowserPreference
import com.fs.xdm.R
import com.fs.xdm.databinding.PopSniffTipBinding
import razerdp.basepopup.BasePopupWindow

class SniffTipPop(context: Context, val sniff: Boolean, val noDetect: Boolean) : BasePopupWindow(context) {


    init {
        setContentView(R.layout.pop_sniff_tip)
    }

    private lateinit var binding: PopSniffTipBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Moves the popup up by 25 from its anchored position.
        setOffsetY(-25)
        setBackground(null)
        binding = PopSniffTipBinding.bind(contentView)
        if (sniff) {
            binding.tvContent.text = context.getString(R.string.media_detected)
            binding.tvContent.setTextColor(context.getColor(onebrowser.downloader.player.R.color.white))
            binding.root.backgroundTintList = context.getColorStateList(R.color.bg_blue_color)
            binding.ivArrow.imageTintList = context.getColorStateList(R.color.bg_blue_color)
            binding.ltCheckbox.visible()
        } else {
            binding.ivArrow.imageTintList = context.getColorStateList(onebrowser.downloader.player.R.color.white)
            binding.tvContent.text = context.getString(R.string.no_media_detected)
            binding.ltCheckbox.gone()
        }

        // Must come after the sniff branch so its text and hidden checkbox win even when sniff is
        // true.
        if (noDetect){
            binding.tvContent.text = context.getString(R.string.the_detection_is_not_available_according_to_youtube_s_terms_of_service)
            binding.ltCheckbox.gone()
        }

        // The stored value is set before the listener is attached, so this initial assignment
        // neither logs nor rewrites the preference.
        binding.checkbox.isChecked = BrowserPreference.isAlwaysNotifyForDetect
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAlwaysNotifyChanged(buttonView, isChecked)
        }

    }

     companion object {

         /**
          * Holds no popup state; buttonView is not used, only isChecked is logged and persisted.
          */
         fun onAlwaysNotifyChanged(buttonView: CompoundButton, isChecked: Boolean) {
             LogUtils.dTag("tabShow", "isAlwaysNotifyForDetect: $isChecked")
             BrowserPreference.isAlwaysNotifyForDetect = isChecked
         }
    }


}
