/*
 * Builds and sends OkHttp requests that probe media URLs for size and type, and prepares their
 * headers. Headers come from WebView cookies via CookieManager plus defaults, and cacheHeaders
 * stores them per tab and URL in cookieCache for getHeaders to return. probeResponse calls
 * loadByRange, which falls back to loadByHead, then retries with a small Range HEAD when no length
 * is found. toReader and getContentType read the results. Every call uses one shared client and a
 * blocking execute(), so callers must stay off the main thread.
 */
package com.quatelin.libparse.sniffer

import android.text.TextUtils
import android.webkit.CookieManager
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.util.OkHttpUtil
import app.media.ParseUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * cookieCache is keyed tabId, then tagURL, then header map; a tab's entries stay until
 * clearCache(tabId).
 */
internal object SnifferNet {

    /** 请求头缓存 */
    private var cookieCache = mutableMapOf<Long, MutableMap<String, MutableMap<String, String>>>()

    private val httpClient: OkHttpClient
        get() = lazyClient.value

    /**
     * Built on first use, which needs BaseApplication.instance ready because the disk cache lives
     * in its cacheDir.
     */
    private val lazyClient = lazy {
        createClient()
    }

    private fun createClient(): OkHttpClient {
        // newBuilder copies the interceptor list, so clearing it drops the default client's
        // interceptors only for this client.
        return OkHttpUtil.defaultClient.newBuilder()
            .apply { interceptors().clear() }
            // 缓存放在 cacheDir 下的子目录
            .cache(
                Cache(
                    directory = File(BaseApplication.instance.cacheDir, "okhttp_cache"),
                    maxSize = 50L * 1024L * 1024L // 50 MB
                )
            )
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .build()
    }

    private fun getClient(): OkHttpClient {
        return httpClient
    }

    /** 缓存请求头, 有Cookie时写入Cookie */
    fun cacheHeaders(tabId: Long, tagURL: String, url: String, header: MutableMap<String, String>?): Map<String, String> {
        // The caller's map is changed in place and stored, so later edits to it also change the
        // cached entry.
        val h = (header ?: mutableMapOf())
        // 1. 获取 CookieManager 实例
        val cookieManager = CookieManager.getInstance()
        // 2. 获取该 URL 的 Cookie 字符串
        var c = cookieManager.getCookie(tagURL)
        // When tagURL has no cookies, the page url's cookies are used instead.
        if (null == c) {
            c = cookieManager.getCookie(url)
        }
        if (!TextUtils.isEmpty(c)) {
            h["Cookie"] = encodeCookies(c!!)
        }
        if (!cookieCache.contains(tabId)) {
            cookieCache[tabId] = mutableMapOf()
        }
        // A second call for the same tab and tagURL replaces the earlier map.
        cookieCache[tabId]?.put(tagURL, h)
        return h
    }

    fun clearCache(tabId: Long) {
        cookieCache.remove(tabId)
    }

    private fun loadByHead(loadUrl: String, header: Map<String, String>?): Response? {
        var res: Response? = null
        // Sends a GET asking for bytes 0-0, so a server honouring Range returns at most one byte;
        // with null header no Range is set.
        val request = Request.Builder()
            .url(loadUrl)
            .apply {
                val h = header?.toMutableMap()
                h?.put("Range", "bytes=0-0")
                toHeaders(h)?.let {
                    headers(it)
                }
                get()
            }
        // A successful response is returned still open for the caller to read and close.
        val response = getClient().newCall(request.build()).execute()
        if (response.isSuccessful) {
            res = response
        } else {
            // 请求失败
            LogUtils.eTag("嗅探", "snifferLoadByHead response isSuccessful false, code=${response.code}, message=${response.message}")
        }
        return res
    }

