/*
 * Runs the browser's ad blocking. Filter lists are recorded in the abp table, downloaded into the
 * adblock folder and saved through AbpLoader off the main thread. Every list change ends with
 * LoaderFilterWorker.requestWork. WebView requests are checked through shouldInterceptRequest or
 * shouldBlockRequest, both gated by isEnabledFor, and only the former records matches. A single
 * lazily created instance is shared.
 */
package jp.syvozo.yuzubrowser.adblock

import adblock.abp.isExpired
import adblock.abp.textFile
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.adblock.AbpEntity
import app.adblock.preference.AdBlockPrefs
import app.adfilter.AppSettings
import app.filter.AdFilter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import filterstore.AdBlockFiles
import jp.syvozo.yuzubrowser.adblock.core.AbpLoader
import jp.syvozo.yuzubrowser.adblock.core.ContentRequest
import jp.syvozo.yuzubrowser.adblock.core.RuleMatcher
import jp.syvozo.yuzubrowser.adblock.core.ScriptSource
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import jp.syvozo.yuzubrowser.adblock.workers.LoaderAbpWorker
import jp.syvozo.yuzubrowser.adblock.workers.LoaderFilterWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quatelin.libhttp.http.ServerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The ad blocker: keeps the filter lists (abp table and their files) up to date, answers for each
 * request of a page whether it is blocked, and hides the page's ad elements. The rules in use are
 * [ruleMatcher] and [scriptSource], which LoaderFilterWorker rebuilds after every list change.
 */
class AdBlocker private constructor() {

    /** A request blocked on the current page, with the rule that blocked it. */
    data class BlockItem(val url: String, val rule: String)

    /**
     * A null response tells WebView to load the request normally.
     */
    class InterceptResult(val response: WebResourceResponse?)

    /**
     * Volatile, so a rule set replaced on another thread is seen by the threads that check
     * requests, without locking.
     */
    @Volatile
    var ruleMatcher: RuleMatcher? = null

    @Volatile
    var scriptSource: ScriptSource? = null

    /** What was blocked since the current page started loading. */
    val blockedItems: MutableList<BlockItem> = CopyOnWriteArrayList()

    /**
     * Backed directly by AdBlockPrefs, so the value persists and every read sees the stored
     * setting.
     */
    var isEnabledInSettings: Boolean
        get() = AdBlockPrefs.adbLockEnable
        set(value) {
            AdBlockPrefs.adbLockEnable = value
        }

