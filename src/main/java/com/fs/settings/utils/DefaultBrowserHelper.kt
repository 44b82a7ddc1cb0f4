/*
 * Checks whether this app is the handler the system picks for web links, and asks the user to make
 * it so. isDefaultBrowser resolves a sample http link and compares the owning package with this
 * app's. requestBrowserRole launches the role request and falls back to the default apps settings
 * screen if starting it throws.
 */
package com.fs.settings.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils

object DefaultBrowserHelper {


    fun isDefaultBrowser(context: Context?): Boolean {

        if(context == null){
            return false
        }
        val packageName = AppUtils.getAppPackageName()

        // 1. 创建一个通用的 VIEW Intent（使用有效的 URI）
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))

        // 2. 使用 resolveActivity 查询默认浏览器
        val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

        LogUtils.eTag("tabShow", "DefaultBrowser: ${resolveInfo?.activityInfo?.packageName}")

        // The result is false when nothing resolves, because a null package never equals this
        // app's name. It is also false when the system returns its own chooser instead of a set
        // default.
        return packageName == resolveInfo?.activityInfo?.packageName

    }


    fun requestBrowserRole(activity: Activity?) {
        // 请求成为默认浏览器，失败时打开系统设置
        activity?.apply {
            try {
                val intent = Intent().apply {
                    action = "android.app.role.action.REQUEST_ROLE"
                    `package` = "com.google.android.permissioncontroller"
                    putExtra("android.intent.extra.ROLE_NAME","android.app.role.BROWSER")
                }
                // Request code 1000 comes back through the activity's onActivityResult, and this
                // helper reads no result.
                startActivityForResult(intent,1000)
            }catch (e:Exception){
                e.printStackTrace()
                // 打开默认应用设置页面
                val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                startActivity(intent)
            }
        }
    }
}
