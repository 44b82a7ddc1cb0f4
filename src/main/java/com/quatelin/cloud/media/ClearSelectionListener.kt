/*
 * Clears the selection on click: posts the current sourceType paired with false, resets the
 * selected-count label to zero and marks the list as not all selected.
 */
package com.quatelin.cloud.media

import android.view.View

import app.common.ext.getStringSafe
import app.common.ext.setTextIfChanged
import com.quatelin.libresource.R

class ClearSelectionListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.checkedState.value = activity.viewModel.sourceType to false
        activity.binding.tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        activity.viewModel.allSelectedState.value = false
    }
}
