/*
 * Provides the HTTP layer for sniffing remote media. It checks connectivity, builds request
 * headers from WebView cookies, and sends OkHttp HEAD, GET or POST calls that ask for byte ranges.
 * Headers come from cacheHeader or defaultHeader, keyed by a tag id and URL, and pass through
 * toOkHttpHeaders into the request methods. Each request method gets a fresh client from
 * getOkHttpClient, which shares one logging interceptor, hostname verifier and trust manager array
 * held in the object. Responses are returned open, and helpers read their content type or wrap
 * their body in a UTF-8 reader.
 */
package com.fs.parse.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.webkit.CookieManager

import androidx.annotation.RequiresPermission

import com.fs.base_lib.utils.Utils
import app.media.ParseUtils

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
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

object SnifferNet {

    /**
     * Timeouts in seconds, used as defaults by getOkHttpClient; they are read on each call, so
     * changes affect only clients built afterwards.
     */
    var CONNECT_TIME: Long = 12

    var WRITE_TIME: Long = 12

    var READ_TIME: Long = 12

    /**
     * Two-level cache from tag id, then page URL, to the header map for that URL; entries stay
     * until removeHeaderByTag drops the whole tag.
     */
    private var tagHeaders: MutableMap<Long, MutableMap<String, MutableMap<String, String>>> = LinkedHashMap()

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkInfo(): NetworkInfo? {
        val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    fun isConnected(): Boolean {
        // Any exception, such as a SecurityException when the network-state permission is missing,
        // is reported as not connected.
        return try {
            val ni: NetworkInfo? = getNetworkInfo()
            ni != null && ni.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Drops the headers of every URL cached under this tag; an unknown tag does nothing.
     */
    fun removeHeaderByTag(tagId: Long) {
        tagHeaders.remove(tagId)
    }

    /**
     * Uses the caller's map when given and caches that same instance, so later changes to the
     * returned map, such as the Range entry the request methods add, also appear in the cache. A
     * WebView cookie replaces any existing Cookie, and caching the same tag and URL again
     * overwrites the earlier map.
     */
    fun cacheHeader(tagId: Long, tagURL: String, requestHeaders: MutableMap<String, String>?): MutableMap<String, String> {
        val headers = requestHeaders ?: LinkedHashMap()
        val oldCookie = CookieManager.getInstance().getCookie(tagURL)
        if (!TextUtils.isEmpty(oldCookie)) {
            headers["Cookie"] = checkCookie(oldCookie)
        }
        if (!tagHeaders.containsKey(tagId)) {
            tagHeaders[tagId] = LinkedHashMap()
        }
        tagHeaders[tagId]?.put(tagURL, headers)
        return headers
    }

    fun getHeader(tagId: Long, tagURL: String): MutableMap<String, String> {
        var result: MutableMap<String, String>
        try {
            // On a cache miss a fresh default map is built but not stored, so each miss creates a
            // new map.
            result = tagHeaders[tagId]?.get(tagURL) ?: defaultHeader(loadURL = tagURL)
        } catch (e: Exception) {
            e.printStackTrace()
            result = defaultHeader(loadURL = tagURL)
        }
        return result
    }

    fun defaultHeader(headers: MutableMap<String, String> = LinkedHashMap(), loadURL: String): MutableMap<String, String> {
        headers["User-Agent"] = "Mozilla/5.0 (Linux; Android 12; SM-N970U Build/SP1A.210812.016) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.147 Mobile Safari/537.36  UCBrowser/11.6.4.950"
        headers["Accept"] = "*/*"
        val oldCookie = CookieManager.getInstance().getCookie(loadURL)
        if (!TextUtils.isEmpty(oldCookie)) {
            headers["Cookie"] = checkCookie(oldCookie)
        }
        var host: String?
        try {
            host = URL(loadURL).host
        } catch (e: Exception) {
            e.printStackTrace()
            host = ""
        }
        if (host != null) {
            headers["Referer"] = host
        }
        return headers
    }

    /**
     * Keeps only "name=value" pairs, split at the first '=', so values may contain '='. Kept
     * pairs stay untrimmed and each ends with ';'. Example: "a=1; b=2" gives
     * "a=1; b=2;". Values with non-printable characters are URL-encoded. An empty input, or any
     * exception, returns the input unchanged.
     */
    fun checkCookie(strCookies: String): String {
        var strCookies = strCookies
        try {
            if (strCookies.isEmpty()) return strCookies
            var newCookie = ""
            val cookies = strCookies.split(";")
            if (cookies.isEmpty()) return strCookies
            val tempCookie = cookies.map {
                val c = it.trim()
                val item = c.split("=", limit = 2)
                // A segment with no '=' is dropped, e.g. a bare "secure" flag or the empty segment
                // after a trailing ';', as is a name containing a space or control character.
                if (item.size != 2) {
                    return@map ""
                }
                var key = item[0]
                var value = item[1]
                if(!isValidCookieName(key)){
                    return@map ""
                }
                if (!isValidCookieValue(value)) {
                    // Only this branch rebuilds the pair from the trimmed segment, so " b=é"
                    // becomes "b=%C3%A9" without its leading space.
                    value = URLEncoder.encode(value, "UTF-8")
                    return@map "$key=$value"
                }
                return@map it
            }
            for (item in tempCookie) {
                if (item.isNotEmpty()) {
                    newCookie += "$item;"
                }
            }
            strCookies = newCookie
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strCookies
    }

    /**
     * Returns null for a null map or when OkHttp rejects a name or value, e.g. one with a
     * non-ASCII character; callers then send the request with no custom headers.
     */
    fun toOkHttpHeaders(urlHeaders: Map<String, String>?): Headers? {
        var headers: Headers? = null
        try {
            if (urlHeaders != null) {
                headers = urlHeaders.toHeaders()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headers
    }

    fun getContentType(response: Response?): String {
        if (response == null) {
            return ""
        }
        var format = ""
        try {
            // The list prints as "[text/html; charset=UTF-8]", and stripping brackets and commas
            // gives "text/html; charset=utf-8"; two values "a" and "b" give "a b", and no header
            // gives an empty result.
            format = response.headers("Content-Type").toString().replace("[", "").replace(",", "").replace("]", "").lowercase()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return format
    }

    fun res2BufferedReader(response: Response?): BufferedReader? {
        var stream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            // Only a successful response yields a reader; the caller owns it and must close it to
            // release the body.
            if (response != null && response.isSuccessful) {
                stream = response.body?.byteStream()
                // The match is exact and case-sensitive, so only a lone "gzip" value is unwrapped.
                if (response.headers["Content-Encoding"] == "gzip") {
                    val gzipStream = GZIPInputStream(stream)
                    reader = BufferedReader(InputStreamReader(gzipStream, "UTF-8"))
                } else {
                    reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                }
            }
        } catch (e: Exception) {
            // A missing body or an unreadable gzip header ends here, closing the raw stream and
            // returning null.
            e.printStackTrace()
            stream?.close()
        }
        return reader
    }

    /**
     * Puts Range "bytes=0-" into the caller's map itself, so it persists there and in any cache
     * holding that map. The HEAD call is synchronous, errors propagate, and the caller must close
     * the response.
     */
    fun snifferLoadByHead(url: String, headerMap: MutableMap<String, String>?): Response {
        val request = Request.Builder().url(url)
        headerMap?.put("Range", "bytes=0-")
        headerMap?.let {
            toOkHttpHeaders(it)?.let { request.headers(it) }
        }
        request.head()
        return getOkHttpClient().newCall(request.build()).execute()
    }

    fun snifferLoadLength(url: String, headerMap: MutableMap<String, String>?): Response? {
        try {
            val snifferLoadByHead = snifferLoadByHead(url, headerMap)
            // When ParseUtils finds a length above zero the first response is returned. Otherwise
            // Range is narrowed to "bytes=0-1" and a second HEAD is sent, whose response is
            // returned as is; exceptions from either call yield null.
            if (ParseUtils.getContentLength(snifferLoadByHead.headers) > 0) {
                return snifferLoadByHead
            }
            val request = Request.Builder().url(url)
            headerMap?.put("Range", "bytes=0-1")
            headerMap?.let {
                toOkHttpHeaders(it)?.let { request.headers(it) }
            }
            request.head()
            return getOkHttpClient().newCall(request.build()).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getSnifferData(url: String, headerMap: MutableMap<String, String>?, method: String = "GET"): Response {
        val request = Request.Builder().url(url)
        // The inclusive range asks for at most the first 204801 bytes.
        headerMap?.put("Range", "bytes=0-204800")
        headerMap?.let {
            toOkHttpHeaders(it)?.let { request.headers(it) }
        }
        // Only "GET", "get", "POST" and "post" are matched; any other value keeps OkHttp's default
        // GET. The POST sends an empty form body.
        if (method == "GET" || method == "get") {
            request.get()
        }
        if (method == "POST" || method == "post") {
            request.post(FormBody.Builder().build())
        }
        return getOkHttpClient().newCall(request.build()).execute()
    }

    fun getOkHttpClient(
            interceptor: Interceptor? = null,
            connectTime: Long = CONNECT_TIME,
            writetime: Long = WRITE_TIME,
            readTime: Long = READ_TIME,
    ): OkHttpClient {
        // A new client is built per call, so no connection pool is shared between calls. The
        // shared logger runs before the caller's optional interceptor.
        val build = OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .connectTimeout(connectTime, TimeUnit.SECONDS)
                .writeTimeout(writetime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(host)
        if (interceptor != null) {
            build.addInterceptor(interceptor)
        }
        try {
            // If the trust manager array is empty or TLS setup throws, the exception is caught and
            // the client keeps OkHttp's default socket factory.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            build.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return build.build()
    }

    fun allowAllHostnames(hostname: String?, session: SSLSession?): Boolean {
        // A null hostname or session is rejected; otherwise the platform's default
        // HttpsURLConnection verifier decides.
        if (hostname == null || session == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    fun isValidCookieName(name: String): Boolean {
        // Accepts only visible ASCII from '!' to '~', so a space, tab or non-ASCII character
        // fails; an empty name passes.
        for (i in name.indices) {
            val c = name[i]
            if (!(c >= '!' && c < '\u007f')) {
                return false
            }
        }
        return true
    }

    fun isValidCookieValue(value: String): Boolean {
        // Allows tab and ASCII from space to '~'; "a b" passes, while "é" fails and checkCookie
        // encodes it.
        for (i in value.indices) {
            val c = value[i]
            if (!(c == '\u0009' || c >= ' ' && c < '\u007f')) {
                return false
            }
        }
        return true
    }

    /**
     * Set to HEADERS level and added to every client getOkHttpClient builds.
     */
    private var logInterceptor = SnifferLogInterceptor(SnifferLogger()).apply {
        setLevel(SnifferLogInterceptor.Level.HEADERS)
    }

    /**
     * Read whenever a client is built, so reassigning it affects only later clients.
     */
    var host: HostnameVerifier = HostnameVerifier { hostname, session -> allowAllHostnames(hostname, session) }

    /**
     * Holds the X509 trust managers of the platform's default-algorithm factory, initialized with
     * a null KeyStore and so backed by the system default trust store; getOkHttpClient uses the
     * first entry.
     */
    val trustAllCerts: Array<TrustManager?> = arrayOf<TrustManager?>(
            *TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(null as KeyStore?)
            }.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    )
}
