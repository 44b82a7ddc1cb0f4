package com.fs.base_lib.utils

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

object UrlUtils {
    /**
     * Encodes as UTF-8 form data, then turns each '+' into %20, so "a b" becomes "a%20b". A
     * literal plus is already emitted as %2B, so it is not affected. Null input returns null, and
     * on an encoding failure the value is returned unchanged.
     */
    fun customEncode(value: String?): String? {
        var encoded: String? = value
        try {
            encoded = value?.let { URLEncoder.encode(it, "UTF-8").replace("\\+".toRegex(), "%20") }
        } catch (exception: UnsupportedEncodingException) {
            exception.printStackTrace()
        }
        return encoded
    }

    /**
     * Plain form encoding, so spaces stay as '+'. If encoding fails, the input is returned as is.
     */
    fun encode(str: String): String? {
        var encoded: String? = str
        try {
            encoded = URLEncoder.encode(str, "UTF-8")
        } catch (exception: UnsupportedEncodingException) {
            exception.printStackTrace()
        }
        return encoded
    }

    /**
     * 提取URL网址域名
     */
    fun extractDomain(url: String?): String {
        var host: String = ""
        try {
            // When Uri finds no host, the raw url is used instead, so a scheme-less
            // "m.example.com" is still handled. If parsing throws, host stays empty.
            host = Uri.parse(url).host ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Keeps only the last two dot-separated labels, so "s1.m.example.com" gives
            // "example.com" and "a.b.co.uk" gives "co.uk". A single-label host is returned
            // unchanged.
            if (host.isNotEmpty()) {
                var pp = host.split(".")
                if (pp.size >= 2) {
                    host = "${pp[pp.size - 2]}.${pp[pp.size - 1]}"
                }
            } else {
                // Reached only when host is empty. Splitting an empty or null url yields fewer
                // than two parts, so the result stays "".
                var pp = (url?.split(".") ?: ArrayList<String>())
                if (pp.size >= 2) {
                    host = "${pp[pp.size - 2]}.${pp[pp.size - 1]}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Logs at error level on every call, whatever the outcome.
        LogUtils.eTag("UrlUtils", "url =" + url + " domain = " + host)
        return host
    }

    //提取url中的http//:xxxx部分
    fun extractMainUrl(urlString: String?): String? {
        // Defaults to the input, so a malformed url is returned unchanged.
        var mainUrl = urlString
        try {
            val url = URL(urlString)
            mainUrl = url.protocol + "://" + url.host + url.path
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return mainUrl
    }

    /**
     * 提取URL网址第二级域名
     * 例如 s1.m.example.com 提取得到：m.example.com
     */
    fun extractSecondDomain(url: String?): String {
        var host: String = ""
        try {
            host = Uri.parse(url).host ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (host.isNotEmpty()) {
            var pp = host.split(".")
            // Keeps the last three labels. A host with only two labels, such as "example.com", is
            // returned whole.
            if (pp.size >= 3) {
                host = "${pp[pp.size - 3]}.${pp[pp.size - 2]}.${pp[pp.size - 1]}"
            }
        } else {
            var pp = (url?.split(".") ?: ArrayList<String>())
            if (pp.size >= 3) {
                host = "${pp[pp.size - 3]}.${pp[pp.size - 2]}.${pp[pp.size - 1]}"
            }
        }
        LogUtils.eTag("UrlUtils", "url =" + url + " domain = " + host)
        return host
    }

    //提取url中的http//:主机部分
    fun extractUrl(urlString: String?): String? {
        var mainUrl = urlString
        try {
            val url = URL(urlString)
            mainUrl = url.protocol + "://" + url.host
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return mainUrl
    }

    fun getDomain(url: String?): String {
        var host: String = ""
        try {
            host = Uri.parse(url).host ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            return if (host.isNotEmpty()) {
                var pp = host.split(".")
                if (pp.size > 2) {
                    pp[1]
                } else {
                    pp[0]
                }
            } else {
                // With a null url the list is empty, so pp[0] throws. The exception is caught and
                // "" is returned.
                var pp = (url?.split(".") ?: ArrayList<String>())
                if (pp.size > 2) {
                    pp[1]
                } else {
                    pp[0]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getHost(url: String?): String {
        if(url.isNullOrEmpty()){
            return ""
        }
        try {
            // Input without a host, such as "example.com/x", is returned whole.
            return Uri.parse(url).host ?: url
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getPath(url: String?): String {
        var path: String = ""
        try {
            // Falls back to the whole url when Uri finds no path.
            path = Uri.parse(url).path ?: url ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    /**
     * 是否网页错误页面
     */
    fun isWebErrorPage(url: String?): Boolean {
        // This is a prefix match, so the error page with a query string appended still counts.
        return url?.startsWith("file:///android_asset/WebErrorPage.html") == true
    }

    /**
     * 获取网址favicon, 有缓存文件用缓存文件, 否则用在线地址
     */
    fun urlFavicon(url: String?, sz: Int): String {
        url ?: return ""
        val file = urlFileFavicon(url)
        // A cached icon file takes priority over the online address.
        return if (FileUtils.isFileExists(file)) {
            file
        } else {
            urlOnlineFavicon(url, sz)
        }
    }

    /**
     * 获取网址favicon在线地址, 在线显示
     */
    fun urlOnlineFavicon(url: String?, sz: Int): String {
        // The url is inserted without encoding, and sz is passed straight through as the sz query
        // parameter.
        return "https://www.google.com/s2/favicons?domain=" + url + "&sz=" + sz
    }

    /**
     * 获取网址favicon缓存文件
     */
    fun urlFileFavicon(url: String?): String {
        url ?: return ""
        // The file is named after the host, so every page of one host shares a single cache file.
        return "" + Utils.getApp().cacheDir + "/" + getHost(url) + ".png"
    }

    fun urlSearchText(text: String): String {
        // The query text is form-encoded, so spaces are sent as '+'.
        return encode(text)?.let {
            "https://www.google.com/search?q=$it"
        } ?: ""
    }

    fun urlSearchByImage(imageUrl: String?): String? {
        return imageUrl?.let {
            encode(it)?.let {
                "https://lens.google.com/uploadbyurl?url=$it"
            }
        }
    }

    fun urlTranslateText(text : String) : String?{
        var sl = "auto"
        // The target language comes from the device default locale, and "auto" leaves source
        // detection to the service.
        var tl = Locale.getDefault().language
        return encode(text)?.let {
            "https://translate.google.com/#view=home&op=translate&sl=$sl&tl=$tl&text=$it"
        }
    }

    fun urlTranslateUrl(url : String) : String?{
        var sl = "auto"
        var tl = Locale.getDefault().language
        // The whole page url is encoded because it is carried inside the u parameter.
        return encode(url)?.let {
            "https://translate.google.com/translate?sl=$sl&tl=$tl&u=$it"
        }
    }
}
