/*
 * Shows parsed media in a SaveToCloudPop over whichever activity is on top, and reuses that one
 * popup until it is released. show builds the popup lazily and wires three callbacks. A successful
 * save dismisses it and shows a snack, completion dismisses it, and dismissal releases it and
 * clears the field, so the next show builds a fresh popup.
 */
package com.fennevik.browser.service

import android.app.Activity
import app.common.ext.getStringSafe
import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.libbase.bean.ParseMediaRes
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libresource.R
import com.therouter.inject.ServiceProvider
import com.fennevik.browser.browser.pop.SaveToCloudPop
import router.CommonRouter
import app.service.MediaService

/**
 * Registered under MediaService; it drives the save-to-cloud popup; the popup field lives
 * in this one returned object.
 */
@ServiceProvider(returnType = MediaService::class)
fun createSaveToCloudListener(): MediaService {
    return object : MediaService {
        private var saveToCloudPop: SaveToCloudPop? = null

        private fun onSaveSuccess() {
            saveToCloudPop?.dismiss()
            CommonRouter.showSnack(getStringSafe(R.string.addded_to_cloud_save_list), 2)
        }

        private fun onPopupDismiss(activity: Activity) {
            saveToCloudPop?.release()
            saveToCloudPop = null
            // The parse page has no content of its own once the popup is gone
            if (activity.javaClass.name.endsWith("ParseActivity")) {
                activity.finish()
            }
        }

        private fun onSaveCancel() {
            saveToCloudPop?.dismiss()
        }

        override fun show(list: List<ParseMediaRes>, isFromPlugin: Boolean) {
            // With no top activity the call does nothing and the list is dropped.
            ActivityUtils.getTopActivity()?.let { curActivity ->
                if (saveToCloudPop == null) {
                    saveToCloudPop = SaveToCloudPop(curActivity, false) {
                        onSaveSuccess()
                    }
                    saveToCloudPop?.setOnCompleteCallback {
                        onSaveCancel()
                    }
                    saveToCloudPop?.setOnDismissCallback {
                        onPopupDismiss(curActivity)
                    }
                }
                // toMutableList gives the popup its own list, so later changes to the caller's
                // list do not reach it.
                saveToCloudPop?.updateDataList(list.toMutableList())
                saveToCloudPop?.show()
            }
        }

        override fun updateItem(newItem: SnifferParseRes) {
            saveToCloudPop?.updateItem(newItem)
        }

        override fun dismiss() {
            // Unlike onSaveCancel, this releases the popup and clears the field directly instead
            // of calling dismiss.
            saveToCloudPop?.release()
            saveToCloudPop = null
        }
    }
}
