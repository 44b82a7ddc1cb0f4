/*
 * Helpers for preference screens that look up a preference by key, apply the enabled, checked and
 * summary values, and attach a listener that forwards user actions to a caller lambda. Each helper
 * returns the preference it found, or null when the key is absent; in that case nothing is
 * applied. The helpers need a loaded hierarchy, so subclasses call them after super.onCreate.
 */
package com.fs.settings.fragment

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.fs.settings.preference.SelectPreference

abstract class AbstractSettingsFragment : PreferenceFragmentCompat() {

    //需要在子类onCreate之后创建，否则无法找到控件
    fun switchPreference(
        preference: String,
        checked: Boolean,
        enabled: Boolean = true,
        summary: String? = null,
        onCheckChange: (Boolean) -> Unit
    ): SwitchPreference? {
        val switchPreference = findPreference<SwitchPreference>(preference)
        if (switchPreference != null) {
            // Values are applied before the listener is attached, and the change listener fires
            // only for user changes, not for this setter.
            switchPreference.isChecked = checked
            switchPreference.isEnabled = enabled
            if (summary != null) {
                switchPreference.summary = summary
            }
            switchPreference.setOnPreferenceChangeListener { _, any ->
                onCheckChange(any as Boolean)
                true
            }
        }
        return switchPreference
    }

    /**
     * This is the same as switchPreference but has no summary parameter, so the existing summary
     * is kept.
     */
    fun togglePreference(
        preference: String,
        checked: Boolean,
        enabled: Boolean = true,
        onCheckChange: (Boolean) -> Unit
    ): SwitchPreference? {
        val switchPreference = findPreference<SwitchPreference>(preference)
        if (switchPreference != null) {
            switchPreference.isChecked = checked
            switchPreference.isEnabled = enabled
            switchPreference.setOnPreferenceChangeListener { _, any ->
                onCheckChange(any as Boolean)
                true
            }
        }
        return switchPreference
    }

    /**
     * Adapts a no-argument click handler by ignoring the SummaryPreference.
     */
    fun clickablePreference(
        preference: String, enabled: Boolean = true, summary: String? = null, onClick: () -> Unit
    ): Preference? = clickableDynamicPreference(preference, enabled, summary) {
        // The lambda passed to clickableDynamicPreference drops its SummaryPreference argument.
        onClick.invoke()
    }

    fun clickableDynamicPreference(
        preference: String,
        enabled: Boolean = true,
        summary: String? = null,
        onClick: (SummaryPreference) -> Unit
    ): Preference? {
        val clickable = findPreference<Preference>(preference)
        if (clickable != null) {
            clickable.isEnabled = enabled
            if (summary != null) {
                clickable.summary = summary
            }
            // One holder is made per preference and reused for every click.
            val preferenceHolder = SummaryPreference(clickable)
            clickable.setOnPreferenceClickListener {
                onClick(preferenceHolder)
                // Returning true marks the click as handled.
                true
            }
        }
        return clickable
    }

    fun clickableSelectPreference(
        preference: String,
        enabled: Boolean = true,
        summary: String? = null,
        onClick: (SummaryPreference, View) -> Unit
    ): Preference? {
        val selectPreference = findPreference<SelectPreference>(preference)
        if (selectPreference != null) {
            selectPreference.isEnabled = enabled
            if (summary != null) {
                selectPreference.summary = summary
            }
            val preferenceHolder = SummaryPreference(selectPreference)
            selectPreference.setOnPreferenceClickListener {
                // When summaryView is null, onClick is skipped and the click reports false (not
                // handled).
                onClick(preferenceHolder, selectPreference.summaryView ?: return@setOnPreferenceClickListener false)
                true
            }
        }
        return selectPreference
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // PreferenceFragmentCompat calls onCreatePreferences from here, so subclasses must call
        // super before using any helper.
        super.onCreate(savedInstanceState)
    }
}
