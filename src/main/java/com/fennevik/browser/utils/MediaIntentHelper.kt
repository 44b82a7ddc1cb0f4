/*
 * Requests the STORAGE permission through PermissionUtils when a URL contains the text video or
 * audio; the granted and denied callbacks take no action.
 */
package com.fennevik.browser.utils

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.PermissionUtils

object MediaIntentHelper {

    fun requestPermissionIfMedia(
        url: String?,
        intent: Intent?,
        ctx: Activity,
    ) {
        // The check is case-sensitive, and a null url counts as empty, so it requests nothing.
        if ((url
                ?: "").contains("video") || (url
                ?: "").contains("audio")
        ) {
            PermissionUtils.permission(
                "STORAGE"
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                    }
                }) //设置权限申请结果的监听器
                .request()
        }
    }

}
