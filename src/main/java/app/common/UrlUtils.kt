/*
 * Stateless string helpers for web addresses: they parse input with android.net.Uri or
 * java.net.URL, derive hosts and domain labels, build Google favicon, search, translate and Lens
 * URLs around URL-encoded parameters, and recognise blank or error pages. The helpers that call
 * Uri.parse or URL catch the exceptions and return the input or an empty string instead. Some
 * build on others: getFaviconUrlOrCache goes through getFaviconCachePath to getHost,
 * getRedirectHost wraps getDomain, and the Google URL builders use urlEncode.
 */
package app.common

import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import android.webkit.URLUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

object UrlUtils {
    /**
     * Texts that can come before a share code; extractAccessCode escapes each one and joins them
     * as regex alternatives, so adding a label here widens that match.
     */
    val accessCodeLabels = listOf("Access code:", "निकालने का कोड:", "Kode ekstrak:", "提取码：", "提取码:", "提取碼：", "提取碼:")

    fun isUrlLike(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        // 简单判断：包含点、长度大于2、不以斜杠结尾，且斜杠数量大于1
        return str.contains(".") && str.length > 2 && !str.endsWith("/") && str.count { it == '/' } > 1
    }

    /**
     * Form encoding turns "a b&c" into "a+b%26c"; if UTF-8 is rejected, the raw input is returned.
     */
    fun urlEncode(str: String): String? = try {
        URLEncoder.encode(str, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        str
    }

    fun urlEncodeSpaces(str: String?): String? {
        if (str == null) return null
        return try {
            // A literal "+" is already encoded as "%2B" before the replace, so only spaces change:
            // "a b+c" becomes "a%20b%2Bc".
            URLEncoder.encode(str, "UTF-8").replace("\\+".toRegex(), "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            str
        }
    }

    fun extractAccessCode(input: String): String? {
        val labels = accessCodeLabels.joinToString("|") { Regex.escape(it) }
        // Group 2 is the run of word characters after a label and optional whitespace: "提取码: ab12
        // more" yields "ab12"; null when no label appears.
        val regex = Regex("($labels)\\s*(\\w+)")
        return regex.find(input)?.groups?.get(2)?.value
    }

    fun getPath(url: String?): String = try {
        // Falls back to the raw url when Uri finds no path, and to an empty string only when url
        // is null.
        Uri.parse(url).path ?: url ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        url ?: ""
    }

    fun getDomain(url: String?): String {
        var domain: String = try {
            // The parsed host is used when present, otherwise the raw url; either is then cut to
            // its last two labels, so "m.news.example.com" gives "example.com".
            Uri.parse(url).host ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        try {
            // Reached when parsing threw or url was null or empty; the raw url is split instead.
            if (domain.isEmpty()) {
                val array = url?.split(".") ?: arrayListOf()
                if (array.size >= 2) {
                    domain = array[array.size - 2] + "." + array[array.size - 1]
                }
            } else {
                val array = domain.split(".")
                if (array.size >= 2) {
                    domain = array[array.size - 2] + "." + array[array.size - 1]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.eTag("UrlUtils", "url =$url domain = $domain")
        return domain
    }

    /**
     * 从 url 或 domain 中提取主域名的主标签（如 "google"）
     */
    fun getMainLabel(url: String?): String {
        val host = try {
            Uri.parse(url).host ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return try {
            val array = if (host.isNotEmpty()) {
                host.split(".")
            } else {
                url?.split(".") ?: arrayListOf()
            }
            if (array.size > 2) array[1] else array[0]
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getHost(url: String?): String {
        var host = ""
        if (!url.isNullOrEmpty()) {
            try {
                val uri = Uri.parse(url)
                host = uri.host ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return host
    }

    fun getFaviconUrl(url: String?, size: Int): String =
        "https://www.google.com/s2/favicons?domain=$url&sz=$size"

    fun getFaviconCachePath(url: String?): String {
        if (url == null) return ""
        // The file is named by host alone, so every page of one host maps to the same icon file in
        // the app cache directory.
        return "${Utils.getApp().cacheDir}/${getHost(url)}.png"
    }

    fun getFaviconUrlOrCache(url: String?, size: Int): String {
        if (url == null) return ""
        val cachePath = getFaviconCachePath(url)
        // The caller gets either a local file path or a remote URL in the same string.
        return if (FileUtils.isFileExists(cachePath)) {
            cachePath
        } else {
            getFaviconUrl(url, size)
        }
    }

    fun isBlankUrl(url: String?): Boolean =
        url.isNullOrEmpty() || isAboutBlank(url)

    /**
     * Exact, case-sensitive comparison against the three spellings.
     */
    fun isAboutBlank(str: String): Boolean =
        str == "about:blank" || str == "https://about:blank" || str == "http://about:blank"

    /**
     * 通过正则表达式找到第一个链接，如果没找到任何链接，则返回原文本
     * @param input 原文本
     * @return 找到的第一个链接，或者原文本
     */
    fun findFirstUrl(input: String): String {
        // 正则表达式，用于匹配 URL
        val regex = Regex("""(?:https?://|www\.)\S+""")

        // 在文本中查找所有匹配 URL 的子字符串
        val matchResult = regex.findAll(input)

        // 获取第一个匹配的 URL，如果没有匹配则返回原文本
        return matchResult.map { it.value }.firstOrNull() ?: input
    }

    fun extractHost(url: String?): String {
        if (url == null) return ""
        return try {
            // 使用 java.net.URL 类进行解析
            if (url.startsWith("http://") || url.startsWith("https://")) {
                URL(url).host
            } else {
                url
            }
        } catch (e: Exception) {
            // 如果解析失败，返回空字符串
            e.printStackTrace()
            ""
        }
    }

    fun isWebErrorPage(url: String?): Boolean =
        url?.startsWith("file:///android_asset/WebErrorPage.html") == true

    fun getGoogleLensUrl(url: String?): String? {
        if (url == null) return null
        return urlEncode(url)?.let { "https://lens.google.com/uploadbyurl?url=$it" }
    }

    fun isValidWebUrl(urlString: String): Boolean {
        if (TextUtils.isEmpty(urlString)) {
            return false
        }
        val url = if (!URLUtil.isHttpsUrl(urlString) && !URLUtil.isHttpUrl(urlString)) {
            "https://$urlString"
        } else urlString
        return Patterns.WEB_URL.matcher(url).matches()
    }

    fun getGoogleTranslateUrl(text: String): String? {
        // Target language is the default locale's language code; the source language is left to
        // auto-detection.
        val lang = Locale.getDefault().language
        return urlEncode(text)?.let { "https://translate.google.com/#view=home&op=translate&sl=auto&tl=$lang&text=$it" }
    }

    fun getGoogleTranslatePageUrl(url: String): String? {
        val lang = Locale.getDefault().language
        return urlEncode(url)?.let { "https://translate.google.com/translate?sl=auto&tl=$lang&u=$it" }
    }

    /**
     * 判断 shortHost 是否是 longHost 的子域名（忽略 www 等前缀）
     */
    fun isSameDomain(shortHost: String, longHost: String): Boolean {
        // 转小写以处理大小写敏感问题
        val shortDomain = shortHost.lowercase()
        val longDomain = longHost.lowercase()

        if (shortDomain == longDomain) return true

        // 分割域名
        val shortParts = shortDomain.split(".")
        var longParts = longDomain.split(".")

        var list = shortParts.takeLast(longParts.size)
        return list == longParts
    }

    /**
     * 获取 URL 的主域名（例：https://www.example.com/path → example.com）
     */
    fun getRootDomain(url: String): String {
        return try {
            val host = URL(url).host
            val parts = host.split(".")
            // "a.b.example.org" gives "example.org"; a single-label host such as "localhost" comes
            // back whole, and unparsable input gives an empty string.
            if (parts.size > 1) parts[parts.size - 2] + "." + parts.last() else host
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取 URL 的二级域名（例：https://www.example.com/path → example）
     */
    fun getSecondLevelDomain(url: String): String {
        return try {
            val host = URL(url).host
            val parts = host.split(".")
            if (parts.size > 1) parts[parts.size - 2] else host
        } catch (e: Exception) {
            ""
        }
    }


    fun getRedirectHost(targetUrl: String?): String {
        val host = getDomain(targetUrl)
        LogUtils.eTag("getRedirectUrl", "redirectHost:$host")
        return host
    }

    /**
     * 获取 URL 的源（协议 + 域名）
     */
    fun getOrigin(url: String?): String? {
        return try {
            val u = URL(url)
            "${u.protocol}://${u.host}"
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            url
        }
    }

    /**
     * 去掉 URL 的查询参数，只保留协议、域名和路径
     */
    fun stripQuery(url: String?): String? {
        return try {
            // The port and any fragment are dropped as well, because only protocol, host and path
            // are rebuilt.
            val u = URL(url)
            "${u.protocol}://${u.host}${u.path}" // 去掉 query 部分
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            url
        }
    }

    fun removeQueryParam(url: String, param: String): String {
        val parts = url.split("?")
        if (parts.size == 1) return url

        val basePart = parts[0]
        val queryPart = parts[1]

        val queryParams = queryPart.split("&").toMutableList()
        // Removes by exact "name=" prefix: from "a?x=1&p=2&pp=3", removing "p" leaves
        // "a?x=1&pp=3"; if p was the only parameter, the "?" goes too.
        queryParams.removeAll { it.startsWith("$param=") }

        return if (queryParams.isNotEmpty()) {
            "$basePart?${queryParams.joinToString("&")}"
        } else {
            basePart
        }
    }

    fun getGoogleSearchUrl(text: String): String {
        val file = urlEncode(text)
        // The empty string is returned only when encoding yields null.
        if (file != null) {
            return "https://www.google.com/search?q=$file"
        }
        return ""
    }

    fun getParentDomain(url: String): String {
        // 主机名超过两段时，截取到点号（含）为止的前缀，否则返回主机名
        return try {
            val host = Uri.parse(url).host ?: ""
            // For "a.b.example.com" the host has four labels, so the result is "a.", the first
            // label with its dot.
            if (host.split(".").size > 2) {
                host.subSequence(0, host.indexOf(".") + 1).toString()
            } else host
        } catch (e: Exception) {
            ""
        }
    }
}
