/*
 * Builds OkHttp clients and requests for probing remote media URLs and reading the response
 * headers and body. Request headers come from a per-tag cache filled by cacheHeader, or from
 * defaultHeader, which merges in the WebView cookies after cleaning them with checkCookie. Every
 * request runs synchronously through a fresh client from getOkHttpClient. That client verifies TLS
 * through the platform trust store and the replaceable host verifier. The helpers below read
 * sizes, content types and bodies from the responses that come back.
 */
package com.fs.net.snifferNet

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.annotation.RequiresPermission
import com.blankj.utilcode.util.Utils
import com.fs.net.interceptor.HttpLogInterceptor
import com.fs.net.interceptor.HttpLogger
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.toLongOrDefault
import okhttp3.internal.tls.OkHostnameVerifier

object SnifferNet {
    /**
     * Timeouts in seconds, read as default arguments each time getOkHttpClient runs, so changing
     * them affects only clients built afterwards.
     */
    var CONNECT_TIME = 12L
    var WRITE_TIME = 12L
    var READ_TIME = 12L

    /**
     * Stores the caller's map itself, not a copy, under tagId and tagURL, with any WebView cookie
     * for tagURL put into it. Later changes to that map, such as the Range header added by the
     * request methods, show up in what getHeader returns.
     */
    fun cacheHeader(
        tagId: Long,
        tagURL: String,
        requestHeaders: MutableMap<String, String>?
    ): Map<String, String> {
        // With a null input a new empty map is used, so the cache still gets an entry for this tag
        // and URL.
        val headers = requestHeaders ?: mutableMapOf()

        val manager = CookieManager.getInstance()
        val cookie = manager.getCookie(tagURL)
        if (!TextUtils.isEmpty(cookie))
            headers["Cookie"] = checkCookie(cookie)

        if (!headMap.containsKey(tagId))
            headMap[tagId] = mutableMapOf()

        headMap[tagId]?.put(tagURL, headers)

        return headers
    }


