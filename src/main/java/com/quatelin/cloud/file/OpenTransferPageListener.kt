/*
 * Serves as the action listener of the move-success snack, opening the transfer page through the
 * router for the held activity.
 */
package com.quatelin.cloud.file

import androidx.fragment.app.FragmentActivity
import com.quatelin.libbase.snack.CommendBellView
import router.CommonRouter

class OpenTransferPageListener(
    private val activity: FragmentActivity,
) : CommendBellView.OperaListener {

    override fun onAction() {
        CommonRouter.openTransfer(activity)
    }
}
