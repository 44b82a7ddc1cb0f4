/*
 * Helps a WebView client in two ways: it refetches HTML subresources through OkHttp to append a
 * script, and it turns a clicked URL into an Intent for another app. isHtmlSubresource picks the
 * requests to rewrite. interceptAndInjectScript then fetches them with the WebView's cookies and
 * headers, rewrites HTML through parseContentType and injectScriptIntoHtml, and copies returned
 * cookies back to CookieManager. handleUrlIntent parses the URL into an intent, falls back to a
 * market search, and reports through its callback, using findInstalledPackage. injectedHosts is
 * shared mutable state that clearInjectedHosts empties.
 */
package com.fs.browser.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.functional.CoroutineBlock
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libhttp.util.OkHttpUtil
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.net.URISyntaxException
import java.util.regex.Matcher
import java.util.regex.Pattern
import parse.prefs.ParsePreferences

object WebResourceHelper {
    /**
     * Public and mutable, so any caller can add to it; within this object it is only cleared.
     */
    val injectedHosts: MutableList<String> = mutableListOf()

    private val urlPattern = Pattern.compile(
        "(?i)" +  // switch on case insensitive matching
                "(" +  // begin group for scheme
                "(?:http|https|file)://" +  // scheme for browsable links
                "|(?:inline|data|about|javascript):" +  // scheme for embedded content
                "|(?:.*:.*@)" +  // host or IP with optional user/password
                ")" +
                "(.*)"
    )

    /**
     * 提取文件扩展名
     * @param filename: 文件名
     * @return 扩展名字符串,找不到时返回 null
     */
    fun getFileExtension(filename: String): String? {
        // Example: "a.tar.gz" gives index 6 and "gz". "noext" gives 0 and null, while "file."
        // gives 5, which equals the length, and null.
        val dotIdx = filename.lastIndexOf('.') + 1
        return if (dotIdx > 0 && filename.length > dotIdx) {
            filename.substring(dotIdx)
        } else {
            null
        }
    }

    /**
     * 拦截并注入脚本的响应内容
     * @param request 原始请求
     * @return 修改后的响应，如果不需要拦截则返回 null
     */
    fun interceptAndInjectScript(request: WebResourceRequest): WebResourceResponse? {
        // Runs the network call synchronously and returns null whenever the request is not a 200
        // or anything throws, so the WebView then loads it itself.
        try {
            LogUtils.eTag("跨域注入JS", "interceptAndInjectScript：${request.url}")

            // 使用 OkHttp 发送请求
            val okHttpRequest = Request.Builder()
                .url(request.url.toString())

            // 复制 Cookie 和原始请求头到请求头
            val cookie = CookieManager.getInstance().getCookie(request.url.toString())
            if (!cookie.isNullOrEmpty()) {
                okHttpRequest.addHeader("Cookie", cookie)
            }
            for ((key, value) in request.requestHeaders) {
                // Null header values are sent as empty strings instead of being dropped.
                okHttpRequest.addHeader(key, value?:"")
            }

            // 发送请求并获取响应
            val responses = OkHttpUtil.defaultClient.newCall(okHttpRequest.build()).execute()

            // Only a 200 is rewritten; any other status closes the response and falls through to
            // null.
            if (responses.code == 200) {
                val contentType = responses.headers["Content-Type"] ?: "application/octet-stream"
                val (mimeType, encoding) = parseContentType(contentType)
                var data = responses.body?.bytes() ?: ByteArray(0)
                // 注入脚本到 HTML 内容
                if (mimeType.equals("text/html", ignoreCase = true)) {
                    // An unknown charset name makes charset() throw, which is caught and yields
                    // null.
                    val htmlContent = data.toString(charset(encoding))
                    val modifiedHtml = injectScriptIntoHtml(htmlContent)
                    data = modifiedHtml.toByteArray(charset(encoding))
                }
                // Copies every Set-Cookie back so the WebView keeps cookies the proxied fetch
                // received.
                responses.headers("Set-Cookie").forEach {
                    CookieManager.getInstance().setCookie(request.url.toString(), it)
                }
                return WebResourceResponse(
                    mimeType,
                    encoding,
                    ByteArrayInputStream(data)
                )
            }
            responses.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * True only for a non-main-frame request that is not a .js URL, not on a cloudflare.com host,
     * and whose Accept header contains text/html. An iframe sending
     * "text/html,application/xhtml+xml" qualifies.
     */
    fun isHtmlSubresource(request: WebResourceRequest?): Boolean {
        if (request == null) return false
        // 忽略主框架请求
        if (request.isForMainFrame) return false

        // 跳过 JS 文件及 Cloudflare 验证请求
        request.url.toString().let {
            if (it.endsWith(".js") ||
                it.startsWith("https://challenges.cloudflare.com/") ||
                request.url.host?.contains("cloudflare.com") == true
            ) {
                return false
            }
        }

        // 期望的内容类型是HTML时才注入脚本
        return request.requestHeaders["Accept"].orEmpty().contains("text/html")
    }

    /**
     * 将脚本注入到 HTML 内容中
     * @param html 原始 HTML 内容
     * @return 注入脚本后的 HTML 内容
     */
    private fun injectScriptIntoHtml(html: String): String {
        LogUtils.eTag("跨域注入JS", "injectScriptIntoHtml")

        // A missing rule leaves an empty script element, which is still inserted.
        val scriptTag = """
        <script>
            ${ParsePreferences.getRule("androidSniffingApp") ?: ""}
        </script>
        """.trimIndent()
        // 在 </html> 标签之前或末尾注入脚本
        val htmlEndTagIndex = html.lastIndexOf("</html>", ignoreCase = true)
        return if (htmlEndTagIndex != -1) {
            html.substring(0, htmlEndTagIndex) + scriptTag + html.substring(htmlEndTagIndex)
        } else {
            // 如果没有 </html> 标签，则直接在末尾添加
            html + scriptTag
        }
    }

    /**
     * Example: "text/html; charset=gbk" gives ("text/html", "gbk"), while a bare "text/html" keeps
     * the UTF-8 default. When several charset parameters appear, the last one wins.
     */
    private fun parseContentType(contentType: String): Pair<String, String> {
        // 解析 Content-Type，提取 MIME 类型和字符编码
        val parts = contentType.split(";")
        val mimeType = parts[0].trim()
        var encoding = "UTF-8"

        // 查找字符编码
        parts.drop(1).forEach {
            val keyValue = it.trim().split("=")
            if (keyValue.size == 2 && keyValue[0].equals("charset", ignoreCase = true)) {
                encoding = keyValue[1]
            }
        }
        return Pair(mimeType, encoding)
    }

    /**
     * 处理 URL 意图以启动外部应用程序活动
     * @param context: 上下文
     * @param view: 发起意图的WebView
     * @param url: 要解析的URL
     * @param block: 回调，参数为该意图是否已被处理以及最终的意图
     */
    fun handleUrlIntent(
        context: Context,
        view: WebView?,
        url: String,
        block: CoroutineBlock<Boolean, Intent?, Unit>,
    ) {
        // parseUri also accepts plain URLs, producing a view intent; a URISyntaxException leaves
        // intent null, and the callback still runs with it.
        var intent: Intent?
        var handled = false
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ignored: URISyntaxException) {
            intent = null
            LogUtils.eTag("tabShow", "Bad URI " + url + ": " + ignored.message)
        }
        // Clearing selector and component and adding the browsable category keeps the parsed URI
        // from naming an exact activity to launch.
        intent?.selector = null
        val packagename = intent?.getPackage()
        intent?.component = null

        intent?.addCategory(Intent.CATEGORY_BROWSABLE)

        // 判定是否存在可以处理该意图的活动
        if (intent != null && context.getPackageManager().resolveActivity(intent, 0) == null) {
            // When nothing resolves and the URI named a package, the intent is replaced by a
            // market search for that package and counted as handled.
            if (packagename != null) {
                // 没有可处理的活动时改为在应用市场中搜索该包名
                intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://search?q=pname:$packagename"
                    )
                );
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                handled = true;
            }
        }
        view?.apply {
            intent?.putExtra("URL_INTENT_ORIGIN", view.hashCode())
        }
        val matcher: Matcher = urlPattern.matcher(url)
        // 常规网页及内嵌内容链接不视为已处理
        if (matcher.matches()) {
            handled = false;
        }
        // Three custom schemes each get a new view intent bound to one package; the first requires
        // findInstalledPackage to find a package containing the keyword, while the other two are
        // set unconditionally.
        if (!handled) {

            // 增加优酷链接跳转
            if (url.startsWith("youku://")) {
                val youkuPackage = "youku"
                val findyouku = findInstalledPackage(context, youkuPackage)
                if (findyouku.isNotEmpty()) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent!!.addCategory(Intent.CATEGORY_DEFAULT)
                    intent!!.setPackage(findyouku)
                    handled = true;
                }
            }

