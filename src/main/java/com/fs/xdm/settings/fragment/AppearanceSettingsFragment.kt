/*
 * Builds the appearance settings screen from preferences_appearance and binds each switch to a
 * UserPreferences flag. Viewport and overview mode also raise needReCreate, while reflow and force
 * zoom raise needReload. Text size opens a dialog whose seek bar runs opposite to the stored
 * level. TextSizeSeekBarListener previews the chosen size in a sample line and a percentage label,
 * and the value is saved only when OK is pressed.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppearanceSettingsFragment : AbstractSettingsFragment() {

    /**
     * Only previews while the bar moves. Nothing is written to preferences here.
     */
    internal class TextSizeSeekBarListener(
        private val sampleText: TextView,
        private val sizeText: TextView
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Position 0..7 maps to 16–38 through textSizeForLevel.
            sampleText.textSize = textSizeForLevel(progress)
            // The label grows linearly with position: 0 gives 40%, 4 gives 100% and 7 gives 145%.
            sizeText.text = "${progress * 15 + 40}%"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Only the stored flag changes. No reload or recreate flag is raised.
        switchPreference("color_mode", UserPreferences.colorModeEnabled) {
            UserPreferences.colorModeEnabled = it
        }
        // Besides storing the value, marks needReCreate. Nothing in this screen clears it.
        switchPreference("use_wide_view_port", UserPreferences.useWideViewPortEnabled) {
            UserPreferences.useWideViewPortEnabled = it
            UserPreferences.needReCreate = true
        }
        switchPreference("overview_mode", UserPreferences.overviewModeEnabled) {
            UserPreferences.overviewModeEnabled = it
            UserPreferences.needReCreate = true
        }
        // These two switches mark needReload rather than needReCreate.
        switchPreference("text_reflow", UserPreferences.textReflowEnabled) {
            UserPreferences.textReflowEnabled = it
            UserPreferences.needReload = true
        }
        clickablePreference("text_size") { showTextSizePicker() }
        switchPreference("force_zoom", UserPreferences.forceZoom) {
            UserPreferences.forceZoom = it
            UserPreferences.needReload = true
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? SettingsActivity)?.setTitle(getString(R.string.appearance))
    }

    private fun showTextSizePicker() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val layoutInflater = activity?.layoutInflater
        // Needs an attached activity, because a null inflater makes this cast fail.
        val layout = layoutInflater?.inflate(R.layout.dialog_seek_bar, null) as LinearLayout
        val sampleText = TextView(activity)
        sampleText.setText(R.string.untitled)
        sampleText.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sampleText.gravity = Gravity.CENTER_HORIZONTAL
        // The sample and the label are appended after the children already inflated from
        // dialog_seek_bar.
        layout.addView(sampleText)

        val textSize = TextView(activity)
        textSize.setText(R.string.untitled)
        textSize.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textSize.gravity = Gravity.CENTER_HORIZONTAL
        layout.addView(textSize)
        val seekBar = layout.findViewById<SeekBar>(R.id.text_size_seekbar)
        // The listener is attached before progress is assigned, so the assignment below can fill
        // the preview.
        seekBar.setOnSeekBarChangeListener(TextSizeSeekBarListener(sampleText, textSize))
        seekBar.max = 7
        // Stored level and bar position are mirrored. Stored 2 becomes position 5, which previews
        // 30 with the label 115%. Stored 7 becomes position 0.
        seekBar.progress = 7 - UserPreferences.textSize
        builder.setView(layout)
        builder.setTitle(R.string.text_size)
        // Only OK saves, so dismissing the dialog leaves textSize unchanged. Subtracting from 7
        // again turns position 5 back into stored 2.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            val progress = 7 - seekBar.progress
            UserPreferences.textSize = progress
        }
        builder.show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_appearance)
    }

    companion object {

        /**
         * Steps by 2 up to level 4, then by 4. A level outside 0..7 falls back to 20, although the
         * seek bar's range of 0..7 never produces one.
         */
        private fun textSizeForLevel(level: Int): Float {
            when (level) {
                0 -> return 16.0f
                1 -> return 18.0f
                2 -> return 20.0f
                3 -> return 22.0f
                4 -> return 26.0f
                5 -> return 30.0f
                6 -> return 34.0f
                7 -> return 38.0f
            }

            return 20.0f
        }

    }

}
