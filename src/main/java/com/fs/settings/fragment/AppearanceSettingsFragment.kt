/*
 * Builds the appearance settings screen, where each switch starts from a property of the shared
 * BrowserSettings instance and writes changes back through a companion apply function. The text
 * size row opens a dialog with a seek bar instead. The companion holds the preference keys, the
 * eight text sizes and the helpers, so the seek listener and the dialog's OK handler can reach
 * them without a fragment instance. The dialog path runs in order: showTextSizePicker builds the
 * dialog, TextSizeSeekListener updates two labels on each move, and onTextSizeConfirmed stores the
 * result when OK is pressed.
 */
package com.fs.settings.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.settings.BrowserSettings
import com.fs.settings.R
import com.fs.settings.activity.SettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppearanceSettingsFragment : AbstractSettingsFragment() {

    /**
     * These keys are passed to switchPreference and clickablePreference, so each must match a key
     * in R.xml.preferences_appearance exactly.
     */
    companion object {
        const val COLOR_MODE_KEY: String = "color_mode"
        const val WIDE_VIEW_PORT_KEY: String = "use_wide_view_port"
        const val OVERVIEW_MODE_KEY: String = "overview_mode"
        const val TEXT_REFLOW_KEY: String = "text_reflow"
        const val TEXT_SIZE_KEY: String = "text_size"
        const val FORCE_ZOOM_KEY: String = "force_zoom"
        /**
         * The eight sizes are listed in seek bar order, from index 0 (16) up to index 7 (38).
         */
        const val TEXT_SIZE_XSMALL: Float = 16f
        const val TEXT_SIZE_SMALL: Float = 18f
        const val TEXT_SIZE_DEFAULT: Float = 20f
        const val TEXT_SIZE_MEDIUM: Float = 22f
        const val TEXT_SIZE_XMEDIUM: Float = 26f
        const val TEXT_SIZE_LARGE: Float = 30f
        const val TEXT_SIZE_XLARGE: Float = 34f
        const val TEXT_SIZE_LARGEST: Float = 38f

        /**
         * Each apply helper writes its flag straight onto the singleton and also sets one cached
         * flag to true: cachedDoNotTrack here and in the reflow and zoom helpers, cachedSaveData
         * in the view port and overview helpers.
         */
        fun applyColorMode(enabled: Boolean) {
            val browserSettings: BrowserSettings = BrowserSettings.instance
            browserSettings.colorModeEnabled = enabled
            browserSettings.cachedDoNotTrack = true
        }

        fun applyWideViewPort(enabled: Boolean) {
            val browserSettings: BrowserSettings = BrowserSettings.instance
            browserSettings.useWideViewPortEnabled = enabled
            browserSettings.cachedSaveData = true
        }

        fun applyOverviewMode(enabled: Boolean) {
            val browserSettings: BrowserSettings = BrowserSettings.instance
            browserSettings.overviewModeEnabled = enabled
            browserSettings.cachedSaveData = true
        }

        fun applyTextReflow(enabled: Boolean) {
            val browserSettings: BrowserSettings = BrowserSettings.instance
            browserSettings.textReflowEnabled = enabled
            browserSettings.cachedDoNotTrack = true
        }

        /**
         * Index 2 and any index outside 0..7 fall to the else branch and return 20. For example, 4
         * gives 26 and 9 gives 20.
         */
        fun getTextSizeForIndex(i: Int): Float {
            return when (i) {
                0 -> TEXT_SIZE_XSMALL
                1 -> TEXT_SIZE_SMALL
                3 -> TEXT_SIZE_MEDIUM
                4 -> TEXT_SIZE_XMEDIUM
                5 -> TEXT_SIZE_LARGE
                6 -> TEXT_SIZE_XLARGE
                7 -> TEXT_SIZE_LARGEST
                else -> TEXT_SIZE_DEFAULT
            }
        }

        fun applyForceZoom(enabled: Boolean) {
            val browserSettings: BrowserSettings = BrowserSettings.instance
            browserSettings.forceZoom = enabled
            browserSettings.cachedDoNotTrack = true
        }

        // The seek bar runs in reverse, so the stored size is max minus the progress.
        fun onTextSizeConfirmed(layout: LinearLayout, max: Int, dialogInterface: DialogInterface?, i: Int) {
            // With max 7 and a final progress of 2, textSize is stored as 5. The dialog and button
            // arguments are not read.
            BrowserSettings.instance.textSize = max - (layout.findViewById<View>(R.id.text_size_seekbar) as SeekBar).progress
        }
    }

    /**
     * The first view gets its text size set from the progress, and the second shows the matching
     * percentage.
     */
    class TextSizeSeekListener(private val sampleText: TextView, private val sizeText: TextView) :
        SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(view: SeekBar, progress: Int, fromUser: Boolean) {
            // The textSize property sets the size in scaled pixels, so the sample follows the
            // user's font scale.
            sampleText.textSize = getTextSizeForIndex(progress)
            // Percent is progress times 15 plus 40, so 0 shows 40%, 4 shows 100% and 7 shows 145%.
            sizeText.text = "" + ((progress * 15) + 40) + '%'
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // No-op.
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // No-op.
        }
    }

    /**
     * Every switch is seeded with the current singleton value, so the screen reflects settings
     * already in effect before any toggle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val browserSettings: BrowserSettings = BrowserSettings.instance
        switchPreference(COLOR_MODE_KEY, browserSettings.colorModeEnabled
        ) { enabled: Boolean -> applyColorMode(enabled) }
        switchPreference(WIDE_VIEW_PORT_KEY, browserSettings.useWideViewPortEnabled
        ) { enabled: Boolean -> applyWideViewPort(enabled) }
        switchPreference(OVERVIEW_MODE_KEY, browserSettings.overviewModeEnabled
        ) { enabled: Boolean -> applyOverviewMode(enabled) }
        switchPreference(TEXT_REFLOW_KEY, browserSettings.textReflowEnabled
        ) { enabled: Boolean -> applyTextReflow(enabled) }
        clickablePreference(TEXT_SIZE_KEY
        ) { showTextSizePicker() }
        // Force zoom is registered after the clickable text size row, but like the other switches
        // it only writes through its apply helper.
        switchPreference(FORCE_ZOOM_KEY, browserSettings.forceZoom
        ) { enabled: Boolean -> applyForceZoom(enabled) }
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when the host is a SettingsActivity; any other host leaves its
        // title unchanged.
        val activity = activity
        if (activity is SettingsActivity) {
            activity.setTitleText(getString(com.quatelin.libresource.R.string.appearance))
        }
    }

    /**
     * Two centred TextViews are appended below the inflated seek bar layout: the first becomes the
     * sized sample and the second the percentage label, and both start with the untitled string.
     */
    fun showTextSizePicker() {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
            requireContext()
        )
        val layoutInflater: LayoutInflater? = getActivity()?.getLayoutInflater()
        val layout: LinearLayout =
            layoutInflater?.inflate(R.layout.dialog_seek_bar, null) as LinearLayout
        val textView: TextView = TextView(getActivity())
        textView.setText(com.quatelin.libresource.R.string.untitled)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        textView.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
        textView.setGravity(Gravity.CENTER_HORIZONTAL)
        layout.addView(textView)
        val textView2: TextView = TextView(getActivity())
        textView2.setText(com.quatelin.libresource.R.string.untitled)
        textView2.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
        textView2.setGravity(Gravity.CENTER_HORIZONTAL)
        layout.addView(textView2)
        val seekbar: SeekBar = layout.findViewById<View>(R.id.text_size_seekbar) as SeekBar
        // The listener is attached before max and progress are set, so assigning progress below
        // refreshes both labels. This only happens when the new value differs from the bar's
        // current progress.
        seekbar.setOnSeekBarChangeListener(TextSizeSeekListener(textView, textView2))
        seekbar.max = 7
        // The stored size is shown reversed: a stored 5 puts the bar at 2. Values outside 0..7 are
        // clamped by the SeekBar.
        seekbar.progress = 7 - BrowserSettings.instance.textSize
        builder.setView(layout)
        builder.setTitle(com.quatelin.libresource.R.string.text_size)
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialogInterface: DialogInterface?, i: Int ->
            onTextSizeConfirmed(
                layout,
                7,
                dialogInterface,
                i
            )
        }
        builder.show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_appearance)
    }
}