    /**
     * Pieces are split at their first "=", so a value may itself contain "="; a bare flag is
     * dropped. A name must be printable ASCII with no space. A value with any character
     * outside tab or space..'~' is URL-encoded. Example: "a=1; b=ü; c" becomes "a=1;b=%C3%BC;". If
     * anything throws, the input is returned unchanged.
     */
    fun checkCookie(strCookies: String): String {
        try {
            if (strCookies.isEmpty()) return ""
            val cookies = strCookies.split(";")
            if (cookies.isNotEmpty()) {
                val collect = cookies.map {
                    // Trimming removes the space after each ";", and limit = 2 keeps any further
                    // "=" inside the value.
                    val pair = it.trim().split("=", limit = 2)
                    if (pair.size == 2) {
                        val keyTmp = pair[0]
                        val valueTmp = pair[1]
                        if (checkName(keyTmp)) {
                            if (!checkValue(valueTmp))
                                "$keyTmp=${URLEncoder.encode(valueTmp, "UTF-8")}"
                            else it
                        } else {
                            ""
                        }
                    } else ""
                }
                // Each kept piece gets a trailing ";" with no space, and emptied pieces leave no
                // gap.
                var result = ""
                collect.forEach {
                    if (it.isNotEmpty())
                        result = result.plus("${it};")
                }
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strCookies
    }

    /**
     * True when every character is a tab or in the printable range from space to '~', meaning the
     * value can be sent as is. An empty value also passes.
     */
    private fun checkValue(value: String): Boolean {
        value.forEach {
            if (it == '\t' || it in ' '..'~') {
            } else return false
        }
        return true
    }

    /**
     * Space is excluded because the range starts at '!'. An empty name passes, so "=x" is kept.
     */
    private fun checkName(name: String): Boolean {
        name.forEach {
            if (it in '!'..'~') {
            } else return false
        }
        return true
    }


    /**
     * Maps tagId to URL to the header map used for that URL. removeHeaderByTag drops all URLs of a
     * tag at once.
     */
    private var headMap = mutableMapOf<Long, MutableMap<String, MutableMap<String, String>>>()

    fun removeHeaderByTag(tagId: Long) {
        headMap.remove(tagId)
    }

    /**
     * Sends one synchronous request with Range bytes=0-204800, asking for at most the first 204801
     * bytes. The caller owns the returned Response and must close it.
     */
    fun getSnifferData(
        url: String,
        headerMap: MutableMap<String, String>?,
        method: String = "GET"
    ): Response {
        val builder = Request.Builder().url(url)
        // Writes into the caller's map, replacing any Range it already had. A null map means the
        // request carries no extra headers.
        headerMap?.put("Range", "bytes=0-204800")

        //增加头信息
        val heads = map2Headers(headerMap)
        // If toHeaders rejects a name or value, map2Headers yields null and the request goes out
        // with none of the given headers.
        heads?.let { builder.headers(it) }

        // Any other method string leaves the builder at OkHttp's default GET. POST sends an empty
        // form body.
        if (method == "GET" || method == "get") builder.get()
        if (method == "POST" || method == "post") builder.post(FormBody.Builder().build())
        val request = builder.build()

        return getOkHttpClient().newCall(request).execute()

    }

    /**
     * Tries a HEAD request with an open range first. If getContentLength finds no positive size,
     * it retries as HEAD with Range bytes=0-1 so that the server can report the total in
     * Content-Range.
     */
    fun snifferLoadLength(url: String, headerMap: MutableMap<String, String>?): Response {
        var response = snifferLoadByHead(url, headerMap)

        // A length of 0 or -1 (absent or unparsable) counts as unknown.
        if (getContentLength(response.headers) <= 0L) {
            val builder = Request.Builder().url(url)
            headerMap?.put("Range", "bytes=0-1")
            //增加头信息
            val heads = map2Headers(headerMap)
            heads?.let { builder.headers(it) }
            builder.head()

            val request = builder.build()
            response = getOkHttpClient().newCall(request).execute()
        }
        return response
    }


    /**
     * A HEAD request with Range bytes=0- overwrites any Range already in the caller's map.
     */
    fun snifferLoadByHead(url: String, headerMap: MutableMap<String, String>?): Response {
        val builder = Request.Builder().url(url)
        headerMap?.put("Range", "bytes=0-")
        //增加头信息
        val heads = map2Headers(headerMap)
        heads?.let { builder.headers(it) }
        builder.head()

        val request = builder.build()
        return getOkHttpClient().newCall(request).execute()
    }

    /**
     * One logging interceptor at BASIC level, shared by every client this object builds.
     */
    private var snifferInterceptor = HttpLogInterceptor(HttpLogger()).apply {
        setLevel(HttpLogInterceptor.Level.BASIC)
    }

    /**
     * Builds a new client on each call. The shared logger runs before the optional interceptor,
     * and failed connections are retried.
     */
    fun getOkHttpClient(
        interceptor: Interceptor? = null,
        connectTime: Long = CONNECT_TIME,
        writetime: Long = WRITE_TIME,
        readTime: Long = READ_TIME
    ): OkHttpClient {
        val build = OkHttpClient.Builder()
            .addInterceptor(snifferInterceptor)
            .connectTimeout(connectTime, TimeUnit.SECONDS) //设置连接超时时间
            .writeTimeout(writetime, TimeUnit.SECONDS) //设置写入超时时间
            .readTimeout(readTime, TimeUnit.SECONDS) //设置读取数据超时时间
            .retryOnConnectionFailure(true)
            .hostnameVerifier(host)
        if (null != interceptor)
            build.addInterceptor(interceptor)
        // If the TLS context cannot be built, the exception is printed and the client keeps
        // OkHttp's default socket factory.
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustAllCerts, SecureRandom())
            build.sslSocketFactory(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return build.build()
    }

    fun defaultHeader(
        headers: MutableMap<String, String> = mutableMapOf(),
        loadURL: String
    ): MutableMap<String, String> {
        headers["User-Agent"] =
            "Mozilla/5.0 (Linux; Android 12; SM-N970U Build/SP1A.210812.016) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.147 Mobile Safari/537.36  UCBrowser/11.6.4.950"
        headers["Accept"] = "*/*"
        val manager = CookieManager.getInstance()
        val cookie = manager.getCookie(loadURL)
        if (!TextUtils.isEmpty(cookie)) headers["Cookie"] = checkCookie(cookie)
        // A malformed URL is caught here and gives an empty Referer instead of failing the call.
        val host = try {
            URL(loadURL).host
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        host?.let { headers["Referer"] = it }
        return headers
    }

    /**
     * Returns the cached map for this tag and URL if there is one. Otherwise it returns a freshly
     * built default that is not stored.
     */
    fun getHeader(tagId: Long, tagURL: String): Map<String, String> {
        return try {
            headMap[tagId]?.get(tagURL) ?: defaultHeader(loadURL = tagURL)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            defaultHeader(loadURL = tagURL)
        }
    }

    private fun map2Headers(urlHeaders: Map<String, String>?): Headers? {
        var headers: Headers? = null
        try {
            headers = urlHeaders?.toHeaders()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headers
    }

    /**
     * Starts from Content-Length. A Content-Range total then overrides it, for example "bytes
     * 0-1/5000" gives 5000. A total of "*" or any other non-number gives -1.
     */
    fun getContentLength(headers: Headers?): Long {
        val map = headers?.toMap()?.toMutableMap()
        var length = map?.let { defaultContentLength(it) } ?: -1L
        // Only a value with exactly one "/" is used.
        headers?.get("Content-Range")?.let {
            if (it.isNotEmpty()) {
                it.split("/").apply {
                    if (size == 2) length = get(1).toLongOrDefault(-1L)
                }
            }
        }

        return length

    }

    /**
     * Joins all Content-Type values into one lowercase string. For example, ["text/html;
     * charset=UTF-8"] becomes "text/html; charset=utf-8" and two values "a, b" become "a b". A
     * null response gives "".
     */
    fun getContentType(response: Response?): String {
        response ?: return ""
        return try {
            response.headers("Content-Type").toString()
                .replace("[", "")
                .replace(",", "")
                .replace("]", "")
                .lowercase(Locale.ROOT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Both spellings are tried because the map comes from Kotlin's toMap over the header pairs,
     * which keeps each name's original case.
     */
    private fun defaultContentLength(header: Map<String, String>?): Long {
        header ?: return -1
        var length = header["Content-Length"]?.toLongOrDefault(-1L) ?: -1L
        if (length == -1L) length = header["content-length"]?.toLongOrDefault(-1L) ?: -1L
        return length
    }

    /**
     * Returns a UTF-8 reader over the body only for a 2xx response. Otherwise it returns null,
     * including when opening the stream throws, in which case the stream is closed.
     */
    fun res2BufferedReader(response: Response?): BufferedReader? {
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            if (response != null && response.isSuccessful) {
                inputStream = response.body?.byteStream()
                // The match is exact, so any other Content-Encoding value is read as plain UTF-8
                // text.
                if ("gzip" == response.headers["Content-Encoding"]) {
                    val gzipInputStream =
                        GZIPInputStream(inputStream)
                    reader = BufferedReader(InputStreamReader(gzipInputStream, "UTF-8"))
                } else {
                    reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            inputStream?.close()
        }
        return reader
    }

    /**
     * Hostname verifier given to every client built after it is assigned; it starts as OkHttp's
     * own verifier.
     */
    var host: HostnameVerifier = OkHostnameVerifier

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun getActiveNetworkInfo(): NetworkInfo? {
        val manger =
            Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manger.activeNetworkInfo
    }

    /**
     * False when no network is active or when the lookup throws. The caller needs
     * ACCESS_NETWORK_STATE.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isConnected(): Boolean {
        return try {
            val info = getActiveNetworkInfo()
            info != null && info.isConnected
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The system default trust manager, built on first use from a factory initialised with a null
     * KeyStore so that the platform's installed CAs are used.
     */
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    /**
     * Holds one trust manager that passes every client and server check, and the issuer list, to
     * platformTrustManager, so certificates are judged by the platform trust store.
     */
    val trustAllCerts: Array<TrustManager> = arrayOf(
        object : X509TrustManager {
            override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
                platformTrustManager.checkClientTrusted(x509Certificates, s)
            }

            override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
                platformTrustManager.checkServerTrusted(x509Certificates, s)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return platformTrustManager.acceptedIssuers
            }
        }
    )
}
