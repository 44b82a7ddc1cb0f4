package app.adservices

import android.content.Context
import android.util.Log
import android.os.Build
import android.os.ext.SdkExtensions

/**
 * AdServices 加载器
 *
 * 找不到 AdServices 相关代码时返回 null，而不是抛出 NoClassDefFoundError
 *
 * KEY POINT：
 * 在 AndroidManifest.xml 里，注意添加对应的 <uses-library> 声明
 */
object AdServicesLoader {

    /**
     * 调用AdService服务
     * @param tag 调用方日志标签
     * @param manager AdService接口调用
     * @return 调用结果，AdServices 代码不可用时为 null
     */
    inline fun <T> invokeIfAvailable(
        context: Context,
        tag: String,
        manager: (Context) -> T
    ): T? {
        // The catch only sees NoClassDefFoundError because the function is inline, so the lambda
        // runs inside this try. Other errors and exceptions still propagate to the caller.
        return try {
            manager(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(
                tag,
                "Unable to find adservices code, check manifest for uses-library tag, versionS=" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0)
            )
            // A null result means the AdServices classes were missing, so callers cannot tell that
            // apart from a lambda that itself returned null.
            return null
        }
    }

}
