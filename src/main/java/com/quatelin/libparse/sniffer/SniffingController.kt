/*
 * Gathers the media links sniffed from one WebView page into a single ParseDownloadEntity and
 * reports them to the UI through the constructor callbacks. Batches arrive on the main thread as
 * SnifferSuccessEvent. filterAndCheck drops items whose label, type or size is wrong, checkAndAdd
 * stamps the cookie and title, addLink merges duplicates, and showEntity decides whether to show
 * the list. The JavaScript interfaces registered in initWeb feed parseJsContent and addWhiteVideo,
 * which build results and hand them to ParseUtils.postResult. Page player events map each HTML
 * video id to its own entity in entityMap. initWeb must run with a non-zero label, and
 * removeCallbackAndMessages undoes the EventBus registration made at construction.
 */
package com.quatelin.libparse.sniffer

import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.event.SniffingVideoProgressEvent
import com.quatelin.libbase.event.WebFullPlayerEvent
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.quatelin.libparse.bean.RealVideoUrlRes
import com.quatelin.libparse.bean.WhiteVideoUrlRes
import com.quatelin.libparse.js.AndroidInterface
import com.quatelin.libparse.js.AndroidVideoHandlerInterface
import com.quatelin.libparse.js.JsIframeInterface
import com.quatelin.libparse.js.OkInterface
import com.quatelin.libparse.m3u8.M3U8
import com.quatelin.libparse.native_.task.SnifferThreadUtils
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.common.UrlUtils
import com.blankj.utilcode.util.AppUtils
import app.eventpoint.EventPointReporter
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.m3u8.parse.M3U8Utils
import app.media.ParseUtils
import app.media.SegmentCountCalculator
import com.fs.browser.search.UrlFilter
import app.bean.MediaType2
import app.bean.MediaTypes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import router.CommonRouter
import app.sniffer.event.*
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * sniffingVideo receives the whole entity to show, and sniffingUpdateVideo receives one changed
 * link. analyzingWhiteRes is called with true while a click or fullscreen request waits for a
 * resource, and with false when a waiting click is replayed. snifferWebClick receives the entity
 * for one page video together with the click type.
 */
