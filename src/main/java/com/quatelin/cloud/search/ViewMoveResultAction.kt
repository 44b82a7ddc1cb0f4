/*
 * Action for the move-success snack's button, opening the transfer screen through the common
 * router.
 */
package com.quatelin.cloud.search

import androidx.fragment.app.FragmentActivity
import com.quatelin.libbase.snack.CommendBellView
import router.CommonRouter

internal class ViewMoveResultAction(
    private val activity: FragmentActivity
) : CommendBellView.OperaListener {
    override fun onAction() {
        CommonRouter.openTransfer(activity)
    }
}
