/*
 * Finishes a move by hiding the loading indicator. For a non-empty list of moved ids, it also
 * shows a success snack, refreshes the list and passes the ids to the fragment.
 */
package com.quatelin.cloud.search

import androidx.fragment.app.FragmentActivity
import com.quatelin.libbase.snack.CommendBellSnack
import com.quatelin.libresource.R
import app.common.ext.getStringSafe

internal class MoveResultCallback(
    private val fragment: CloudSearchResultFragment,
    private val activity: FragmentActivity
) : (List<Int>?) -> Unit {
    override fun invoke(successFileIds: List<Int>?) {
        // Dismissed first, so a null or empty result still clears the loading indicator before the
        // early return.
        fragment.dismissLoading()
        if (successFileIds.isNullOrEmpty()) {
            return
        }
        CommendBellSnack.show(
            activity,
            getStringSafe(R.string.str_tip_move_success),
            getStringSafe(R.string.str_toast_view),
            ViewMoveResultAction(activity)
        )
        fragment.refreshFileList()
        fragment.onMoveFinished(successFileIds)
    }
}
