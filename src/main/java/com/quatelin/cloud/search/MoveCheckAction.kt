/*
 * Checks a move against the two item lists before continuing. Equal sizes show the move-failure
 * toast; otherwise the wrapped callback runs.
 */
package com.quatelin.cloud.search

import androidx.fragment.app.FragmentActivity
import app.functional.Callback2
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R
import app.common.ToastHelper

internal class MoveCheckAction(
    private val originalItems: List<CloudItem>,
    private val movedItems: List<CloudItem>,
    private val activity: FragmentActivity?,
    private val callback: Callback2<Unit?>
) : Callback2<Unit> {
    override fun invoke() {
        checkMoveResult()
    }

    fun checkMoveResult() {
        if (originalItems.size == movedItems.size) {
            ToastHelper.showShortRes(R.string.str_tip_move_sys_fail)
        } else {
            // With different sizes but no activity, neither the toast nor the callback happens.
            if (activity == null) {
                return
            }
            callback.invoke()
        }
    }

}