    /**
     * The SupervisorJob keeps one failed job from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Built on the first network fetch. The call timeout is AppSettings.timeoutSeconds, counted in
     * seconds.
     */
    private val client by lazy {
        // The filter lists are fetched from the backend replacement (ServerConfig, 127.0.0.1), path kept.
        OkHttpClient.Builder().callTimeout(AppSettings.timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .addInterceptor(ServerConfig.redirectInterceptor).build()
    }

    fun setAdBlockEnabled(enabled: Boolean) {
        isEnabledInSettings = enabled
    }

    /**
     * Starts the blocker: on the first start the lists of [filters] are recorded, then lists that
     * are due are refreshed and the rules are loaded.
     */
    fun init(context: Context, filters: List<AdFilter>) {
        scope.launch {
            // An empty table means a first start, so the given lists are recorded before anything
            // is refreshed.
            if (AbpDatabase.abpDao.getCount() == 0) LoaderAbpWorker().doWork(filters)
            updateAll { }
        }
    }

    /**
     * Refreshes [entity] when [forceUpdate], when its copy is missing or when it is due, and
     * reloads the rules; [callback] (run in the caller's context) tells whether the list is now in
     * place.
     */
    suspend fun updateFilter(entity: AbpEntity, forceUpdate: Boolean, callback: (Boolean) -> Unit) {
        // ok is false when the download or save failed; the rule rebuild is requested either way.
        val ok = refresh(entity, forceUpdate)
        LoaderFilterWorker.requestWork()
        callback(ok)
    }

    /** Refreshes every enabled list that is due and reloads the rules. */
    suspend fun updateAll(callback: (Boolean) -> Unit) {
        var ok = true
        // One failed list makes ok false but does not stop the others. For example, with three
        // lists and one timeout, the other two still refresh and the result is false.
        AbpDatabase.abpDao.getAll().filter { it.enabled }.forEach { if (!refresh(it, false)) ok = false }
        LoaderFilterWorker.requestWork()
        callback(ok)
    }

    /**
     * Turns on the lists that [filters] enables and off the others; a list not recorded yet is
     * added.
     */
    suspend fun changeFilters(filters: List<AdFilter>) {
        val dao = AbpDatabase.abpDao
        val known = dao.getAll()
        // Filters with no recorded URL are inserted with the enabled flag they come with.
        filters.filter { f -> known.none { it.url == f.url } }.forEach {
            dao.insertAndGetId(AbpEntity(url = it.url, title = it.name, enabled = it.enabled))
        }
        for (entity in known) {
            // A recorded list that is absent from filters ends up disabled; a row is written only
            // when its flag actually changes.
            val enabled = filters.any { it.url == entity.url && it.enabled }
            if (entity.enabled != enabled) dao.update(entity.copy(enabled = enabled))
        }
        updateAll { }
    }

    /** Adds a list of the user's and fetches it; [callback] tells whether that worked. */
    suspend fun insertFilter(entity: AbpEntity, callback: (Boolean) -> Unit) {
        // The new row id is copied onto entity so refresh updates the same row. The fetch is
        // forced because the list has no copy yet.
        entity.entityId = AbpDatabase.abpDao.insertAndGetId(entity).toInt()
        updateFilter(entity, true, callback)
    }

    private suspend fun refresh(entity: AbpEntity, force: Boolean): Boolean = withContext(Dispatchers.IO) {
        val dir = AdBlockFiles.getFile(Utils.getApp())
        // When not forced, a list whose file exists and which has not expired is skipped and
        // counted as a success.
        if (!force && File(entity.path).exists() && !entity.isExpired()) return@withContext true
        try {
            // The text is written to the list's file and saved through AbpLoader, and only then
            // does the row get its new size, path and update time. An exception before those row
            // updates leaves the row as it was and returns false.
            val text = fetch(entity.url)
            val file = dir.textFile(entity)
            file.writeText(text)
            AbpLoader.save(dir, entity, text.lines())
            AbpDatabase.abpDao.updateSizeAndPath(entity.entityId, file.length(), file.path)
            AbpDatabase.abpDao.updateLastLocalUpdate(entity.entityId, System.currentTimeMillis())
            true
        } catch (e: Exception) {
            LogUtils.eTag("adblock", "update of ${entity.url} failed: $e")
            false
        }
    }

    private fun fetch(url: String): String {
        val uri = Uri.parse(url)
        // A URL with no scheme, or a file URL, is read from local storage; when no path parses,
        // the whole string is used as the path.
        if (uri.scheme == null || uri.scheme == "file") return File(uri.path ?: url).readText()
        // Any unsuccessful HTTP status throws, which refresh turns into a failed update; use
        // closes the response.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    /** Whether ads are blocked on [pageUrl]: its own site setting, else the global switch. */
    fun isEnabledFor(pageUrl: String?): Boolean =
        pageUrl?.let { AdBlockPrefs.matchUrl(it) } ?: isEnabledInSettings

    /**
     * Every match is recorded twice: the blocked URL goes into blockedItems with the rule's
     * pattern, and the persistent total in AdBlockPrefs goes up by one.
     */
    private fun check(request: ContentRequest): app.adblock2.AdFilter? {
        val filter = ruleMatcher?.match(request) ?: return null
        blockedItems.add(BlockItem(request.url.toString(), filter.pattern))
        AdBlockPrefs.adbLockTotalNum++
        return filter
    }

    /**
     * What the page [pageUrl] gets for [request]: an empty response when it is blocked, no
     * response (load it) otherwise. A new page starts a new [blockedItems] count.
     */
    fun shouldInterceptRequest(pageUrl: String?, request: WebResourceRequest): InterceptResult {
        // A main-frame request marks a new page, so blockedItems is reset. The page itself is
        // never blocked.
        if (request.isForMainFrame) {
            blockedItems.clear()
            return InterceptResult(null)
        }
        if (!isEnabledFor(pageUrl)) return InterceptResult(null)
        val contentRequest = ContentRequest.of(request.url.toString(), pageUrl, request.requestHeaders?.get("Accept"))
        check(contentRequest) ?: return InterceptResult(null)
        // A blocked request is answered with an empty text/plain body instead of being loaded.
        return InterceptResult(WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))))
    }

    /** Whether [request] is blocked; its page is taken from its Referer header. */
    fun shouldBlockRequest(request: WebResourceRequest): Boolean {
        // Unlike shouldInterceptRequest, this path neither records blockedItems nor adds to the
        // total count.
        if (request.isForMainFrame) return false
        val pageUrl = request.requestHeaders?.get("Referer")
        if (!isEnabledFor(pageUrl)) return false
        return ruleMatcher?.match(ContentRequest.of(request.url.toString(), pageUrl, request.requestHeaders?.get("Accept"))) != null
    }

    /** Whether a media or link URL found on a page is an ad. */
    fun isBlockedUrl(url: String): Boolean =
        isEnabledInSettings && ruleMatcher?.match(ContentRequest.of(url, null)) != null

    /** Hides the ad elements of the page [pageUrl] shown in [view]. */
    fun injectScript(pageUrl: String?, view: WebView) {
        // Nothing runs for an empty URL or a disabled site, or while scriptSource is still null.
        if (pageUrl.isNullOrEmpty() || !isEnabledFor(pageUrl)) return
        scriptSource?.getScript(Uri.parse(pageUrl))?.let { view.evaluateJavascript(it, null) }
    }

    companion object {
        /**
         * The getter needs another JVM name, because its default name getInstance would clash with
         * the function below.
         */
        @get:JvmName("instance")
        val instance: AdBlocker by lazy { AdBlocker() }

        @JvmStatic
        fun getInstance(): AdBlocker = instance
    }
}
