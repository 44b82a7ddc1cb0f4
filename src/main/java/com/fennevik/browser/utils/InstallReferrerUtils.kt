package com.fennevik.browser.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fennevik.browser.ui.activity.SchemeFilterActivity

object InstallReferrerUtils {

    const val TAG = "InstallReferrer"

    fun requestInstallReferrer(context: Context) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only OK, FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE are matched, and any
                // other code falls through with no action. Only the OK branch calls endConnection.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // ready to retrieve referrer data
                        try {
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            LogUtils.dTag(TAG, "Referrer URL: $referrerUrl")
                            // The referrer arrives URL-encoded, so it is split into key=value
                            // pairs first and each key and value is then decoded.
                            parseReferrerData(referrerUrl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.dTag(TAG, "Error fetching referrer")
                        } finally {
                            referrerClient.endConnection()
                        }
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        LogUtils.dTag(TAG, "FEATURE_NOT_SUPPORTED")
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        LogUtils.dTag(TAG, "SERVICE_UNAVAILABLE")
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                LogUtils.dTag(TAG, "Service disconnected")
            }
        })
    }

    fun parseReferrerData(referrerData: String) {
        LogUtils.dTag(TAG, "parseReferrerData: $referrerData")
        // A pair without = throws on its missing second element, and the caller's catch logs it.
        // Extra = signs drop the tail, so a=b=c maps a to b, and a repeated key keeps its last
        // value.
        val referrerMap =
            referrerData.split("&").associate { it.split("=").let { (k, v) -> Uri.decode(k) to Uri.decode(v) } }

        // Missing keys become empty strings, except type, which stays null and then matches no
        // branch of the when below.
        val shareName = referrerMap["shareName"] ?: ""
        val sharerId = referrerMap["sharerId"] ?: ""
        val shareUrl = referrerMap["shareUrl"] ?: ""
        val extractCode = referrerMap["extractCode"] ?: ""
        val userId = referrerMap["userId"] ?: ""
        val userName = referrerMap["userName"] ?: ""
        val folderId = referrerMap["folderId"] ?: ""
        val type = referrerMap["type"]

        LogUtils.dTag(
            TAG,
            "Share Name=$shareName, Sharer ID=$sharerId, Extract Code=$extractCode, shareUrl=$shareUrl"
        )

        when (type) {
            "fromShare" -> {
                // fromShare always launches, passing userId, userName and folderId; the second
                // argument ends up as the intent's type extra.
                val url =
                    "sampleapp://android.sampleapp.example/fromShare?userId=${userId}&userName=${userName}&folderId=${folderId}"
                launchSchemeActivity(url, "GooglePlay-view")
            }

            "default", "pay" -> {
                if (URLUtil.isNetworkUrl(shareUrl)) {
                    val url =
                        "sampleapp://android.sampleapp.example/default?shareUrl=$shareUrl&extractCode=$extractCode&shareName=$shareName&sharerId=$sharerId&userId=${userId}&userName=${userName}"
                    launchSchemeActivity(url, "GooglePlay-open")
                }
            }
        }
    }

    fun launchSchemeActivity(uri: String, type: String) {
        try {
            // Returns quietly when there is no top activity or when it is already
            // SchemeFilterActivity, so the deep link is not stacked on itself. Any Throwable from
            // building or starting the intent is discarded.
            val activity = ActivityUtils.getTopActivity() ?: return
            if (activity is SchemeFilterActivity) return

            if (ActivityUtils.isActivityAlive(activity)) {
                val intent = Intent(
                    activity,
                    SchemeFilterActivity::class.java
                )
                intent.putExtra("type", type)
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(uri)
                activity.startActivity(intent)
            }
        } catch (t: Throwable) {
        }
    }
}
