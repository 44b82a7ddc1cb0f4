/*
 * When the bell view's action fires, it opens the cloud selector for the activity with the stored
 * value and an empty callback.
 */
package com.quatelin.cloud.media

import com.quatelin.libbase.snack.CommendBellView
import router.CommonRouter

class BellCallbackListener(
    private val activity: CloudMediaActivity,
    private val value: Int
) : CommendBellView.OperaListener {
    override fun onAction() { CommonRouter.openCloudSelector(activity,value) { } }
}
