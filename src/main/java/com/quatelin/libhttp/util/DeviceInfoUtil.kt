/*
 * Gathers a fresh snapshot on each call from the Build constants, the context's display metrics
 * and the current connectivity, and keeps no state between calls.
 */
package com.quatelin.libhttp.util

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libhttp.bean.DeviceInfo

/**
 * Builds the DeviceInfo that the device registration sends: names, system version, screen size
 * and the network type (DeviceInfo.NETWORK_TYPE_*).
 */
object DeviceInfoUtil {

    fun getDeviceInfo(context: Context): DeviceInfo {
        // Pixel size from the context's resources, so width and height follow the current
        // orientation.
        val metrics = context.resources.displayMetrics
        val netWorkType = when {
            // Checked first, so no connection gives NONE whatever the Wi-Fi check would say; any
            // other connected network counts as mobile.
            !NetworkUtils.isConnected() -> DeviceInfo.NETWORK_TYPE_NONE
            NetworkUtils.isWifiConnected() -> DeviceInfo.NETWORK_TYPE_WIFI
            else -> DeviceInfo.NETWORK_TYPE_MOBILE
        }
        return DeviceInfo(
            deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
            deviceModel = Build.MODEL,
            deviceSys = "Android ${Build.VERSION.RELEASE}",
            resolutionWidth = metrics.widthPixels,
            resolutionHeight = metrics.heightPixels,
            netWorkType = netWorkType,
            deviceOriginName = Build.DEVICE,
        )
    }
}
