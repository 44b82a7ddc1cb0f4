/*
 * Turns media candidates reported by page scripts and by native request interception into
 * SnifferParseRes results, sorting each into m3u8, mp4 or audio and handing finished results to
 * ParseUtils.parseSuccess. Script candidates run in IO coroutines kept in jobs, and their
 * reporting steps check isActive, so clearCurrentLabelTasks can stop them together with the thread
 * tasks and cached headers of a tag. Native requests pass config and filter checks, then cache
 * their headers and run a SnifferParseTask on the IO pool. Iframe pages are fetched with headers
 * looked up by tag and page, and handed to a callback as Base64 text.
 */
package com.fs.parse

import com.fs.base_lib.utils.EncodeUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.NumberUtils
import com.fs.parse.data.JsParseBean
import com.fs.parse.data.SnifferParseRes
import com.fs.parse.parse.SnifferParseTask
import com.fs.parse.utils.CacheUtils
import app.media.ParseUtils
import com.fs.parse.utils.SnifferFilter
import com.fs.parse.utils.m3u8.M3U8
import com.fs.parse.utils.m3u8.M3U8Utils
import com.fs.parse.utils.net.SnifferNet
import com.fs.parse.utils.task.SnifferThreadUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SniffingInject {

    /**
     * Coroutines launched by parseJsContent; clearCurrentLabelTasks empties it, cancelling every
     * job in it whatever tagID is passed.
     */
    var jobs = ArrayList<Job>()

    /**
     * 加载Iframe内容
     */

    fun loadIframeContent(
        url: String?,
        tagID: Long,
        href: String,
        block: (String) -> Unit
    ) {
        // A null or empty url returns at once and block is never called.
        if (url == null || url.isEmpty()) {
            return
        }
        // Launched on the application scope and not added to jobs, so clearCurrentLabelTasks does
        // not cancel this fetch.
        SnifferConfig.applicationScope.launch(Dispatchers.IO) {
            try {
                // Headers looked up in SnifferNet by tag and page, the same store that parseNative
                // fills through cacheHeader.
                val Sniffergsee = SnifferNet.getHeader(tagID, href)
                val response = SnifferNet.getSnifferData(url, Sniffergsee)

                // A failed response or any exception ends the fetch without calling block.
                if (response.isSuccessful) {
                    response.body?.string()?.toByteArray().let {
                        // The body text is sent to the callback as Base64 rather than as raw
                        // markup.
                        val encodeString = EncodeUtils.base64Encode2String(it)
                        block(encodeString)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     *
     * 解析JS M3U8
     */
    fun parseM3u8Text(
        realVideoUrl: JsParseBean.RealVideoUrlRes,
        headers: Map<String, String>,
        block: (ArrayList<M3U8>, isLive: Boolean) -> Unit
    ) {
        // With no responseText nothing is parsed and block is not invoked.
        realVideoUrl.responseText?.let {
            // The already fetched playlist text is wrapped in a reader so M3U8Utils parses it like
            // a stream, with the video url (empty if null) and fixed empty or zero values for the
            // remaining arguments.
            M3U8Utils.parseM3U8Info(realVideoUrl.url ?: "", headers, BufferedReader(InputStreamReader(ByteArrayInputStream(it.toByteArray()))), "", 0, "", "", block)
        }
    }

    /**
     * 清除当前标签中的所有任务
     */
    fun clearCurrentLabelTasks(tagID: Long = -1) {
        // Thread tasks and cached headers are removed for this tagID only, while the loop below
        // cancels all stored jobs.
        SnifferThreadUtils.cancelTaskByID(tagID)
        SnifferNet.removeHeaderByTag(tagID)
        val iterator = jobs.iterator()
        // Removing through the iterator empties the list while walking it without a concurrent
        // modification error.
        while (iterator.hasNext()) {
            var item = iterator.next()
            item.cancel()
            iterator.remove()
        }
    }


    /**
     * 解析JS注入的(白名单)
     */

    fun parseJsContentWhite(labelID: Long = -1, realVideoUrl: JsParseBean.WhiteVideoUrlRes, urlHeaders: Map<String, String>) {
        // A mineType of m3u8, mp4 or audio decides the type directly; any other value, such as
        // flv, leaves mediaType empty and falls back to parseMediaTypeByMap on url, contentType
        // and headers.
        val contentType = if (realVideoUrl.mineType == "m3u8") "m3u8" else ""
        var mediaType = contentType
        if (realVideoUrl.mineType == "mp4") mediaType = "mp4"
        if (realVideoUrl.mineType == "audio") mediaType = "audio"
        if (mediaType.isEmpty()) {
            mediaType = ParseUtils.parseMediaTypeByMap(realVideoUrl.url ?: "", realVideoUrl.contentType ?: "", urlHeaders)
        }
        when (mediaType) {
            "m3u8" -> {
                val parse = SnifferParseRes().apply {
                    this.labelID = labelID
                    this.href = realVideoUrl.href //网页地址
                    this.headers = urlHeaders
                    downLoadType = "m3u8"
                    // audioFilter on url and contentType picks audio_only, otherwise video_audio.
                    this.mediaType = if (ParseUtils.audioFilter(realVideoUrl.url, realVideoUrl.contentType)) "audio_only" else "video_audio"
                    this.url = realVideoUrl.url ?: "" //视频地址
                    this.cover = realVideoUrl.cover ?: "" //封面
                    this.title = realVideoUrl.title ?: ""
                    this.resolution = ParseUtils.parseResolutionByRes(realVideoUrl.quality, realVideoUrl.width, realVideoUrl.height)
                    // snifferRefer marks the source path: 2 for variants of a multi-bitrate
                    // playlist, 3 for a single m3u8, 4 for a direct file.
                    snifferRefer = 3
                    // The size string goes through NumberUtils.multiply by "1" and toLong here,
                    // while the file branch below uses str2L.
                    this.fileSize = NumberUtils.multiply(realVideoUrl.contentLength, "1").toLong()
                    this.sizeStr = ParseUtils.parseSizeStr(fileSize)
                }
                LogUtils.eTag("JS嗅探", "m3u8:$parse")
                ParseUtils.parseSuccess(parse)
            }
            "mp4", "audio" -> {
                val parse = SnifferParseRes().apply {
                    this.labelID = labelID
                    this.href = realVideoUrl.href //网页地址
                    this.headers = urlHeaders
                    this.downLoadType = mediaType
                    this.mediaType = if (ParseUtils.audioFilter(realVideoUrl.url, realVideoUrl.contentType)) "audio_only" else "video_audio"
                    // When the page href matches isIgnoreRangeParams the media url is passed
                    // through fixUrl; otherwise it is used as given.
                    this.url = if (ParseUtils.isIgnoreRangeParams(realVideoUrl.href ?: "")) ParseUtils.fixUrl(realVideoUrl.url) ?: "" else realVideoUrl.url ?: "" //视频地址
                    this.cover = realVideoUrl.cover ?: "" //封面
                    this.title = realVideoUrl.title ?: ""
                    this.snifferRefer = 4
                    this.resolution = ParseUtils.parseResolutionByRes(realVideoUrl.quality, realVideoUrl.width, realVideoUrl.height)
                    this.fileSize = NumberUtils.str2L(realVideoUrl.contentLength ?: "")
                    this.sizeStr = ParseUtils.parseSizeStr(fileSize)
                }
                LogUtils.eTag("JS嗅探", "MP4:$parse       ")
                ParseUtils.parseSuccess(parse)


            }
            else -> {
                // Types outside m3u8, mp4 and audio are only logged, not reported.
                LogUtils.eTag("JS嗅探", "else:${realVideoUrl.url}")
            }
        }
    }

    /**
     * 解析JS注入的
     */
    fun parseJsContent(snifferURL: String, labelID: Long = -1, realVideoUrl: JsParseBean.RealVideoUrlRes, urlHeaders: Map<String, String>) {

        // Unlike the white list path, the type here comes only from parseMediaTypeByMap, not from
        // mineType.
        when (val mediaType = ParseUtils.parseMediaTypeByMap(realVideoUrl.url ?: "", realVideoUrl.contentType ?: "", urlHeaders)) {
            "m3u8" -> {
                // Stored so that clearCurrentLabelTasks can cancel the parse before it reports.
                jobs.add(
                    CoroutineScope(Dispatchers.IO).launch {
                        parseM3u8Text(realVideoUrl, urlHeaders) { m3u8s, isLive ->
                            //多码率
                            if (m3u8s.isNotEmpty() && m3u8s.size > 1) {
                                // Several variants are grouped as children of one parent result,
                                // reported once.
                                var parent: SnifferParseRes
                                run {
                                    parent = SnifferParseRes()
                                    m3u8s.forEach { m3u8 ->
                                        parent.apply {
                                            this.labelID = labelID
                                            this.href = snifferURL
                                            this.downLoadType = "m3u8"
                                            this.mediaType =
                                                if (ParseUtils.audioFilter(m3u8.mUrl, realVideoUrl.contentType)) "audio_only" else "video_audio"
                                            this.originUrl = m3u8.originUrl
                                            SnifferParseRes().apply {
                                                this.labelID = labelID
                                                this.href = snifferURL
                                                this.headers = urlHeaders
                                                this.downLoadType = "m3u8"
                                                this.mediaType =
                                                    if (ParseUtils.audioFilter(m3u8.mUrl, realVideoUrl.contentType)) "audio_only" else "video_audio"
                                                this.url = m3u8.mUrl ?: ""
                                                this.snifferRefer = 2
                                                this.resolution = m3u8.resolution
                                            }.also {
                                                // Each child carries its own variant url, resolution
                                                // and headers, which the parent does not set.
                                                parent.snifferList.add(it)
                                                LogUtils.eTag("JS嗅探",
                                                    "M3U8解析:parent :${it.url}    ${snifferURL}     ${isActive}"
                                                )
                                            }
                                        }
                                    }
                                    // Reported only after all children are added, and only if the
                                    // job was not cancelled meanwhile.
                                    if (isActive){ //判断线程是否被取消了
                                        ParseUtils.parseSuccess(parent)
                                    }

                                }
                            }
                            // A single playlist is reported only when it lists at least one
                            // segment.
                            if (m3u8s.size == 1) {
                                m3u8s[0].run {
                                    if (this.tsList.isNotEmpty()) {
                                        SnifferParseRes().apply {
                                            this.labelID = labelID
                                            this.href = snifferURL
                                            this.headers = urlHeaders
                                            this.downLoadType = "m3u8"
                                            this.mediaType = if (ParseUtils.audioFilter(this@run.mUrl, realVideoUrl.contentType)) "audio_only" else "video_audio"
                                            this.url = this@run.mUrl ?: ""
                                            this.tsSize = this@run.tsList.size
                                            // The cover is the playlist's audioUrl resolved
                                            // against mUrl, or empty if that yields null.
                                            this.cover = M3U8Utils.getM3U8AbsoluteUrl(this@run.audioUrl, this@run.mUrl) ?: ""
                                            // A resolution of "--" or empty falls back to guessing
                                            // it from the url.
                                            this.resolution = if (this@run.resolution == "--" || this@run.resolution == "") ParseUtils.parseResolution(this.url) else this@run.resolution
                                            // snifferRefer is set to 3 only if it still holds -1.
                                            if (snifferRefer == -1) { snifferRefer = 3 }
                                            // Estimated size of the playlist, computed with the
                                            // headers assigned above.
                                            this.fileSize = M3U8Utils.getM3u8Size(this@run, headers) //预估大小
                                            this.sizeStr = ParseUtils.parseSizeStr(fileSize)
                                            LogUtils.eTag(
                                                "JS嗅探",
                                                "m3u8:${realVideoUrl.url} \n  contentType: ${realVideoUrl.contentType}  \n   ${urlHeaders}"
                                            )
                                            if (isActive){ //判断线程是否被取消了
                                                ParseUtils.parseSuccess(this)
                                            }
                                        }
                                    } else {
                                        "M3U8解析:tsList 为 NULL${this.mUrl}"
                                    }
                                }
                            }
                        }
                    })

            }

            "mp4" , "audio"-> {
                // Direct files need no parsing, but still run as a stored job so cancellation can
                // suppress the report.
                jobs.add(CoroutineScope(Dispatchers.IO).launch {
                    SnifferParseRes().apply {
                        this.labelID = labelID
                        this.href = snifferURL
                        this.headers = urlHeaders
                        // downLoadType is mp4 for both file kinds; the mp4 or audio distinction is
                        // kept in mediaType.
                        this.downLoadType = "mp4"
                        this.mediaType = mediaType
                        // Here isIgnoreRangeParams is tested on the page url snifferURL, then
                        // fixUrl is applied to the media url.
                        this.url = if (ParseUtils.isIgnoreRangeParams(snifferURL)) ParseUtils.fixUrl(realVideoUrl.url) ?: "" else realVideoUrl.url ?: ""//视频地址
                        // Only mp4 results use their own url as cover; audio gets an empty cover.
                        this.cover = if (mediaType == "mp4") this.url  else ""
                        this.snifferRefer = 4
                        this.resolution = ParseUtils.parseResolution(this.url)
                        this.fileSize = NumberUtils.str2L(realVideoUrl.contentLength ?: "")
                        this.sizeStr = ParseUtils.parseSizeStr(fileSize)
                        if (isActive) { //判断线程是否被取消了
                            LogUtils.eTag("JS嗅探", "MP4:${this.url}    ${snifferURL}     ${isActive}")
                            ParseUtils.parseSuccess(this)

                        }
                    }
                })
            }
            else -> {
                // Other types are logged and dropped.
                LogUtils.eTag("JS嗅探", "else:${realVideoUrl.url}")
            }
        }

    }


    /**
     * 解析原生的
     */
    fun parseNative(
        tagID: Long = -1,
        snifferURL: String,
        url: String,
        requestHeaders: MutableMap<String, String>?,
        method: String? = "GET"
    ) {
        // Nothing is done when sniffing is switched off or the page is listed by
        // isWhiteAboutContent.
        if (!SnifferConfig.openSniffer || CacheUtils.isWhiteAboutContent(snifferURL)) return
        // Requests matched by SnifferFilter are logged and dropped before any parse state is
        // started.
        if (SnifferFilter.filterUrl(url, requestHeaders)){ LogUtils.eTag("嗅探","parseNative:过滤${url}") ;return }
        // Parse start is signalled for the tag before the task is queued.
        ParseUtils.startParse(tagID)
        // Request headers are stored under tag and page, where removeHeaderByTag later clears
        // them, and the returned map goes to the task.
        val headers = SnifferNet.cacheHeader(tagID, snifferURL, requestHeaders)
        // A null method falls back to GET.
        val sniffer = SnifferParseTask(snifferURL, tagID, url, headers, method ?: "GET", "")
        SnifferThreadUtils.executeByIo(sniffer, 7)
    }


}
