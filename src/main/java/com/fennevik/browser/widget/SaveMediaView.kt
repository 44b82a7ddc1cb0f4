/*
 * Draws one cell of the media grid. The cell can show a resolution or extension label, a
 * video-only icon and a file size. select, deselect and toggleSelected set the view's own
 * isSelected state and make the check arrow visible only while the cell is selected. setVipStyle
 * changes the arrow image and the background resource, and the grid calls it before setUiData on
 * each new cell.
 */
package com.fennevik.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.common.ext.formatFileSize
import app.common.ext.setGone
import app.common.ext.setVisible
import app.common.VideoResolution
import app.ui.binding.SaveMediaViewLayoutBinding
import com.quatelin.libbase.bean.SnifferParseRes
import kotlin.jvm.JvmOverloads

class SaveMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val binding: SaveMediaViewLayoutBinding

    init {
        // With attachToRoot set to true, the inflated layout becomes this view's children, so the
        // binding is taken from this view.
        LayoutInflater.from(context).inflate(com.fennevik.biubiubiu.R.layout.save_media_view_layout, this, true)
        binding = SaveMediaViewLayoutBinding.bind(this)
    }

    fun setVipStyle(vipEnabled: Boolean) {
        if (vipEnabled) {
            binding.arrowIcon.setImageResource(com.quatelin.libresource.R.drawable.ic_save_item_check_arrow_vip)
            // The background is set on the cell itself, so it is drawn with the view's selected
            // state that select and deselect change.
            setBackgroundResource(com.quatelin.libresource.R.drawable.bg_save_media_item_vip_selector)
        } else {
            binding.arrowIcon.setImageResource(com.quatelin.libresource.R.drawable.ic_save_item_check_arrow)
            setBackgroundResource(com.quatelin.libresource.R.drawable.bg_save_media_item_selector)
        }
    }

    fun select() {
        // Sets View.isSelected, which the grid reads when it reports a tap.
        isSelected = true
        binding.arrowIcon.isVisible = isSelected
    }

    fun deselect() {
        isSelected = false
        binding.arrowIcon.isVisible = isSelected
    }

    fun toggleSelected() {
        if (isSelected) deselect()
        else select()
    }

    fun setUiData(item: SnifferParseRes) {
        // Video entries show their resolution only when it is a known resolution label, otherwise
        // the upper-cased extension; audio_only entries always show the extension.
        val extensionText = if (item.isVideoType() && (item.mediaType != "audio_only")) {
            // If resolution is a key of resolutionLevels it is shown as it is; otherwise, for
            // example, an extension "mp4" is shown as "MP4".
            item.resolution.takeIf { VideoResolution.resolutionLevels.containsKey(item.resolution) }
                ?: item.showExtension.uppercase()
        } else {
            item.showExtension.uppercase()
        }

        binding.videoOnlyIcon.isVisible = item.isVideoOnly()

        binding.resolutionText.text = extensionText

        // A size of zero or less shows "--" in place of a formatted size. In both cases the
        // loading animation is hidden and the text is shown.
        if (item.fileSize <= 0) {
            setGone(binding.fileSizeAnim)
            setVisible(binding.fileSizeText)
            binding.fileSizeText.text = "--"
        } else {
            setGone(binding.fileSizeAnim)
            setVisible(binding.fileSizeText)
            binding.fileSizeText.text = item.fileSize.formatFileSize()
        }
    }


}