class SniffingController(
    type: String = "web",
    private val startSniffing: () -> Unit = {},
    private val sniffingVideo: (ParseDownloadEntity) -> Unit,
    private val sniffingUpdateVideo: (SnifferParseRes) -> Unit,
    private val analyzingWhiteRes: (Boolean) -> Unit = {},
    private val showSaveToCloudPop: () -> Unit = {},
    private val snifferWebClick: (ParseDownloadEntity, Int) -> Unit = { _, _ -> },
) {

    private val sourceType: String = type
    // Stays 0 until initWeb sets it. isValidLabel compares each result's labelID against it, so
    // results tagged for another tab are dropped.
    private var labelId: Long = 0L
    // Created per label in initWeb. Before that it is null, so native sniff requests and queue
    // clearing do nothing.
    private var nativeSniffer: NativeParseManager? = null
    private var webView: WebView? = null
    // Reads and writes the current entity. resetPage replaces the entity before setting this, so
    // the value lands on the new one.
    var href: String
        get() = entity.href
        set(value) {
            LogUtils.eTag("ParseDownloadEntity", "setHref=$value")
            entity.href = value
        }

    // When a site script exists for the host of href, the page title is ignored and checkAndAdd
    // gets titles by running that script instead. Otherwise the title is stored and copied to each
    // non-whitelist link that has no originalTitle yet, and every link changed this way is pushed
    // as an update.
    var title: String
        get() = entity.title
        set(value) {
            // 站点有专用的取标题脚本时，不使用页面标题
            if (SnifferConfig.sitePlayerScripts.getOrDefault(UrlUtils.getHost(href), null) == null) {
                LogUtils.eTag("ParseDownloadEntity", "title=$value")
                entity.title = value
                entity.links.forEach {
                    if (!it.isWhiteRefer() && it.originalTitle.isEmpty()) {
                        it.originalTitle = value
                        sniffingUpdateVideo.invoke(it)
                    }
                }
            }
        }
    // The first pass stamps the cookie on every link. The second pass then reports each link, so
    // every update callback sees a list that is already fully stamped.
    var cookie: String
        get() = entity.cookie
        set(value) {
            LogUtils.eTag("ParseDownloadEntity", "setCookie")
            entity.cookie = value
            entity.links.forEach {
                it.cookie = value
            }
            entity.links.forEach {
                sniffingUpdateVideo.invoke(it)
            }
        }


    // The second callback receives a URL from the handler. Every link with that exact URL stops
    // showing its size as loading and is pushed as an update. The third callback forwards the
    // analysis result and optionally opens the save-to-cloud popup.
    private var parseController = SnifferHandler(
        {},
        { snifferURL ->
            entity.links.forEach {
                if (it.url == snifferURL) {
                    it.fileSizeLoading = false
                    sniffingUpdateVideo.invoke(it)
                }
            }
        },
        { result, showSavePop ->
            analyzingWhiteRes.invoke(result)
            if (showSavePop) {
                showSaveToCloudPop.invoke()
            }
        }

    )

    /**
     * 缓存结果
     * */
    internal var entityMap: HashMap<String, ParseDownloadEntity> = HashMap()
    // Holds the IO jobs that parseJsContent starts. cancelJobs cancels every one of them and
    // empties the list.
    private var jobs: ArrayList<Job> = ArrayList()
    // Holds a click on a page video that had no entity in entityMap yet. sniffingResult replays it
    // once the pending player event finds its resource. A newer click replaces an older one.
    private var pendingSnifferWebClickEvent: SnifferWebClickEvent? = null
    // Holds a "play" or "playing" event whose source matched no link. Each later sniffing batch
    // retries the match.
    private var pendingPlayerEvent: SnifferWebPlayerEvent? = null

    init {
        // Registration lets the @Subscribe methods receive events. EventBus keeps a reference
        // until removeCallbackAndMessages unregisters.
        EventBus.getDefault().register(this)
    }

    /**
     * 资源对比
     * */
    private fun findSameLink(
        changeAlbum: SnifferParseRes,
        links: CopyOnWriteArrayList<SnifferParseRes>
    ): IndexedValue<SnifferParseRes>? {
        // Returns the index with the match so the caller can replace the entry in place. An mpd
        // URL can carry several representations, so bandwidth must also match. For example, two
        // mpd results at the same URL with bandwidths 800000 and 1500000 stay separate entries.
        return links.withIndex()
            .find {
                if (changeAlbum.downLoadType == "mpd") {
                    changeAlbum.url == it.value.url && changeAlbum.bandwidth == it.value.bandwidth
                } else {
                    changeAlbum.url == it.value.url
                }
            }

    }


    // Replaced in resetPage and removeCallbackAndMessages. The interfaces in initWeb read it
    // through lambdas, so they always see the current instance rather than the one that existed at
    // registration.
    var entity: ParseDownloadEntity = ParseDownloadEntity()
        private set

    /**
     * 展示监听结果
     * */
    private fun showEntity(entity: ParseDownloadEntity, isHandlerOpen: Boolean) {
        // With no links nothing is shown, but the analyzing close below still runs when requested.
        if (entity.links.isNotEmpty()) {
            val whiteRes = entity.links.find {
                it.isWhiteRefer()
            }
            //有远程白名单，不显示
            val useLocalJS = SnifferConfig.useLocalJs
            // The list is held back when a whitelist link exists and either local JS is in use or
            // the first link's session differs from jsSource. For example, with useLocalJs false
            // and the first session equal to jsSource, the list is still shown.
            if (whiteRes != null && (useLocalJS || entity.links.first().session != SnifferConfig.jsSource)) {
                LogUtils.eTag("嗅探", "sniffingHandler, 白名单：$useLocalJS")
                return
            }
            // 检查每个资源的文件大小
            checkAndRequestFileSize()
            LogUtils.eTag("嗅探", "展示--------------》 ")
            sniffingVideo.invoke(entity)
        }
        // sniffingResult passes true only when every item in the incoming batch is a whitelist
        // result.
        if (isHandlerOpen) {
            parseController.scheduleCloseAnalyze(true)
        }
    }


    // Only links whose size is still 0 and still flagged as loading are scheduled. The
    // parseController callback clears the flag once the handler reports that URL.
    private fun checkAndRequestFileSize() {
        entity.links.forEach { res ->
            if (res.fileSize == 0L && res.fileSizeLoading) {
                parseController.scheduleSniff(res.url)
            }
        }
    }

    /**
     * 重新开始嗅探新页面
     * */
    fun resetPage(url: String, title: String) {
        // Jobs are cancelled first so that coroutines for this label stop before their results
        // could land in the new entity. href is set before title because the title setter looks up
        // the host of href.
        cancelJobs(labelId)
        parseController.cancelAll()
        entity.clear()
        entity = ParseDownloadEntity()
        href = url
        this.title = title
    }

    /**
     * 网页视频跳转到指定进度
     * */
    private fun seekVideoTo(webTagId: String, playTime: Long) {
        // The params are JSON-encoded and then quoted as a JS string literal, so the page receives
        // one string argument. For example, id "v1" and time 90 yield
        // window.androidCommand('seekTo',"{\"videoId\":\"v1\",\"time\":\"90\"}").
        val time = playTime
        val params = JSONObject().put("videoId", webTagId).put("time", time.toString()).toString()
        val command = "window.androidCommand('seekTo',${JSONObject.quote(params)});"
        // evaluateJavascript must run on the WebView's thread, so the call is posted to the view.
        webView?.post {
            webView?.evaluateJavascript(command) {
                LogUtils.eTag("嗅探-WebClick", "asyncVideoPlayTime: $command")
            }
        }
    }

    // Both arguments are passed as quoted JS string literals. Unlike seekVideoTo this does not
    // post to the view, so the caller must already be on the UI thread.
    fun androidCommand(cmd: String, params: String) {
        LogUtils.eTag("嗅探-WebClick", "window.androidCommand('$cmd', '$params')")
        webView?.evaluateJavascript("window.androidCommand(${JSONObject.quote(cmd)}, ${JSONObject.quote(params)})", null)
    }

    // Unregistering comes first so that no further events reach the cleared entity. The WebView
    // reference is dropped last.
    fun removeCallbackAndMessages() {
        EventBus.getDefault().unregister(this)
        entity.clear()
        entity = ParseDownloadEntity()
        cancelJobs(labelId)
        parseController.cancelAll()
        webView = null
    }

    /**
     * 加入嗅探结果
     * */
    private fun addLink(link: SnifferParseRes, entity: ParseDownloadEntity): Boolean {
        // Returns true when the list changed in a way worth showing: a new link, a link replaced
        // by one with a parentUrl, a whitelist link, or a parentUrl merge. Other updates to an
        // existing link are pushed through sniffingUpdateVideo but return false.
        val links = entity.links
        //添加缓存
        cacheLink(link, entity, link.isCache, link.isWhiteRefer())
        val sameRes = findSameLink(link, links)
        var isMergeRes = false

        if (sameRes == null) {
            logAddOrUpdate(link)
            // Success is reported only for media not already present and only when the link has no
            // session. parentUrl falls back to the link's own URL.
            if (!ParseUtils.isSameMedia(link, entity.links)) {
                val parentUrl = link.parentUrl.ifEmpty { link.url }
                if (link.session.isEmpty()) {
                    EventPointReporter.reportSnifferSuccess(
                        entity.href,
                        parentUrl,
                        link.showExtension,
                        link.isNativeRefer()
                    )
                }
            }
            links.add(link)
            return true
        }
        val existLink = sameRes.value
        // An existing entry without a parentUrl is replaced whole by the new one that has it.
        // Because of this, that case never reaches the field merge below.
        if (existLink.parentUrl.isEmpty() && link.parentUrl.isNotEmpty()) {
            // 移除相同的链接
            links.remove(existLink)
            // 添加新格式的链接
            links.add(link)
            sniffingUpdateVideo.invoke(link)
            return true
        }
        var needNotify = false
        // An empty resolution or "--" counts as unknown. Any known incoming resolution overwrites
        // the existing one, so the latest known value wins.
        if ((existLink.resolution == "--" || existLink.resolution == "") && !(link.resolution == "--" || link.resolution == "")
            ||
            link.resolution.isNotEmpty() && link.resolution != "--"
        ) {
            existLink.resolution = link.resolution
            needNotify = true
        }
        // Size, cover, duration, segment URLs, width and height only fill gaps in the existing
        // entry. The init lists are replaced when their sizes differ. hasByteRange and mediaType
        // always follow the newest result.
        if (link.fileSize != 0L && existLink.fileSize == 0L) {
            existLink.fileSize = link.fileSize
            existLink.sizeStr = link.sizeStr
            needNotify = true
        }
        if (link.cover.isNotEmpty() && existLink.cover.isEmpty()) {
            existLink.cover = link.cover
            needNotify = true
        }
        // A filled originUrl alone does not set needNotify, so no update is pushed for it.
        if (link.originUrl.isNotEmpty() && existLink.originUrl.isEmpty()) {
            existLink.originUrl = link.originUrl
        }
        if (link.parentUrl.isNotEmpty() && existLink.parentUrl.isEmpty()) {
            existLink.parentUrl = link.parentUrl
            isMergeRes = true
        }
        if (link.duration != 0f  && existLink.duration == 0f) {
            existLink.duration = link.duration
            needNotify = true
        }
        if (link.tsUrls.isNotEmpty() && existLink.tsUrls.isEmpty()) {
            existLink.tsUrls = link.tsUrls
            needNotify = true
        }
        if (!link.initUriList.isNullOrEmpty() && existLink.initUriList?.size != link.initUriList?.size) {
            existLink.initUriList = link.initUriList
            needNotify = true
        }
        if (!link.initKeyList.isNullOrEmpty() && existLink.initKeyList?.size != link.initKeyList?.size) {
            existLink.initKeyList = link.initKeyList
            needNotify = true
        }
        if (existLink.hasByteRange != link.hasByteRange) {
            existLink.hasByteRange = link.hasByteRange
            needNotify = true
        }
        if (existLink.mediaType != link.mediaType) {
            existLink.mediaType = link.mediaType
            needNotify = true
        }
        if (existLink.width == 0 && link.width != 0) {
            existLink.width = link.width
            needNotify = true
        }
        if (existLink.height == 0 && link.height != 0) {
            existLink.height = link.height
            needNotify = true
        }
        if (needNotify) {
            // The entry is written back at its matched index, so the list keeps its order.
            links[sameRes.index] = existLink
            logAddOrUpdate(link, true)
            sniffingUpdateVideo.invoke(existLink)
        }
        return link.isWhiteRefer() || isMergeRes
    }

    /**
     * 缓存结果，根据地址比对
     * */
    private fun cacheLink(addLink: SnifferParseRes, entity: ParseDownloadEntity, isCache: Boolean, isWhiteRefer: Boolean) {
        // Only whitelist results that did not themselves come from the cache are stored. If an
        // entry with a matching URL is already cached, the incoming link fills its empty fields
        // from that cached copy, and the cached copy stays unchanged.
        if (isWhiteRefer && !isCache) {
            val sameRes = findSameLink(addLink, entity.cacheLinks)
            if (sameRes == null) {
                entity.cacheLinks.add(addLink)
            } else {
                mergeLinkInfo(addLink, sameRes.value)
            }
        }
    }

    /**
     * 用缓存的资源补全缺失的信息
     * */
    private fun mergeLinkInfo(target: SnifferParseRes, source: SnifferParseRes) {
        // Only empty or zero fields of the target are filled, and known values are never
        // overwritten. A resolution of "--" counts as empty.
        if (target.headers.isEmpty() && source.headers.isNotEmpty()) {
            target.headers = source.headers
        }
        if (source.resolution.isNotEmpty() && source.resolution != "--" && (target.resolution.isEmpty() || target.resolution == "--")) {
            target.resolution = source.resolution
        }
        if (target.downLoadType.isEmpty() && source.downLoadType.isNotEmpty()) {
            target.downLoadType = source.downLoadType
        }
        if (target.fileSize == 0L && source.fileSize != 0L) {
            target.fileSize = source.fileSize
            target.sizeStr = source.sizeStr
        }
        if (target.title.isEmpty() && source.title.isNotEmpty()) {
            target.title = source.title
        }
        if (target.tsSize == 0 && source.tsSize > 0) {
            target.tsSize = source.tsSize
        }
        if (target.session.isEmpty() && source.session.isNotEmpty()) {
            target.session = source.session
        }
        if (target.cover.isEmpty() && source.cover.isNotEmpty()) {
            target.cover = source.cover
        }
    }

    /**
     * 刷新结果
     * */
    fun flushCacheLinks() {
        // noLinks is computed once before the loop. Links added during the flush therefore do not
        // stop later cached entries from being re-added.
        val noLinks = entity.links.isEmpty()
        for (data in entity.cacheLinks) {
            val links = entity.links
            val sameRes = findSameLink(data, links)
            // A cached link is re-added when no links were listed before the flush, or when it
            // matches one that is already listed, where it enriches the existing entry.
            if (noLinks || sameRes != null) {
                checkAndAdd(data, entity) {
                    // A link is shown only when it was added and carries the current label.
                    // parseController.cancelLoad then runs.
                    if (it && isValidLabel(data)) {
                        LogUtils.eTag("嗅探", "过滤：展示结果 loadCacheParseRes:" + data.sizeStr + " " + data.url + "  ")
                        showEntity(entity, false)
                        parseController.cancelLoad()
                    }
                }
            }

        }
    }

    /**
     * 没有白名单资源时展示结果
     * */
    fun showSniffedLinks() {
        // Returns without showing anything when any whitelist link is present.
        if (entity.links.isNotEmpty()) {
            if (entity.links.any { it.isWhiteRefer() }) {
                return
            }
            showEntity(entity, false)
        }
    }

    // onResult runs exactly once per call. It gets false for an unsupported media type and
    // otherwise gets addLink's result. The call can be asynchronous when a site title script has
    // to run.
    private fun checkAndAdd(link: SnifferParseRes, entity: ParseDownloadEntity, onResult: (Boolean) -> Unit) {
        //检查媒体类型
        if (!MediaType2.isSupported(link.mediaType)) {
            onResult.invoke(false)
            return
        }
        link.cookie = entity.cookie
        // 通过站点脚本获取标题
        if (!link.isWhiteRefer()) {
            // The script is chosen by the host of the controller's href, not by the link's own
            // href.
            val orDefault: String? = SnifferConfig.sitePlayerScripts.getOrDefault(UrlUtils.getHost(href), null)
            if (orDefault != null) {
                val view = webView
                if (view != null) {
                    // evaluateJavascript returns a JSON value, so a string result arrives wrapped
                    // in quotes, which the trim removes. For example, "\"Clip\"" becomes Clip.
                    // Without a WebView the code falls through and uses the entity title instead.
                    view.evaluateJavascript(orDefault) {
                        LogUtils.eTag("嗅探-add2Links", "通过JS 获取到的title是：$it")
                        link.originalTitle = it.trim('\"')
                        onResult.invoke(addLink(link, entity))
                    }
                    return
                }
            }
            link.originalTitle = entity.title
            onResult.invoke(addLink(link, entity))
        } else {
            onResult.invoke(addLink(link, entity))
        }
    }

    private fun isValidLabel(result: SnifferParseRes): Boolean {
        // Both conditions must hold: the label must match and the URL must not be empty.
        return labelId == result.labelID && result.url.isNotEmpty()
    }

    // Clears the native queue, then cancels the SnifferThreadUtils tasks and SnifferNet cache
    // entries for the given label. After that it cancels and removes every coroutine job, whatever
    // label was passed.
    fun cancelJobs(labelId: Long = -1L) {
        nativeSniffer?.clearQueue()
        SnifferThreadUtils.cancelByLabel(labelId)
        SnifferNet.clearCache(labelId)
        val iterator = jobs.iterator()
        while (iterator.hasNext()) {
            Log.e("嗅探", "js => 取消任务")
            iterator.next().cancel()
            iterator.remove()
        }

    }

    // A zero label returns immediately and leaves the previous label, sniffer and WebView in
    // place. Every interface receives the label so that what it reports can be tagged with it.
    fun initWeb(webView: WebView?, labelId: Long) {
        if (labelId == 0L) return
        this.labelId = labelId
        this.nativeSniffer = NativeParseManager(labelId)
        this.webView = webView
        // Whitelist videos go to addWhiteVideo and plain video URLs go to parseJsContent. Null
        // headers become an empty map.
        webView?.addJavascriptInterface(
            AndroidInterface(labelId,
                { id, whiteVideoUrlRes, header ->
                    addWhiteVideo(id, whiteVideoUrlRes, header ?: emptyMap())
                },
                { snifferURL, id, realVideoUrl, header ->
                    parseJsContent(snifferURL, id, realVideoUrl, header ?: emptyMap())
                }
            ), "xd_android"
        )
        // The entity supplier is a lambda, so after resetPage the interface reads the new entity.
        webView?.addJavascriptInterface(OkInterface(webView, labelId, { entity }), "android_quatelin")
        // canTakeOverUrl is evaluated on each query against the current page href.
        webView?.addJavascriptInterface(AndroidVideoHandlerInterface(labelId, { canTakeOverUrl(entity.href) }), "androidVideoHandler")
        // The iframe content is fetched off the main thread. The result is then passed as a quoted
        // string to the page function named by jsCallback, on the UI thread. The try/catch makes a
        // throwing callback evaluate to its error message instead.
        webView?.addJavascriptInterface(JsIframeInterface { iframeContent, jsCallback ->
            loadIframeContent(iframeContent, labelId, entity.href) { jsResult ->
                ThreadUtils.runOnUiThread {
                    val script = "try { $jsCallback(${JSONObject.quote(jsResult)});  } catch (error) {  error.message }"
                    LogUtils.eTag("嗅探", "iframeJS____注入:$script")
                    webView.evaluateJavascript(script, null)
                }
            }
        }, "java_obj")
    }

    /**
     * 加载iframe内容，结果回调给页面
     * */
    fun loadIframeContent(content: String?, labelId: Long, href: String, block: (String) -> Unit) {
        // Null or empty content does nothing, and block is never called.
        if (!content.isNullOrEmpty()) {
            // This runs on applicationScope, so cancelJobs does not stop it.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                fetchIframeContent(labelId, href, content, block)
            }
        }
    }

    // All five checks must pass: a network URL, not in audit mode, and no match in the blacklist,
    // the whitelist or the built-in blacklist. The argument received is the page href.
    private fun canTakeOverUrl(host: String): Boolean {
        return (URLUtil.isNetworkUrl(host) && SnifferConfig.isNotAuditMode() && !SnifferConfig.matchesBlackList(host) && !SnifferConfig.matchesWhitelist(host) &&
                !SnifferConfig.matchesBuiltinBlacklist(host)).also { canTake ->
            LogUtils.wTag("嗅探-VideoHandler", "canTakeOver=$canTake: $host")
        }
    }

    fun isCurrentLabel(labelId: Long) = this.labelId == labelId

    // Only http and https URLs are handled. The media type comes from the URL, the content type
    // and the headers, and anything other than m3u8, mp4 or audio is only logged.
    fun parseJsContent(
        snifferURL: String,
        labelId: Long = -1L,
        realVideoUrl: RealVideoUrlRes,
        urlHeaders: Map<String, String>
    ) {
        if (!URLUtil.isHttpUrl(realVideoUrl.url) && !URLUtil.isHttpsUrl(realVideoUrl.url)) {
            return
        }
        when (val type = ParseUtils.parseMediaTypeByMap(realVideoUrl.url ?: "", realVideoUrl.contentType ?: "", urlHeaders.toMutableMap())) {
            "m3u8" -> {
                // Each call starts its own scope, and the job is kept in jobs so cancelJobs can
                // stop it. The isActive check means a cancelled job posts nothing.
                CoroutineScope(Dispatchers.IO).launch {
                    // The playlist text the page already has is parsed, and one result is built
                    // for each M3U8 the parser hands back.
                    parseM3u8(realVideoUrl, urlHeaders) { u8, parentUrl ->
                        val resData = SnifferParseRes().apply {
                            labelID = labelId
                            this.href = snifferURL
                            headers = urlHeaders.toMutableMap()
                            downLoadType = "m3u8"
                            if (ParseUtils.audioFilter(u8.mUrl, realVideoUrl.contentType)) {
                                mediaType = "audio_only"
                            } else {
                                mediaType = "video_audio"
                            }
                            this.parentUrl = parentUrl ?: ""
                            url = u8.mUrl
                            tsSize = u8.tsList.size
                            // cover holds u8.audioUrl resolved against the playlist URL, or an
                            // empty string when that yields null.
                            cover = M3U8Utils.resolveUrl(u8.audioUrl, u8.mUrl) ?: ""
                            // When the playlist gives no resolution ("--" or empty), the
                            // resolution is parsed from the URL instead.
                            resolution = if (u8.resolution == "--" || u8.resolution == "") {
                                ParseUtils.parseResolution(url)
                            } else {
                                u8.resolution
                            }
                            width = u8.width
                            height = u8.height
                            // snifferRefer is set only while it still holds -1, so an existing
                            // value is kept.
                            if (snifferRefer == -1) {
                                snifferRefer = 3
                            }
                            // The size is an estimate built from the parsed playlist and the
                            // request headers.
                            fileSize = M3U8Utils.estimateSize(u8, headers)
                            sizeStr = ParseUtils.parseSizeStr(fileSize)
                            duration = u8.duration
                        }
                        LogUtils.eTag("JS嗅探", "m3u8:${realVideoUrl.url} \n  contentType: ${realVideoUrl.contentType}  \n   ${urlHeaders.keys}")
                        if (isActive) ParseUtils.postResult(resData)
                    }
                }.also {
                    jobs.add(it)
                }
            }

            "mp4", "audio" -> {
                // No network request is made here. The result carries no size, so filterAndCheck's
                // size filters skip it while the size stays 0.
                CoroutineScope(Dispatchers.IO).launch {
                    val resData = SnifferParseRes().apply {
                        labelID = labelId
                        this.href = snifferURL
                        headers = urlHeaders.toMutableMap()
                        downLoadType = type
                        url = realVideoUrl.url ?: ""
                        mediaType = if (ParseUtils.audioFilter(url, realVideoUrl.contentType)) {
                            "audio_only"
                        } else {
                            "video_audio"
                        }
                        resolution = ParseUtils.parseResolution(url)
                        snifferRefer = 4
                    }
                    LogUtils.eTag("JS嗅探", "$type:${realVideoUrl.url}")
                    if (isActive) ParseUtils.postResult(resData)
                }.also {
                    jobs.add(it)
                }

            }
            else -> {
                LogUtils.eTag("JS嗅探", "else:" + realVideoUrl.url)
            }
        }
    }

    // When responseText is null the parser is never called, and block never runs.
    private fun parseM3u8(data: RealVideoUrlRes, header: Map<String, String>, block: (M3U8, String?) -> Unit) {
        data.responseText?.let { responseText ->
            M3U8Utils.parseM3U8(
                null,
                data.url ?: "",
                header,
                BufferedReader(InputStreamReader(ByteArrayInputStream(responseText.toByteArray()))),
                "",
                0,
                "",
                ""
            ) { m3u8, parentUrl ->
                block(m3u8, parentUrl)
            }
        }
    }

    // mineType is used as-is when it is mp4, m3u8 or audio, and is otherwise derived from the URL,
    // content type and headers. The result is posted directly on the calling thread and is not
    // tracked in jobs.
    fun addWhiteVideo(labelId: Long = -1L, realVideoUrl: WhiteVideoUrlRes, urlHeaders: Map<String, String>) {
        val downLoadType = when (realVideoUrl.mineType) {
            "mp4", "m3u8", "audio" -> realVideoUrl.mineType
            else -> ParseUtils.parseMediaTypeByMap(realVideoUrl.url, realVideoUrl.contentType, urlHeaders.toMutableMap())
        }
        SnifferParseRes().apply {
            labelID = labelId
            href = realVideoUrl.href
            headers = urlHeaders.toMutableMap()
            this.downLoadType = downLoadType
            mediaType = if (ParseUtils.audioFilter(realVideoUrl.url, realVideoUrl.contentType)) {
                "audio_only"
            } else {
                "video_audio"
            }
            // For hrefs that ParseUtils.isIgnoreRangeParams flags, the URL goes through fixUrl,
            // and a null result becomes an empty string.
            url = if (ParseUtils.isIgnoreRangeParams(realVideoUrl.href)) {
                ParseUtils.fixUrl(realVideoUrl.url) ?: ""
            } else {
                realVideoUrl.url
            }
            cover = realVideoUrl.cover
            title = realVideoUrl.title
            resolution = ParseUtils.parseResolutionByRes(realVideoUrl.quality, realVideoUrl.width, realVideoUrl.height)
            fileSize = SegmentCountCalculator.calculateFileSize(realVideoUrl.contentLength)
            sizeStr = ParseUtils.parseSizeStr(fileSize)
            when (downLoadType) {
                "mp4", "audio" -> {
                    this.snifferRefer = 4
                    LogUtils.eTag("JS嗅探", "MP4:$this")
                    ParseUtils.postResult(this)
                }

                "m3u8" -> {
                    this.snifferRefer = 3
                    // For m3u8 the size is recomputed with calculateFileSizeOr and the fallback
                    // "1", replacing the value computed above.
                    fileSize = SegmentCountCalculator.calculateFileSizeOr(realVideoUrl.contentLength, "1").toLong()
                    sizeStr = ParseUtils.parseSizeStr(fileSize)
                    LogUtils.eTag("JS嗅探", "m3u8:${this}")
                    ParseUtils.postResult(this)
                }

                else -> {
                    LogUtils.eTag("JS嗅探", "else:" + realVideoUrl.url)
                }
            }
        }
    }

    // Filtered URLs are only logged. Before initWeb, nativeSniffer is null and the request is
    // dropped.
    fun notifyNativeSniff(labelId: Long, href: String, url: String, headers: Map<String, String>?, extraData: String?) {
        if (!UrlFilter.shouldIgnore(url, headers)) {
            LogUtils.eTag("notifyMedia", "发起原生嗅探 url= $url")
            nativeSniffer?.addTask(href, url, headers, extraData)
        } else {
            LogUtils.eTag("嗅探", "parseNative:过滤 --> $url")
        }
    }

    // Logs only in debug builds and only describes the link.
    private fun logAddOrUpdate(res: SnifferParseRes, isUpdate: Boolean = false, isAdd: Boolean = true) {
        if (AppUtils.isAppDebug()) {
            LogUtils.eTag(
                if (isUpdate) "嗅探-更新" else "嗅探-addToLink",
                "isLiveStream=${res.isLiveStream}, 后缀：${res.suffix}, ${if (res.isWhiteRefer()) "白名单" else "非白名单"} ，列表来源: ${ParseUtils.getReferName(res.snifferRefer)}，类型：${res.mediaType}, parentUrl:${res.parentUrl.isNotEmpty()}, 地址：${res.url}, COVER:${res.cover}${if (isAdd) "添加" else "更新"} "
            )
        }
    }

    /**
     * 处理嗅探成功的结果
     * */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun sniffingResult(snifferSuccessEvent: SnifferSuccessEvent) {
        // The callback runs once per non-empty batch. For an empty batch filterAndCheck never
        // completes, so the pending player event is not retried.
        val data = snifferSuccessEvent.result
        filterAndCheck(data) {
            if (it) {
                // The handler's analyzing close is requested only when every item in the batch is
                // a whitelist result.
                showEntity(entity, data.all { item -> item.isWhiteRefer() })
            }
            // Retries the parked playing event. When a link matches its source, duration and
            // dimensions, a single-link entity is stored under the video id, the play bar is
            // shown, and any parked click is replayed.
            pendingPlayerEvent?.apply {
                this.resourceInfo?.let { resourceInfo ->
                    val findByUrl = entity.findByUrlDurationAndSize(resourceInfo.src, resourceInfo.duration, resourceInfo.width, resourceInfo.height, true)
                    if (findByUrl != null) {
                        LogUtils.eTag("嗅探-WebClick", "sniffingResult : url=${resourceInfo.src}, 找到对应的资源")
                        pendingPlayerEvent = null
                        val webSnifferResList = CopyOnWriteArrayList<SnifferParseRes>()
                        findByUrl.videProgressTime = resourceInfo.currentTime.toFloat()
                        findByUrl.curWebTagId = resourceInfo.videoId
                        webSnifferResList.add(findByUrl)
                        val webParseDownload = ParseDownloadEntity(
                            resourceInfo.pageSrc.ifEmpty { href },
                            resourceInfo.cookie,
                            entity.title,
                            webSnifferResList
                        )
                        entityMap[resourceInfo.videoId] = webParseDownload
                        EventBus.getDefault().post(WebPlayBarEvent(labelId, this@apply.resourceInfo))
                        pendingSnifferWebClickEvent?.apply {
                            // The pending click is cleared before the callbacks run, so it is
                            // replayed at most once.
                            pendingSnifferWebClickEvent = null
                            //恢复loading
                            analyzingWhiteRes.invoke(false)
                            snifferWebClick.invoke(webParseDownload, type)
                        }
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSnifferWebPlayerEvent(event: SnifferWebPlayerEvent) {
        // Events for other labels are ignored.
        if (!isCurrentLabel(event.labelID)) return
        when (event.resourceInfo?.state) {
            "play", "playing" -> {
                // The mapping is built once per video id, and later play events reuse it.
                if (entityMap[event.resourceInfo?.videoId] == null) {
                    val info = event.resourceInfo ?: return
                    // blob: sources carry no network address, so they skip the ad check.
                    if (!info.src.startsWith("blob:") && AdBlocker.getInstance().isBlockedUrl(info.src)) {
                        LogUtils.eTag("嗅探-VideoHandler", "广告链接: ${info.src}")
                        return
                    }
                    val findByUrl = entity.findByUrlDurationAndSize(
                        info.src,
                        info.duration,
                        info.width,
                        info.height,
                        true
                    )
                    if (findByUrl != null) {
                        val webSnifferResList = CopyOnWriteArrayList<SnifferParseRes>()
                        // Collects every link that is the same media as the match, such as several
                        // variants of one video. Each one is stamped with the current progress and
                        // the page video id.
                        entity.links.forEach {
                            if (ParseUtils.isSameMedia(it, listOf(findByUrl))) {
                                it.videProgressTime = info.currentTime.toFloat()
                                it.curWebTagId = info.videoId
                                webSnifferResList.add(it)
                            }
                        }
                        entityMap[info.videoId] = ParseDownloadEntity(
                            info.pageSrc.ifEmpty { href },
                            info.cookie,
                            entity.title,
                            webSnifferResList
                        )
                    } else {
                        // Without a match the name is taken from the first link's title for the
                        // report. The event is then parked and the play bar hidden.
                        val firstOrNull = entity.links.firstOrNull()
                        if (info.name.isNullOrEmpty()) {
                            info.name = firstOrNull?.title ?: ""
                        }
                        //上报浮窗数据
                        PostTrackUtil.reportFloatSniffFail(event.resourceInfo?.state ?: "", info)
                        LogUtils.eTag("嗅探-VideoHandler", "SnifferWebPlayerEvent, STATE_PLAYING: ${info.src}, 找不到对应的资源")
                        pendingPlayerEvent = event
                        EventBus.getDefault().post(WebPlayBarHideEvent(labelId))
                    }
                }
                // The bar is shown only when a mapping exists, either an older one or one just
                // created.
                entityMap[event.resourceInfo?.videoId]?.apply {
                        EventBus.getDefault().post(WebPlayBarEvent(labelId, event.resourceInfo))
                }
            }

            "pause" -> {
                EventBus.getDefault().post(WebPlayBarEvent(labelId, event.resourceInfo))
            }

            "remove" -> {
                // This state assumes resourceInfo is present.
                entityMap.remove(event.resourceInfo!!.videoId)
                EventBus.getDefault().post(WebPlayBarEvent(labelId, event.resourceInfo))
            }

            "timeupdate" -> {
                // Unmapped video ids are ignored. The mapped links are the same objects held in
                // entity.links, so the main list sees the progress too.
                entityMap.getOrDefault(event.resourceInfo!!.videoId, null)
                    ?.let { pickResults ->
                        pickResults.links.forEach {
                            if (it.videProgressTime != event.resourceInfo!!.currentTime.toFloat()) {
                                it.videProgressTime = event.resourceInfo!!.currentTime.toFloat()
                            }
                        }
                    }
            }

            else -> {
                //其它的播放状态
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun watchVideoEvent(event: SniffingVideoProgressEvent) {
        // A link is matched by exact URL.
        val firstOrNull = entity.links.firstOrNull {
            it.url == event.videoPath
        }
        if (firstOrNull != null) {
            LogUtils.eTag("嗅探-WebClick", "watchVideoEvent: url=${event.videoPath}, 找到对应的资源")
            // Integer division truncates, so 125500 becomes 125.
            seekVideoTo(firstOrNull.curWebTagId, event.current / 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onWebFullPlayerEvent(event: WebFullPlayerEvent) {
        if (!isCurrentLabel(event.labelId)) {
            return
        }
        // Falls back to the first link when nothing matches. With no links at all, the analyzing
        // state is shown instead.
        var findByUrl = entity.findByUrlDurationAndSize(event.src, event.duration.toFloat(), event.videoWidth, event.videoHeight, false)
        if (findByUrl == null) {
            findByUrl = entity.links.firstOrNull()
        }
        if (findByUrl == null) {
            analyzingWhiteRes.invoke(true)
        } else {
            if (event.isSave) {
                CommonRouter.startSaveToCloud(listOf(findByUrl), "fullscreen_player")
            } else {
                CommonRouter.saveSniffedItem(findByUrl, "fullscreen_player")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun sniffingWhiteEvent(snifferWhiteEvent: SnifferWhiteEvent) {
        if (!isCurrentLabel(snifferWhiteEvent.labelID)) return
        // Statuses other than 0, 2 and 3 are ignored.
        when (snifferWhiteEvent.status) {
            // Only the visible list is cleared. cacheLinks and entityMap keep their entries.
            0 -> {
                // 清除所有嗅探的资源
                entity.links.clear()
            }

            2 -> {
                parseController.showAnalyzing()
            }

            3 -> {
                parseController.scheduleCloseAnalyze(false)
                ToastHelper.showShortRes(R.string.video_parsing_failed)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun snifferWebClick(snifferSnifferWebClickEvent: SnifferWebClickEvent) {
        //检测资源，如果资源未加载点击事件。重新监听
        if (!isCurrentLabel(snifferSnifferWebClickEvent.labelID)) return
        // An unknown video id turns loading on and parks the click. sniffingResult replays it only
        // after the pending player event also finds its resource.
        entityMap[snifferSnifferWebClickEvent.resourceInfo?.videoId]?.let {
            snifferWebClick.invoke(it, snifferSnifferWebClickEvent.type)
        } ?: run {
            LogUtils.eTag("嗅探-WebClick", "snifferSnifferWebClickEvent 没有找到对应的资源，等待解析: ${snifferSnifferWebClickEvent.resourceInfo?.videoId}")
            analyzingWhiteRes.invoke(true)
            pendingSnifferWebClickEvent = snifferSnifferWebClickEvent
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun startParse(startParseEvent: StartParseEvent) {
        // Only events for the current label start sniffing.
        if (!isCurrentLabel(startParseEvent.id)) {
            return
        }
        startSniffing.invoke()
    }

    /**
     * 处理监听结果, 添加进entity
     * 过滤合格资源，并拦截漏网之鱼
     * */
    private fun filterAndCheck(data: List<SnifferParseRes>, onResult: (Boolean) -> Unit = {}) {
        // Each item adds exactly one boolean, including filtered items, and onResult receives true
        // if any item was added. Because checkAndAdd can answer later, completion may be
        // asynchronous. For example, three items where one has a wrong label and the others add
        // true and false give onResult(true).
        val resultLists = ArrayList<Boolean>()
        // Every item gives one result, a filtered one false, so the batch always completes.
        val addResult = { added: Boolean ->
            resultLists.add(added)
            if (resultLists.size == data.size) {
                onResult.invoke(resultLists.any { all -> all })
            }
        }
        data.forEach {
            // 检测比对
            if (!isValidLabel(it)) {
                LogUtils.eTag("嗅探", "过滤掉的数据:ID=$labelId" + "    " + it.labelID + " \n   href: ${it.href} == ${entity.href}   \n url: ${it.url}")
                return@forEach addResult(false)
            }
            if (!MediaTypes.isSupportedType(it.downLoadType)) {
                LogUtils.eTag("嗅探", "过滤掉的数据:" + it.href + "  " + it.url)
                return@forEach addResult(false)
            }


            // 过滤掉video or audio  大小小于100KB
            if (!it.isWhiteReferJs() && it.isVideoOrAudioType() && it.fileSize != 0L && it.fileSize < 102400L) {
                LogUtils.eTag("嗅探过滤", "过滤小文件：" + it.url + ", 大小=" + it.sizeStr)
                return@forEach addResult(false)
            }

            // 音频大小小于1MB
            if (it.downLoadType == "audio" && it.fileSize > 0 && it.fileSize <= 1048576L) {
                LogUtils.eTag("嗅探过滤", "过滤音频：fileSize=" + it.fileSize + ", " + it.url)
                return@forEach addResult(false)
            }

            // The result arrives through addResult, possibly after a site script finishes.
            checkAndAdd(it, entity, addResult)

        }
    }
}
