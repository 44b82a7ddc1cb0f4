/*
 * Opens a URL with an ACTION_VIEW intent and formats a progress value as a whole-number percent
 * label.
 */
package com.fennevik.browser.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.text.DecimalFormat

/**
 * Browser 工具类
 */
object BrowserUtils {

    fun openUrl(activity: Activity, url: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openUrlExternal(activity: Activity, url: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * No scaling by 100 happens, and the "0" pattern rounds away the decimals, so 42.6f gives
     * "43%".
     */
    fun formatPercent(progress : Float) : String {
        return DecimalFormat("0").format(progress) + "%"
    }
}
