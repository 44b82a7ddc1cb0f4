/*
 * Starts and stops services by class, guarding each call with a scan of the running-services list.
 * A start only happens when the service is absent, and a stop only when it is present.
 * startForegroundService accepts any class, while stopForegroundService always targets
 * MyForegroundService. Both use the application instance App.mInstance as context.
 */
package com.fs.xdm.downprocess

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build

import com.blankj.utilcode.util.LogUtils
import com.fs.xdm.App

object ServiceUtils {
    val notificationId: Int = 11

    /**
     * Compares each running service's class name with serviceName, so callers pass a fully
     * qualified name such as Class.name. Only the first 100 entries returned are checked, and an
     * empty list gives false.
     */
    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        // Activity Manager 是 Android 系统的一个核心管理类，它提供了各种与系统资源和组件有关的功能
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val activityManagerServices = activityManager
            .getRunningServices(100)
        if (activityManagerServices.size <= 0) {
            return false
        }
        val size = activityManagerServices.size
        for (i in 0 until size) {
            val serviceInfo = activityManagerServices[i].service
            val name = serviceInfo.className
            if (name == serviceName) {
                return true
            }
        }
        return false
    }

    /**
     * 开启前台服务
     */
    fun startForegroundService(service: Class<*>) {
        // On O and later, startForegroundService obliges the started service to call
        // startForeground soon; MyForegroundService does that in onCreate.
        if (!isServiceRunning(App.mInstance, service.name)) {
            LogUtils.eTag("ServiceUtils", "NOT RUNNING SERVICE TO START")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.mInstance.startForegroundService(
                    Intent(
                        App.mInstance,
                        service
                    )
                )
            } else {
                App.mInstance.startService(
                    Intent(
                        App.mInstance,
                        service
                    )
                )
            }
        }
    }

    /**
     * 关闭前台服务
     */
    fun stopForegroundService() {
        val serviceClass: Class<*> = MyForegroundService::class.java

        // stopService on a running service ends it, which runs its onDestroy and cancels its
        // refresh loop.
        if (isServiceRunning(App.mInstance, serviceClass.name)) {
            LogUtils.eTag("ServiceUtils", "NOT RUNNING LIST  TO  STOP SERVICE")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.mInstance.stopService(
                    Intent(
                        App.mInstance,
                        serviceClass
                    )
                )
            } else {
                App.mInstance.stopService(
                    Intent(
                        App.mInstance,
                        serviceClass
                    )
                )
            }
        }
    }
}
