/*
 * Wraps a Preference so code within the module can set its summary text.
 */
package com.fs.settings.fragment

import androidx.preference.Preference

class SummaryPreference internal constructor(private val preference: Preference)  {
    fun setSummaryText(text: String) {
        preference.summary = text
    }

}
