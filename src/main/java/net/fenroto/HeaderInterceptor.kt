/*
 * Adds app identity, device id, language and, for a logged-in session, token headers to outgoing
 * requests, but only when the request host matches the configured API or websocket host. Requests
 * to any other host pass through unchanged. intercept first checks the host with isSafeRequest,
 * then builds the headers, calling languageTag for the app language of the top activity, or of the
 * application when no activity is on top.
 */
package net.fenroto

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.http.ServerConfig
import app.common.ext.AppGlobals
import session.UserSession
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Any other host is forwarded untouched, so the token and device id are only sent to the
        // two configured hosts.
        if (!isSafeRequest(request)) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
            .header("x-appname", AppGlobals.packageName)
            .header("x-appversion", AppGlobals.appVersionName)
            .header("x-sourceversion", AppGlobals.appVersionCode)
            .header("x-udid", AppGlobals.androidId)
            .header("x-language", languageTag())
        if (UserSession.isLoggedIn()) {
            builder.header(
                "x-token",
                UserSession.token() ?: ""
            )
        }
        return chain.proceed(builder.build())
    }

    // Builds "<language>-<country>", mapping the legacy "in" code to "id"
    fun languageTag(): String {
        val appLanguage = MultiLanguages.getAppLanguage(
            ActivityUtils.getTopActivity() ?: BaseApplication.instance
        )
        // A null country or language becomes empty, so a locale with no country gives a tag such
        // as "en-".
        val country = if (appLanguage.country == null) "" else appLanguage.country
        var language = if (appLanguage.language == null) "" else appLanguage.language
        if (language.equals(Locale("in").language, ignoreCase = true)) {
            language = "id"
        }
        val tmp = "$language-$country"
        LogUtils.wTag("XHeaderInterceptor", "getCurrentSysLanguage: $tmp")
        return tmp
    }

    fun isSafeRequest(request: Request): Boolean {
        try {
            // Only the host is compared, and scheme, port and path are ignored. Any exception is
            // logged and counts as no match.
            val path = request.url.host
            return path == ServerConfig.apiHost || path == ServerConfig.wsHost
        } catch (e: Exception) {
            LogUtils.wTag("XHeaderInterceptor", "isSafeRequest: $e")
        }
        return false
    }
}
