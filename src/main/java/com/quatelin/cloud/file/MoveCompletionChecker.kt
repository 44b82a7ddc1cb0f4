/*
 * Compares the two item lists by size. Equal sizes show the move-failure toast and stop. Different
 * sizes call onMoved, but only while activity is non-null.
 */
package com.quatelin.cloud.file

import androidx.fragment.app.FragmentActivity
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.functional.Callback2

class MoveCompletionChecker(
    private val sourceItems: List<CloudItem>,
    private val resultItems: List<CloudItem>,
    private val activity: FragmentActivity?,
    private val onMoved: Callback2<Unit?>,
) : Callback2<Unit> {

    override fun invoke() {
        // For example, 3 source and 3 result items give the toast, while 3 and 1 call onMoved.
        if (sourceItems.size == resultItems.size) {
            ToastHelper.showShortRes(R.string.str_tip_move_sys_fail)
            return
        }
        if (activity != null) {
            onMoved.invoke()
        }
    }
}