    private fun toHeaders(header: Map<String, String>?): Headers? {
        var h: Headers? = null
        if (header != null) {
            try {
                // toHeaders throws on illegal header characters; then null is returned and the
                // request goes out with none of the given headers.
                h = header.toHeaders()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return h
    }

    /**
     * Range 33..126 excludes space and control characters; used to check cookie names.
     */
    private fun isPrintableAscii(s: String) = s.all { it.code in 33..126 }

    /**
     * 获取请求头, 从内存缓存取或新建
     *
     * @param tabId: 网页id
     * @param tagURL: 完整路径
     */
    fun getHeaders(tabId: Long, tagURL: String): Map<String, String> {
        try {
            // Returns the stored map itself when cacheHeaders has run for this tab and URL.
            cookieCache[tabId]?.get(tagURL)?.let {
                return it
            }
            // 请求头无缓存直接创建默认值
            return applyDefaultHeaders(loadURL = tagURL)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 异常情况
        return applyDefaultHeaders(loadURL = tagURL)
    }

    /**
     * 试探规则: 先发head, 取不到长度再带Range发head
     *
     * @param url: 完整路径
     * @param header: 临时请求头
     */
    fun probeResponse(url: String, header: Map<String, String>?): Response? {
        var res: Response? = null
        try {
            // Copied so the Range added below does not touch the caller's map.
            val h = header?.toMutableMap()
            res = loadByRange(url, h)
            if (null == res) {
                return null
            }
            // A length of 0 or less triggers a second HEAD with Range bytes=0-1, and its response
            // replaces res even if it failed.
            if (ParseUtils.getContentLength(res.headers) <= 0L) {
                val request = Request.Builder()
                    .url(url)
                    .apply {
                        h?.put("Range", "bytes=0-1")
                        toHeaders(h)?.let {
                            headers(it)
                        }
                        head()
                    }
                res = getClient().newCall(request.build()).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            res = null
        }
        return res
    }

    fun toReader(res: Response?): BufferedReader? {
        var bufferedReader: BufferedReader? = null
        var inputStream: InputStream? = null
        try {
            // A null or unsuccessful response yields a null reader.
            if (res?.isSuccessful == true) {
                inputStream = res.body?.byteStream()
                // 2. 检查响应头；有gzip就解压；没有就直接用
                val contentEncoding = res.headers.get("Content-Encoding")
                // Only the exact value gzip is unzipped by hand; any other encoding is read as
                // UTF-8 text as received.
                bufferedReader = if ("gzip" == contentEncoding) {
                    val gzipStream = GZIPInputStream(inputStream)
                    BufferedReader(InputStreamReader(gzipStream, "UTF-8"))
                } else {
                    BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                }
            } else {
                // 请求失败
                LogUtils.eTag("嗅探", "res2BufferedReader response isSuccessful false, code=${res?.code}, message=${res?.message}")
            }
        } catch (e: Exception) {
            // 5. 统一异常处理与资源回收
            e.printStackTrace()
            // On failure the stream is closed and null is returned.
            inputStream?.close()
        }
        return bufferedReader
    }

    fun getContentType(res: Response?): String {
        if (null == res) {
            return ""
        }
        try {
            // 移除列表字符串中的方括号和逗号
            var value = res.headers("Content-Type").toString()
                .replace("[", "")
                .replace(",", "")
                .replace("]", "")
                .lowercase(Locale.ROOT)
            return value
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 先发head, 如果404/405/501就改用loadByHead发get
     *
     * @param url: 完整路径
     * @param header: 临时请求头
     */
    fun loadByRange(url: String, header: Map<String, String>?): Response? {
        var res: Response? = null
        val request = Request.Builder()
            .url(url)
            .apply {
                val h = header?.toMutableMap()
                // Open-ended Range bytes=0- sent with HEAD, so no body is fetched.
                h?.put("Range", "bytes=0-")
                toHeaders(h)?.let {
                    headers(it)
                }
                head()
            }
        val response = getClient().newCall(request.build()).execute()
        if (response.isSuccessful) {
            res = response
        } else {
            // 请求失败
            LogUtils.eTag("嗅探", "snifferLoadByHead response isSuccessful false, code=${response.code}, message=${response.message}, url=${url}")
            val code = response.code
            // Only these codes fall back to a GET, which gets the original header rather than the
            // Range copy.
            if (code == 404 || code == 405 || code == 501) {
                res = loadByHead(url, header)
            }
        }
        return res
    }

    /** 直接作用于传入的map */
    fun applyDefaultHeaders(headers: MutableMap<String, String> = mutableMapOf(), loadURL: String): Map<String, String> {
        // 设置请求头
        headers["User-Agent"] = "Mozilla/5.0 (Linux; Android 12; SM-N970U Build/SP1A.210812.016) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.147 Mobile Safari/537.36  UCBrowser/11.6.4.950"
        // The given map is changed and returned; the default argument makes a fresh map.
        headers["Accept"] = "*/*"
        var loadFinalURL = loadURL
        // 1. 获取 CookieManager 实例
        val cookieManager = CookieManager.getInstance()
        // 2. 获取该 URL 的 Cookie 字符串
        var c = cookieManager.getCookie(loadFinalURL)
        // Unlike cacheHeaders, there is no fallback URL when loadURL has no cookies.
        if (!TextUtils.isEmpty(c)) {
            headers["Cookie"] = encodeCookies(c!!)
        }
        // Referer 设为加载地址的 host
        val loadHost = try {
            URL(loadFinalURL).host
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        loadHost?.let { headers["Referer"] = it }
        return headers
    }

    /**
     * Unlike names, values may contain space and tab.
     */
    private fun isValidHeaderValue(value: String): Boolean = value.all { it.code in 32..126 || it == '\t' }

    fun encodeCookies(strCookies: String): String {
        try {
            if (strCookies.length == 0) {
                return ""
            }
            // For "a=1; b=x y; c" the parts are kept, kept with their leading space, and dropped,
            // giving "a=1; b=x y;".
            var cookies = strCookies.split(";")
            if (cookies.isNotEmpty()) {
                // ✅ 核心：逐个编码处理
                var ls = cookies.map {
                    // Splitting at the first '=' keeps any '=' inside the value; an entry
                    // without '=' is dropped as "".
                    val parts = it.trim().split("=", limit = 2)
                    if (parts.size != 2) {
                        return@map ""
                    }
                    val (name, value) = parts
                    if (!isPrintableAscii(name)) return@map ""
                    if (isValidHeaderValue(value)) {
                        it
                    } else {
                        "$name=${URLEncoder.encode(value, "UTF-8")}"
                    }
                }
                var c = ""
                ls.forEach {
                    if (it.length > 0) {
                        c += "${it};"
                    }
                }
                return c
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The input comes back unchanged only when an exception was thrown.
        return strCookies
    }

    /**
     *
     * @param url: 完整路径
     * @param header: 临时请求头
     * @param method: 请求方式
     */
    fun request(
        url: String,
        header: Map<String, String>?,
        method: String = "GET"
    ): Response {
        val request = Request.Builder()
            .url(url)
            .apply {
                toHeaders(header)?.let {
                    headers(it)
                }
                // Methods other than these exact spellings leave the builder on its default GET.
                if (method == "GET" || method == "get") {
                    get()
                }
                if (method == "POST" || method == "post") {
                    // POST sends an empty form body.
                    post(FormBody.Builder().build())
                }
            }
        // Unlike probeResponse, IO errors are thrown to the caller, who must also close the
        // response.
        return getClient().newCall(request.build()).execute()
    }

}
