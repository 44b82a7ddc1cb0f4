/*
 * Collects media links sniffed from a WebView page and decides which ones reach the UI listener.
 * Results arrive as SnifferParseRes events on the EventBus main thread and are filtered by tagID
 * and page href. They are then merged into downloadEntity.links, the shown list, or
 * downloadEntity.cacheLinks, which are held back, and duplicates are removed by URL, origin URL
 * and file size. A change to the shown list triggers showResult, which also asks snifferHandler
 * for missing file sizes; those answers come back through snifferFileSizeCalculationFinish.
 * sniffingInject must run first, and release unregisters this instance and drops the handler and
 * listener.
 */
package com.fs.parse

import android.webkit.WebView
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes
import com.fs.parse.js.AndroidInterface
import com.fs.parse.js.JavaObjInterface
import com.fs.parse.parse.SnifferHandler
import com.fs.parse.parse.SnifferWhiteManager
import com.fs.parse.utils.CacheUtils
import app.media.ParseUtils
import com.fs.parse.utils.SniffIngResultListener
import com.fs.parse.utils.SnifferFilter
import com.fs.parse.utils.SniffingListener
import com.fs.parse.utils.event.SnifferWhiteEvent
import com.fs.parse.utils.event.StartParseEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.collections.IndexedValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the SniffingListener for snifferHandler and the parse listener for the JS bridge
 * object, and forwards outcomes to sniffingResultListener. release sets that listener to null.
 */
