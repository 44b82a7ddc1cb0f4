/*
 * Holds the sniffing configuration and loads the parsing rules. Allow and deny lists for sniffing
 * come from the app config. They are cached lazily in nullable fields, and updateFromConfig
 * replaces them all at once. initialize first stores the bundled encrypted rules when none are
 * saved, then posts to a rule endpoint on an IO coroutine. Rules that come back are saved,
 * replacing the bundled ones. Failed requests re-post to the default address, and a shared
 * synchronized counter caps the number of network attempts.
 */
package com.quatelin.libparse

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import app.common.UrlUtils
import app.common.ext.AppGlobals
import assets.AssetReader
import app.preference.OkPreferences
import parse.prefs.ParsePreferences

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.AppConfigDto
import com.quatelin.libhttp.util.AesUtil
import com.quatelin.libhttp.util.OkHttpUtil
import com.quatelin.libparse.bean.ParseRule

import java.nio.charset.StandardCharsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Headers

object SnifferConfig {

    private const val LOG_TAG = "嗅探-config"

    /**
     * Keyed by exact host; the script returns a player element's inner HTML, or the document title
     * when that element is absent.
     */
    val sitePlayerScripts = mapOf(
        "m.soundcloud.com" to "(function() {\n" +
            "    function getSoundName() {\n" +
            "        const ele = document.querySelector('.MiniPlayer_MiniPlayerTrack__1u7j0');\n" +
            "        return ele ? ele.innerHTML : document.title;\n" +
            "    }\n" +
            "    return getSoundName();\n" +
            "})();"
    )

    // 3次后停止加载
    private var remainingLoads = 3

    // 最大响应体字节数（100KB）
    const val MAX_BODY_BYTES = 100 * 1024

    const val RULE_TTL_MINUTES = 30

    // 大小上限默认值（1MB）
    const val DEFAULT_SIZE_LIMIT = 1024 * 1024

    var jsSource: String? = null

    private var jsRulesLoaded = false

    /**
     * Read only by isExcludedUrl, which needs an exact match against the URL's root domain.
     */
    val builtinBlacklist =
        listOf(
            "vimeo.com",
            "dailymotion.com",
            "reddit.com",
            "pexels.com"
        )
    val builtinWhitelist =
        listOf(
            "sacdnssedge.com"
        )

    // 大小上限（1MB）
    var jsSizeLimit = 1024 * 1024

    // 配置
    var initialDelayMs = 500L
    var mediumDelayMs = 3000L
    var timeoutMs = 6000L
    var useLocalJs = false

    /**
     * Null means not loaded yet. If the config has no such list, the field stays null and the
     * getter reads preferences again on each call.
     */
    private var blackListSites: List<String>? = null
    private var whiteListSites: List<String>? = null
    private var copyRightSites: List<String>? = null

    val isJsRulesLoaded: Boolean
        get() = jsRulesLoaded

    /**
     * 判断是否允许嗅探（按顺序检查）：
     * 1. 当前为非审核版本
     * 2. 不在服务器黑名单中
     * 3. 不在服务器白名单中
     */
    fun shouldSniff(url: String): Boolean {
        // 1. 审核版本不允许嗅探
        if (!isNotAuditMode()) return false

        // 2. 服务器端黑名单（禁止嗅探）
        if (matchesBlackList(url)) return false

        // 3. 服务器端白名单
        if (matchesWhitelist(url)) return false

        // 默认允许嗅探
        return true
    }

    /**
     * 检查是否为非审核版本
     */
    fun isNotAuditMode(): Boolean {
        // A missing config or a null openAudit counts as not audit mode, so sniffing stays
        // allowed.
        val getAppConfig = AppGlobals.appConfig
        return getAppConfig?.openAudit != true
    }

    /**
     * 检查 URL 是否在服务器端黑名单中
     */
    fun matchesBlackList(href: String): Boolean {
        val sites = getBlackListSites()
        if (sites.isNullOrEmpty()) return false
        // Compares each entry for exact equality with the URL's root domain, so an entry that
        // isn't in root-domain form can never match.
        return sites.any { UrlUtils.getRootDomain(href) == it }
    }

    /**
     * 检查 URL 是否在服务器端白名单中
     */
    fun matchesWhitelist(href: String): Boolean {
        val sites = getWhiteListSites()
        if (sites.isNullOrEmpty()) return false
        return sites.any { UrlUtils.getRootDomain(href) == it }
    }

    // sites the app never parses: their root domain is in the built-in blacklist
    fun isExcludedUrl(url: String): Boolean = UrlUtils.getRootDomain(url) in builtinBlacklist

    /**
     * 检查 URL 是否在版权黑名单中
     */
    fun matchesBuiltinBlacklist(href: String): Boolean {
        val sites = getCopyRightSites()
        if (sites.isNullOrEmpty()) return false
        return sites.any { UrlUtils.getRootDomain(href) == it }
    }

    /**
     * 获取黑名单站点列表，尚未加载时从配置读取
     */
    fun getBlackListSites(): List<String>? {
        if (blackListSites == null) {
            blackListSites = OkPreferences.getAppConfig()?.blackList?.sniffingSites?.filterNotNull()
        }
        return blackListSites
    }

