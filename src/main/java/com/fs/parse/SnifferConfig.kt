/*
 * Holds the sniffing settings and fetches the whitelist and regex rule list from a server.
 * loadJsRuleConfig optionally stores a new rule URL, then sends a POST on the IO dispatcher with
 * version, source and XSign headers. A successful body is parsed as a JSON list of JsBean and
 * handed to CacheUtils.setSnifferRule. init only stores the Application passed in.
 */
package com.fs.parse

import android.annotation.SuppressLint
import android.app.Application
import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.parse.data.JsBean
import com.fs.parse.utils.AESUtils
import com.fs.parse.utils.CacheUtils
import com.fs.parse.utils.net.SnifferNet
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request

object SnifferConfig {
    // 加载白名单/正则规则、混淆正则的Url
    var SNIFFING_WHITE = ""

    // 白名单解析时长,默认500毫秒
    var snifferWhiteAnalyzeTime = 500L

    // 过滤时如果是不合法的url的时候，白名单后的无效时长,默认3秒
    var filterLimitTimeOut = 3000L

    /**
     * 嗅探控制的最大时间,默认6秒
     */
    var snifferLimitTimeOut = 6000L

    // 打开嗅探
    var isOpenSniffer = true

    /**
     * 过滤所有广告视频，默认：10*1024*1024
     */
    var ignoreFilterAdVideoSize: Int = 10 * 1024 * 1024

    /**
     * 过滤所有ts文件,默认30
     */
    var ignoreTsSize: Int = 30

    /**
     * 过滤音频时长 单位:s
     */
    var ignoreDuration: Int = 20

    /**
     * Used both as the source header and inside the XSign input, so the two always stay in step.
     */
    const val Source = "download_19"

    @SuppressLint("StaticFieldLeak")
    private var application: Application? = null
    /**
     * A null app leaves the stored one unchanged; any non-null app replaces it.
     */
    fun init(app: Application?) {
        if (app == null) return
        if (application == null) {
            application = app
        } else if (application != app) {
            application = app
        }
    }

    /**
     * 通过协程作用域来管理协程的生命周期  SupervisorJob() 和常用的 Job() 的区别是，异常的传递是只向下的。什么意思呢？
     * 在协程中抛出的异常，如果遇到协程作用域中包含 Job 的 context，则会逐级向上传递，造成父协程取消。
     * 而 SupervisorJob() 则不会有这个问题，它的子协程有不可预知性，自己会处理异常，不会传递给父协程，也不会影响其他兄弟协程。
     */
    var applicationScope = CoroutineScope(SupervisorJob())

    /**
     * 从服务器加载白名单规则
     */
    @Synchronized
    fun loadJsRuleConfig(whiteUrl: String? = null) {
        // A null or empty argument keeps the URL stored earlier, so a later call with no argument
        // reuses the last one.
        if (!whiteUrl.isNullOrEmpty()) {
            SNIFFING_WHITE = whiteUrl
        }
        // The request runs in a new coroutine, so the caller returns at once; @Synchronized covers
        // only the URL update and the launch.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 构造Request
                val builder: Request.Builder = Request.Builder().url(SNIFFING_WHITE)
                builder.addHeader("CurrentVersion", "${AppUtils.getAppVersionCode()}")
                builder.addHeader("Domain", "")
                builder.addHeader("source", Source)
                val time = System.currentTimeMillis()
                // For version 12 at time 1000 the input is
                // "CurrentVersion:12,Domain:,Source:download_19||1000"; a null result from encrypt
                // becomes an empty header.
                val sign =
                    AESUtils.encrypt("CurrentVersion:${AppUtils.getAppVersionCode()},Domain:${""},Source:${Source}||${time}") ?: ""
                builder.addHeader("XSign", sign)
                // An empty form body is needed because the endpoint is called with POST.
                val formBody = FormBody.Builder().build()
                builder.post(formBody)
                val request = builder.build()
                val okHttpClient =
                    SnifferNet.getOkHttpClient(timeout = 60L, readTimeout = 60L, writeTimeout = 60L)
                val response = okHttpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    try {
                        val data = response.body?.string()
                        LogUtils.eTag("JS嗅探", "加载白名单规则:$data")
                        // The TypeToken keeps the list's element type for Gson; if parsing throws,
                        // setSnifferRule is not called.
                        val dataList =
                            GsonUtils.fromJson<MutableList<JsBean>>(data, object : TypeToken<List<JsBean>>() {}.type)
                        CacheUtils.setSnifferRule(dataList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        //可能解析失败
                    }
                } else {
                    // A non-2xx reply is only logged, with no retry.
                    LogUtils.eTag("JS嗅探", "加载白名单规则:${response.code}--${response.message}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.eTag("JS嗅探", "加载白名单规则:${e.message}")
            }
        }
    }
}