class SniffingController(var sniffingResultListener: SniffIngResultListener?) :
    SniffingListener, JavaObjInterface.OnParseListener {
    /**
     * Label this controller belongs to; every event or result with a different label is ignored.
     * It stays 0 until sniffingInject sets it.
     */
    var tagID: Long = 0
    private val androidInterface = AndroidInterface()
    private val jsInterface = JavaObjInterface()
    /**
     * Holds the shown and cached link lists. reset and release replace it with a fresh instance
     * after clearing the old one, so anyone still holding the old reference sees empty data.
     */
    var downloadEntity = ParseDownloadEntity()
        private set
    private var sniffingInjector = SniffingInject()
    /**
     * Nullable because release sets it to null; every call goes through ?. so calls after release
     * do nothing.
     */
    var snifferHandler: SnifferHandler? = SnifferHandler()

    init {
        snifferHandler?.setSnifferListener(this)
        // Registration happens in the constructor, so release must be called to unregister, or the
        // bus keeps a reference to this instance.
        EventBus.getDefault().register(this)
    }

    /**
     * 合并嗅探到的链接，返回展示列表是否有变化
     */
    private fun mergeLink(
        changeAlbum: SnifferParseRes,
        parseDownloadEntity: ParseDownloadEntity,
        isCache: Boolean = false,
        isWhite:Boolean
    ): Boolean {

        // isCache only selects the target list; the same matching and update rules apply to either
        // list.
        val links = if (isCache) parseDownloadEntity.cacheLinks else parseDownloadEntity.links

        //判断是否相同列表是否有相同的URL 或者 来源
        val sameUrl = isSame(changeAlbum, links)
        // Runs before the checks below and can fill empty fields of changeAlbum from a matching
        // cached entry, so whatever is added or copied afterwards already carries those cached
        // values.
        cacheLink(changeAlbum, parseDownloadEntity, isCache,isWhite)
        if (sameUrl == null) {
            // 判断链接指向同一资源内容
            val sameSizeList =
                links.withIndex()
                    .firstOrNull { it.value.fileSize > 0 && it.value.fileSize == changeAlbum.fileSize }
            // Different URLs with the same positive size count as one resource. A new link of 2048
            // bytes is dropped if a listed link already has 2048 bytes, unless its URL is on the
            // ignoreSameFileSize list. A size of 0 never matches.
            if (sameSizeList == null || ParseUtils.isIgnoreList(
                    SnifferFilter.ignoreSameFileSize,
                    changeAlbum.url
                )
            ) {
                logSniffResult(changeAlbum, isCache)
                links.add(changeAlbum)
                // Adding to the cache list never counts as a visible change.
                return !isCache
            } else {
                LogUtils.eTag(
                    "嗅探",
                    "过滤：大小相同:${changeAlbum.url}   ${sameSizeList.value.url}  ${changeAlbum.snifferRefer}  "
                )
            }
        } else {
            // The existing entry is updated in place. Only missing or "--" fields are filled,
            // except resolution, which a list-referred result with a valid value may overwrite.
            val changeLink = sameUrl.value
            var change = false
            // 是否需要更新资源
            if ((changeAlbum.resolution.isNotEmpty()
                        && changeAlbum.resolution != "--"
                        && (changeLink.resolution.isEmpty()
                        || changeLink.resolution == "--"))
                || (changeAlbum.isListRefer
                        && changeAlbum.resolution.isNotEmpty()
                        && changeAlbum.resolution != "--")
            ) {
                changeLink.resolution = changeAlbum.resolution
                change = true
            }

            if (changeAlbum.fileSize != 0L && changeLink.fileSize == 0L) {
                changeLink.fileSize = changeAlbum.fileSize
                changeLink.sizeStr = changeAlbum.sizeStr
                change = true
            }

            if (changeAlbum.cover.isNotEmpty() && changeLink.cover.isEmpty()) {
                changeLink.cover = changeAlbum.cover
                change = true
            }
            if (change) {
                // Stores the same object back at its index; its fields were already changed above.
                links[sameUrl.index] = changeLink
                logSniffResult(changeAlbum, isCache, false)
            }

            // True only when an entry in the shown list actually gained data.
            return change && !isCache
        }
        return false
    }


    private fun handleSniffedResult(newAlbums: SnifferParseRes, block: (Boolean) -> Unit) {
        // Whitelisting depends on the host of the page href, not on the host of the media URL.
        val isWitheRefer = CacheUtils.isWhitelist(ParseUtils.getHostUrl(newAlbums.href))
       var resultChange=false
        // Whitelisted results go to the cache list unless SnifferWhiteManager already includes
        // this tag and session; in that case they go straight to the shown list.
        val isAddCache=   isWitheRefer&&!SnifferWhiteManager.isInclude(tagID,newAlbums.session)
        LogUtils.eTag(
            "SniffingController",
            "isAddCache:$isAddCache   isWitheRefer: $isWitheRefer      isInclude: ${
                SnifferWhiteManager.isInclude(tagID, newAlbums.session)
            }  "
        )
        // 处理识别到多个资源的情况
        if (newAlbums.snifferList.size > 0) {
            // Every item is merged even after one reports a change. block is then called once,
            // with true if any item changed, and is called even when none did.
            newAlbums.snifferList.forEach {
                val isChange = mergeLink(it, downloadEntity, isAddCache,isWitheRefer)
                if (isChange) {
                    resultChange = true
                }
            }
            block(resultChange)

        } else {
            // 处理单一的资源识别结果
            try {

                val host = UrlUtils.getHost(newAlbums.url)
                // A media host found in the page href, a host on the ignoreURL list, or a
                // whitelisted or white-about-content page skips the per-type filtering below.
                if (newAlbums.href.contains(host) || ParseUtils.isIgnoreList(
                        SnifferFilter.ignoreURL, host
                    )|| isWitheRefer || CacheUtils.isWhiteAboutContent(ParseUtils.getHostUrl(newAlbums.href))
                ) block(
                    mergeLink(
                        newAlbums,
                        downloadEntity,
                        isAddCache,
                        isWitheRefer
                    )
                )
                else {
                    // 根据不同的下载类型进行不同的过滤处理
                    when (newAlbums.downLoadType) {
                        "mp4" -> {
                            // MP4s smaller than ignoreFilterAdVideoSize are kept in the cache list
                            // instead of being shown. The early return skips the message timer.
                            if (newAlbums.fileSize >= SnifferConfig.ignoreFilterAdVideoSize) {
                                block(
                                    mergeLink(
                                        newAlbums, downloadEntity,isWhite=isWitheRefer
                                    )
                                )
                                return
                            }
                            //添加到缓存的链接中去
                            mergeLink(newAlbums, downloadEntity, true,isWitheRefer)
                        }

                        "audio" -> block(mergeLink(newAlbums, downloadEntity,isWhite=isWitheRefer))
                        "m3u8" -> {
                            // An m3u8 is shown if either its duration or its tsSize reaches its
                            // threshold; otherwise it is only cached.
                            if (newAlbums.duration >= SnifferConfig.ignoreDuration || newAlbums.tsSize >= SnifferConfig.ignoreTsSize) {
                                block(
                                    mergeLink(
                                        newAlbums, downloadEntity,isWhite=isWitheRefer
                                    )
                                )
                                return
                            }
                            //添加到缓存的链接中去
                            mergeLink(newAlbums, downloadEntity, true,isWitheRefer)
                        }
                    }

                    // Reached for audio results, for cached mp4 or m3u8 results, and for any other
                    // type, which is merged nowhere. The cache merges above never call block.
                    snifferHandler?.sniffingMsgTimer()

                }
            } catch
            (e: Exception) {
                // A failure during host extraction or filtering falls back to merging into the
                // shown list, without cache routing or type filtering.
                e.printStackTrace()
                block(
                    mergeLink(
                        newAlbums,
                        downloadEntity,
                        isWhite=isWitheRefer
                    )
                )
            }


        }
    }

    override fun clearWhiteAnalyzing() {
        LogUtils.eTag("嗅探", " clearWhiteAnalyzing")
        // Delegates to SnifferWhiteManager with the current tag; no local state changes.
        SnifferWhiteManager.isCancel(tagID)
    }

    /**
     * Fills empty, zero or "--" fields of link from changeLink, mutating link. Resolution is also
     * overwritten when changeLink is list-referred. changeLink is only read.
     */
    private fun mergeLinkInfo(link: SnifferParseRes, changeLink: SnifferParseRes) {
        var link = link
        var changeLink = changeLink
        val headers = link.headers.isEmpty()
        if (headers) {
            if (changeLink.headers.isNotEmpty()) link.headers = changeLink.headers
        }

        if ((changeLink.resolution.isNotEmpty() && changeLink.resolution != "--") &&
            ((link.resolution.isEmpty() || link.resolution == "--") || changeLink.isListRefer)
        ) {
            link.resolution = changeLink.resolution
        }
        if (link.downLoadType.isEmpty()) {
            if (changeLink.downLoadType.isNotEmpty()) link.downLoadType = changeLink.downLoadType
        }

        // sizeStr is copied together with fileSize so the two stay consistent.
        if (link.fileSize == 0L) {
            if (changeLink.fileSize != 0L) {
                link.fileSize = changeLink.fileSize
                link.sizeStr = changeLink.sizeStr
            }
        }

        if (link.title.isEmpty()) {
            if (changeLink.title.isNotEmpty()) link.title = changeLink.title
        }

        if (link.tsSize == 0) {
            if (changeLink.tsSize > 0) link.tsSize = changeLink.tsSize
        }

        if (link.session.isEmpty()) {
            if (changeLink.session.isNotEmpty()) link.session = changeLink.session
        }
        if (link.cover.isEmpty()) {

            if (changeLink.cover.isNotEmpty()) link.cover = changeLink.cover
        }
    }


    /**
     * 计算嗅探结果的文件大小
     */
    fun calculateFileSizes() {
        // Requests a size only for shown links that have no size yet and still have
        // fileSizeLoading set; snifferFileSizeCalculationFinish clears that flag.
        for (sniffResult in downloadEntity.links) {
            if (sniffResult.fileSize == 0L && sniffResult.fileSizeLoading)
                snifferHandler?.calculateSnifferFileSize(sniffResult.url)
        }
    }

    //日志
    private fun logSniffResult(
        changeAlbum: SnifferParseRes,
        isCache: Boolean,
        isAdd: Boolean = true
    ) {
        if (BuildConfig.logEnable)
            LogUtils.eTag(
                "嗅探",
                "${if (isCache) "缓存列表" else "展示结果"} ：${if (changeAlbum.isWhiteRefer) "白名单" else "非白名单"} ，列表来源: ${changeAlbum.snifferRefer}" +
                        "},COVER:${changeAlbum.cover}${if (isAdd) "添加" else "更新"} ,地址：${changeAlbum.url} "
            )
    }

    /**
     * 显示嗅探结果
     */
    private fun showResult(isOk: Boolean, downloadEntity: ParseDownloadEntity, isWhiteRefer: Boolean) {
        //如果校验上了白名单 则关闭嗅探分析
        if (isWhiteRefer) {
            // For whitelisted results, analysis is closed before the listener is notified.
            clearSnifferAnalyze()
        }
        val sniffResultAvailable = downloadEntity.links.size > 0
        // 计算文件大小
        calculateFileSizes()
        LogUtils.eTag("嗅探", "展示--------------》 ")
        // Reports success only when the caller passed true and at least one shown link exists.
        sniffingResultListener?.sniffingVideo(
            isOk && sniffResultAvailable,
            downloadEntity,
            isWhiteRefer
        )
    }

    //用于检查是否已经有同resource的
    fun isSame(
        changeAlbum: SnifferParseRes,
        links: CopyOnWriteArrayList<SnifferParseRes>
    ): IndexedValue<SnifferParseRes>? {
        // Matches when either URL of one side equals either URL of the other by
        // ParseUtils.isSameURL. Two origin URLs are compared only when changeAlbum has one. The
        // first match wins, and its index is returned for in-place replacement.
        return links.withIndex().firstOrNull { (_, link) ->
            ParseUtils.isSameURL(changeAlbum.url, link.url)
                    || ParseUtils.isSameURL(changeAlbum.url, link.originUrl)
                    || ParseUtils.isSameURL(changeAlbum.originUrl, link.url)
                    || (changeAlbum.originUrl.isNotEmpty() && ParseUtils.isSameURL(changeAlbum.originUrl, link.originUrl))
        }
    }

    private fun cacheLink(
        changeRes: SnifferParseRes,
        parseDownloadEntity: ParseDownloadEntity,
        isCache: Boolean,
        isWhite: Boolean
    ) {
        // Only whitelisted results headed for the shown list are mirrored into cacheLinks. A new
        // one is appended. An existing match instead supplies its missing fields to changeRes, and
        // the cached entry itself is left unchanged.
        if (isWhite && !isCache) {
            val cacheLinks = parseDownloadEntity.cacheLinks
            val indexedValue = isSame(changeRes, cacheLinks)
            if (indexedValue?.value != null) {
                mergeLinkInfo(changeRes, indexedValue.value)
            } else {
                cacheLinks.add(changeRes)
            }
        }
    }

    /**
     * 加载存储的缓存链接
     */
    override fun loadCacheParseRes() {
        // Read once before the loop, so when the shown list starts empty every cached link is
        // merged, not just the first one.
        val noLinks = downloadEntity.links.isEmpty()
        // 遍历缓存中的链接
        for (cache in downloadEntity.cacheLinks) {
            val links = downloadEntity.links

            val sameUrl = isSame(cache, links)
            // 判断链接是否相同或存在于链接列表中
            if (noLinks || sameUrl != null) {
                // Merged as a shown, non-whitelisted result, so cacheLink does not copy it back
                // into cacheLinks.
                val mergeLink = mergeLink(cache, downloadEntity, false,false)
                // 合并缓存链接到下载实体
                if (mergeLink && isValidResult(cache)) {
                    LogUtils.eTag(
                        "嗅探",
                        "过滤：展示结果 loadCacheParseRes:${cache.sizeStr} ${cache.url}  "
                    )
                    // 显示嗅探结果
                    showResult(true, downloadEntity, false)
                    // Showing a cached result stops the pending message timer. With three new
                    // cached links, showResult can run up to three times.
                    snifferHandler?.clearSniffingMsgTimer()
                }
            }
        }
    }

    /**
     * js注入接口
     */
    fun parseNative(
        tagID: Long,
        href: String,
        url: String,
        requestHeaders: Map<String, String>?,
        method: String?,
    ) {
        // Forwards to the injector; tagID here is the caller's argument, not the field.
        sniffingInjector.parseNative(tagID, href, url, requestHeaders, method)
    }

    /**
     * 释放对象
     */
    fun release() {
        EventBus.getDefault().unregister(this)
        downloadEntity.clear()
        downloadEntity = ParseDownloadEntity()
        sniffingInjector.clearCurrentLabelTasks(tagID)
        snifferHandler?.release()
        snifferHandler = null
        sniffingResultListener = null
        // Detaches the injector from the bridge object; the bridge itself stays registered on the
        // WebView.
        androidInterface.setSniffingInject(null)

    }

    /**
     * 重置嗅探数据
     */
    fun reset(url: String?) {
        sniffingInjector.clearCurrentLabelTasks(tagID)
        snifferHandler?.clear()
        downloadEntity.clear()
        downloadEntity =ParseDownloadEntity()
        // Without a url, the fresh entity keeps whatever href ParseDownloadEntity starts with, and
        // isValidResult compares incoming hrefs against that value.
        if (url != null) this.href = url
    }

    /**
     * Stored on downloadEntity, so it follows whichever entity is current after reset or release.
     */
    var href: String
        get() = downloadEntity.href
        set(snifferURl) {
            LogUtils.eTag("ParseDownloadEntity", "setHref:$snifferURl")

            downloadEntity.href = snifferURl
        }


    /***
     * 计算结束
     */
    override fun snifferFileSizeCalculationFinish(snifferURL: String) {
        //嗅探结果大小计算完毕
        for (sniffResult in downloadEntity.links) {
            // Clears the loading flag of every shown link with exactly this URL. It uses plain
            // string equality, unlike isSame.
            if (sniffResult.url == snifferURL) sniffResult.fileSizeLoading = false
        }
        sniffingResultListener?.snifferFileSizeCalculationFinish(snifferURL)
    }


    /**
     * js注入
     */
    fun sniffingInject(webView: WebView?, tagID: Long) {
        // Set before the bridges are wired, because every incoming result and event is filtered
        // against it.
        this.tagID = tagID

        // Exposes both bridge objects to page scripts under these names; both then receive the tag
        // through setSnifferCache.
        webView?.addJavascriptInterface(androidInterface, "xd_android")
        webView?.addJavascriptInterface(this.jsInterface, "java_obj")
        jsInterface.setOnParseListener(this)
        this.androidInterface.setSniffingInject(sniffingInjector)
        androidInterface.setSnifferCache(tagID)
        this.jsInterface.setSnifferCache(tagID)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread in posting order, so merges into the lists
     * run one at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun sniffingResult(parseRes: SnifferParseRes) {
        if (!isValidResult(parseRes)) {
            LogUtils.eTag(
                "嗅探",
                "过滤掉的数据:ID $tagID    ${parseRes.labelID} \n   href: ${parseRes.href} == ${downloadEntity.href}   \n url: ${parseRes.url}"
            )
            return
        }
        //识别预览图
        if (parseRes.isImageType) sniffingResultListener?.sniffingImage(parseRes)
        // Only these three types are merged. An image result is reported above and then dropped
        // unless it also has one of these types.
        if (parseRes.downLoadType == "m3u8"
            || parseRes.downLoadType == "mp4"
            || parseRes.downLoadType == "audio"
        ) {
            LogUtils.eTag("嗅探", "数据" + parseRes.href + "  " + parseRes.url)

            // The listener is notified only when the shown list changed; changes to the cache list
            // alone stay silent.
            handleSniffedResult(parseRes) { changeResult ->
                if (changeResult)
                    showResult(
                        true,
                        downloadEntity,
                        parseRes.isWhiteRefer
                    )
            }


        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun sniffingWhiteEvent(snifferWhiteEvent: SnifferWhiteEvent) {
        if (!isCurrentLabel(snifferWhiteEvent.labelID)) return
        when (snifferWhiteEvent.status) {
            1 -> clearSnifferAnalyze()
            // Status 2 empties the shown list before the handler re-analyzes, while cacheLinks are
            // kept. Status 1 closes analysis, and any other value cancels it.
            2 -> {
                downloadEntity.links.clear()
                snifferHandler?.analyzingWhiteRes()
            }

            else -> cancelSnifferAnalyze()
        }
    }

    //通知开始解析
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startParseEvent(startParseEvent: StartParseEvent) {
        // Uses MAIN rather than MAIN_ORDERED, so when posted from the main thread it runs
        // immediately inside the post call.
        if (!isCurrentLabel(startParseEvent.id)) return
        sniffingResultListener?.startParse()

    }


    override fun analyzingWhiteRes(isShow: Boolean) {
        sniffingResultListener?.analyzingWhiteRes(isShow)
    }

    fun cancelSnifferAnalyze() {
        snifferHandler?.cancelSnifferAnalyze()
    }

    fun clearSnifferAnalyze() {
        snifferHandler?.closeSniffingAnalyze()
    }


    private fun isValidResult(parseRes: SnifferParseRes): Boolean {
        // Valid only if the label matches, the page href matches downloadEntity.href by isSameURL,
        // and there is either a URL or a non-empty list.
        return tagID == parseRes.labelID
                && ParseUtils.isSameURL(parseRes.href, downloadEntity.href)
                && (parseRes.url.isNotEmpty() || parseRes.snifferList.isNotEmpty())
    }

    fun setTitle(title: String?) {
        // null becomes an empty string, so title is never null.
        downloadEntity.title = title ?: ""
    }

    private fun isCurrentLabel(labelId: Long): Boolean {
        return tagID == labelId
    }

    override fun loadDownloadEntry(): ParseDownloadEntity {
        // Returns the current entity itself, which reset and release later replace.
        return downloadEntity
    }

    override fun loadIframeContent(url: String?, callfun: String?) {
        // Passes the current tag and page href; the result goes back to the listener with callfun
        // unchanged.
        sniffingInjector.loadIframeContent(
            url,
            tagID,
            downloadEntity.href
        ) { result -> sniffingResultListener?.loadIframeContent(result, callfun) }
    }


}