    /**
     * 获取白名单站点列表，尚未加载时从配置读取
     */
    fun getWhiteListSites(): List<String>? {
        if (whiteListSites == null) {
            whiteListSites = OkPreferences.getAppConfig()?.whiteList?.sniffingSites?.filterNotNull()
        }
        return whiteListSites
    }

    /**
     * 获取版权黑名单站点列表，尚未加载时从配置读取
     */
    fun getCopyRightSites(): List<String>? {
        if (copyRightSites == null) {
            copyRightSites = OkPreferences.getAppConfig()?.blackList?.copyRightSites?.filterNotNull()
        }
        return copyRightSites
    }

    /**
     * Overwrites all three caches. A null dto clears them, and the getters in the log line below
     * then reload them from stored preferences.
     */
    fun updateFromConfig(it: AppConfigDto?) {
        whiteListSites = it?.whiteList?.sniffingSites?.filterNotNull()
        blackListSites = it?.blackList?.sniffingSites?.filterNotNull()
        copyRightSites = it?.blackList?.copyRightSites?.filterNotNull()
        LogUtils.eTag(
            LOG_TAG,
            "审核模式：${it?.openAudit}, 嗅探黑名单：${getBlackListSites()}, 白名单：${getWhiteListSites()}, 版权名单：${getCopyRightSites()}"
        )
    }

    /**
     * Returns -1 when the package can't be found; the same value is then sent in the request
     * headers and the signature.
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = -1
        try {
            val packageManager: PackageManager = context.packageManager
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    private fun readParseRuleAsset(): String {
        // The asset is stored encrypted and must be decrypted before it is decoded as UTF-8 JSON.
        val data = AesUtil.decryptBytes(AssetReader.readAsset("parse_rule.json"))

        return String(data, StandardCharsets.UTF_8)
    }

    fun loadLocalRules() {
        try {
            // Bundled rules are written only when no rules are saved yet. Any exception is
            // swallowed, which leaves the saved rules as they were.
            if (!ParsePreferences.hasParseRule) {
                LogUtils.eTag(LOG_TAG, "加载本地规则: ${ParsePreferences.hasParseRule}")
                val parseRules: Array<out ParseRule> =
                    GsonUtils.fromJson(readParseRuleAsset(), Array<ParseRule>::class.java)
                jsRulesLoaded = true
                ParsePreferences.saveRules(parseRules.toList())
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Local rules go first so that some rules exist offline; a successful network load then
     * replaces them.
     */
    fun initialize(context: Context) {
        loadLocalRules()
        loadJsRules(context, "https://jsapi.sample-host.example/android/v3/2")
    }

    /**
     * Retries the same default address; remainingLoads bounds how many times this can repeat.
     */
    private fun loadDefaultConfig(context: Context) {
        loadJsRules(context, "https://jsapi.sample-host.example/android/v3/2")
    }

    /**
     * 从网络加载JS解析规则，最多加载3次；请求失败时重新请求默认地址。
     */
    @Synchronized
    fun loadJsRules(context: Context, url: String? = null) {
        if (url.isNullOrEmpty()) return

        // The counter is shared by first calls and retries. For example, a first failure takes it
        // from 3 to 2, a retry takes it to 1, another to 0, and any later call returns here.
        if (remainingLoads == 0) return
        remainingLoads--

        LogUtils.eTag(LOG_TAG, "开始加载JS解析规则: 第${3 - remainingLoads}次")

        // The request runs off the caller's thread, so loadJsRules returns before any rules are
        // saved. A retry called from this coroutine takes the synchronized lock again.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()

            // The timestamp makes each signature different. The whole string is encrypted and sent
            // as XSign beside the plain version and source headers.
            val sign = "CurrentVersion:${getVersionCode(context)},Source:DemoApp||$currentTimeMillis"
            val headers = Headers.Builder()
                .add("CurrentVersion", "${getVersionCode(context)}")
                .add("source", "DemoApp")
                .add("XSign", AesUtil.encryptToBase64(sign))
                .build()
            try {
                val response = OkHttpUtil.post(url, headers)
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    jsRulesLoaded = true
                    val parseRules: Array<ParseRule> =
                        GsonUtils.fromJson(body, Array<ParseRule>::class.java)

                    ParsePreferences.saveRules(parseRules.toList())
                    LogUtils.eTag(LOG_TAG, "成功加载JS解析规则")
                } else {
                    // A non-success status triggers another attempt instead of keeping the current
                    // rules.
                    loadDefaultConfig(context)
                }
            } catch (_: Throwable) {
                // Network and parsing errors alike fall back to the default address.
                loadDefaultConfig(context)
            }
        }
    }

    /**
     * Like the rule asset, the script is stored encrypted and decoded as UTF-8 after decryption.
     */
    fun readAndroidJs(): String {
        val data = AesUtil.decryptBytes(AssetReader.readAsset("android.js"))
        return String(data, StandardCharsets.UTF_8)
    }
}