            // 增加哔哩哔哩链接跳转
            else if (url.startsWith("bilibili://")) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent!!.addCategory(Intent.CATEGORY_BROWSABLE)
                intent!!.setPackage("tv.danmaku.bili")
                handled = true;
            }

            else if (url.contains("pcloud-webauth:")) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent!!.addCategory(Intent.CATEGORY_BROWSABLE)
                intent!!.setPackage("com.pcloud.pcloud")
                handled = true;
            }

        }
        block(handled, intent)
    }

    /**
     * A null cc leaves EXTRA_CC null rather than an empty array, and the message/rfc822 type is
     * the usual way to target mail apps.
     */
    fun buildEmailIntent(address: String, subject: String?, body: String?, cc: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })
        intent.type = "message/rfc822"
        return intent
    }

    /**
     * 检查是否存在具有指定数据权限的注册活动
     * @param context: 应用程序
     * @param intent: 使用setData()设置数据的意图
     * @return 真如果有的话
     */

    fun hasDataAuthorityActivity(context: Context, intent: Intent): Boolean {
        // GET_RESOLVED_FILTER is what fills activity.filter; without it every filter would be null
        // and the method would return false. The result is true if any matching activity's filter
        // names a data authority.
        val activities = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.GET_RESOLVED_FILTER
        )
        if(activities.isEmpty()) return false
        for (activity in activities) {
            val filter = activity.filter ?: continue
            if (filter.countDataAuthorities() != 0) return true
        }
        return false
    }

    /**
     * 在包管理器中查找包名含指定关键字的已安装包
     * @param context: 上下文
     * @param packageName: 搜索关键字
     * @return 包名称，如果没有找到则为空字符串
     */
    fun findInstalledPackage(context: Context, packageName: String): String {
        // 查找已安装的软件包数据
        val packageManager = context.packageManager
        // Flag 0 asks for basic package info only; on newer Android versions package visibility
        // rules can hide packages from this list.
        val packages: List<PackageInfo> = packageManager.getInstalledPackages(0)

        var chosen: PackageInfo? = null
        run {
            // 从列表末尾向前查找
            val i = packages.listIterator(packages.size)
            while (i.hasPrevious()) {
                val pk = i.previous()
                if (pk.packageName.contains(packageName)) {
                    chosen = pk
                    break
                }
            }
        }
        return if (chosen != null) chosen!!.packageName else ""
    }

    /**
     * 清除注入主机的列表
     */
    fun clearInjectedHosts() {
        LogUtils.eTag("跨域注入JS", "clearInjectHost")
        injectedHosts.clear()
    }
}
