/*
 * Receives the integer list that the view model's moveFile hands back. A non-empty list shows a
 * success snack whose action opens the transfer page, ends select mode and removes those entries
 * from the list.
 */
package com.quatelin.cloud.file

import androidx.fragment.app.FragmentActivity
import app.common.ext.getStringSafe
import com.quatelin.libbase.snack.CommendBellSnack
import com.quatelin.libresource.R

class MoveResultHandler(
    private val fragment: FilesFragment,
    private val activity: FragmentActivity,
) : (List<Int>?) -> Unit {

    override fun invoke(result: List<Int>?) {
        // This runs before the empty check, so a null or empty result still clears the loading
        // state.
        fragment.dismissLoading()
        if (result.isNullOrEmpty()) {
            return
        }
        CommendBellSnack.show(
            activity,
            getStringSafe(R.string.str_tip_move_success),
            getStringSafe(R.string.str_toast_view),
            OpenTransferPageListener(activity),
        )
        fragment.exitSelectMode()
        fragment.removeItemsFromList(result)
    }
}
