/*
 * Toggles select-all on click: posts sourceType with the inverse of activity.allSelected, then
 * stores that same inverse in allSelectedState.
 */
package com.quatelin.cloud.media

import android.view.View

class SelectToggleListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.selectAllState.value =
            activity.viewModel.sourceType to !activity.allSelected
        activity.viewModel.allSelectedState.value = !activity.allSelected
    }
}
