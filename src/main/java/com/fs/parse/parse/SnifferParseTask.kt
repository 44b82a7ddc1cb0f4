/*
 * Probes one sniffed media URL and turns it into SnifferParseRes results. doInBackground sends a
 * HEAD request with retries, lets isRedirect move tag to the final URL while originUrl keeps the
 * earlier one, and then classifies the response by content type. Playlists are fetched again with
 * a GET and parsed into either a parent result with one child per variant or a single segment
 * list. Direct mp4 or audio files become one result. The fields tag, originUrl, response and
 * contentType are shared between these steps, and every result passes through deliverResult, which
 * drops it once the task is canceled.
 */
package com.fs.parse.parse

import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.NumberUtils
import com.fs.parse.data.SnifferParseRes
import app.media.ParseUtils
import com.fs.parse.utils.SnifferFilter
import com.fs.parse.utils.m3u8.M3U8Utils
import com.fs.parse.utils.net.SnifferNet
import com.fs.parse.utils.task.SnifferTask
import okhttp3.Response

class SnifferParseTask(
    snifferUrl: String,
    labelID: Long,
    url: String,
    headers: Map<String, String>,
    method: String,
    var title: String,
    var refer: Int = 5,
    var resolution: String = "",
    var cover: String = "",
    sessionID: String = "",
    var defContentLength: String = ""
) : SnifferTask<SnifferParseRes>() {

    /**
     * The init block overwrites this with the constructor's method, so the "GET" default never
     * survives construction.
     */
    var method = "GET"
    /**
     * Moves from TASK_LOADING to TASK_PARSE once a playlist or file result starts being built.
     */
    var taskStatus = 0
    var contentType = ""
    /**
     * Set only when a master playlist lists exactly one variant; the task's originUrl is then
     * reported instead of the variant's own URL.
     */
    var isOnlyOne = false
    var originUrl = ""
    /**
     * Retry counter for fetchByHead; it is never reset, so at most three retries happen over the
     * task's life.
     */
    var requestCount: Int = 0
    /**
     * Holds the HEAD response first, then the GET response for playlists; parseMp4 reads its
     * headers for the size.
     */
    var response: Response? = null
    var headers: Map<String, String> = mutableMapOf()
    var sniffierUrl = ""

    companion object{
        const val TASK_LOADING = 0
        const val TASK_PARSE = 2
    }

    init {
        this.sniffierUrl = snifferUrl
        this.headers = headers
        id = labelID
        this.method = method
        session = sessionID
        // When range parameters are ignored, the URL is normalised by fixUrl; if that yields null,
        // tag is empty and doInBackground returns null at once.
        if (ParseUtils.isIgnoreRangeParams(this.sniffierUrl)) {
            originUrl = ParseUtils.fixUrl(url) ?: ""
            tag = originUrl
        } else {
            originUrl = url
            tag = url
        }
    }

    /**
     * 获取资源文件type
     */
    private fun resolveContentType(response: Response?): String {
        if (response == null) return ""
        // Caches the first non-empty type, so the later call on the GET response in the m3u8
        // branch returns the HEAD's type unless that was empty.
        if (contentType.isEmpty()) {
            contentType = SnifferNet.getContentType(response)
        }
        return contentType
    }

    /**
     * 解析重定向链接
     */
    private fun isRedirect(
        response: Response?, block: (url: String) -> Unit = { url ->
            originUrl = tag
            tag = url
        }
    ): Boolean {
        // The response's request is the last one OkHttp sent, so it differs from tag after a
        // redirect; the default block then keeps the old tag as originUrl and makes the target the
        // new tag.
        val finalUrl: String = response?.request()?.url().toString()
        if (finalUrl.isNotEmpty()) {
            if (finalUrl != tag) {
                LogUtils.eTag("嗅探", "重定向url: $finalUrl   ")
                block.invoke(finalUrl)
                return true
            }
        }
        return false
    }

    /**
     * 解析M3U8
     */
    private fun parseM3u8(mediaType: String = "video_audio"): SnifferParseRes? {
        taskStatus = TASK_PARSE
        val inputStream = SnifferNet.res2BufferedReader(response)
        // Results are delivered from inside the parse callback, so this method itself always
        // returns null.
        M3U8Utils.parseM3U8Info(tag, headers, inputStream, originUrl = originUrl) { m3U8List, hasDup ->
            if (hasDup) defContentLength = ""
            if (m3U8List.isEmpty()) return@parseM3U8Info
            // Master playlist case. The parent's fields are overwritten on each variant, so with
            // several variants its originUrl ends as the last variant's.
            if (m3U8List[0].isStreamInfo) {
                isOnlyOne = m3U8List.size == 1
                val parent = SnifferParseRes()
                val logBuilder = StringBuffer()
                m3U8List.forEach {
                    applyRefer(parent, 1)
                    parent.labelID = id
                    parent.href = sniffierUrl
                    parent.originUrl = if (isOnlyOne) originUrl else it.originUrl
                    parent.downLoadType = "m3u8"
                    parent.mediaType = mediaType

                    val item = SnifferParseRes()
                    item.labelID = id
                    item.title = title
                    item.href = sniffierUrl
                    item.headers = headers
                    item.originUrl = if (isOnlyOne) originUrl else it.originUrl
                    item.downLoadType = "m3u8"
                    item.mediaType = mediaType
                    item.url = it.mUrl
                    item.cover = cover
                    item.session = session
                    applyRefer(item, 1)
                    item.resolution = it.resolution
                    parent.snifferList.add(item)
                    logBuilder.append(it.resolution).append("___").append(it.mUrl).append("\n")
                }
                deliverResult(parent)
            } else {
                val m3u8 = m3U8List[0]
                // A media playlist is delivered only when it has segments; an empty one yields
                // nothing.
                if (m3u8.tsList.isNotEmpty()) {
                    val item = SnifferParseRes()
                    item.labelID = id
                    item.href = sniffierUrl
                    item.headers = headers
                    item.title = title
                    item.downLoadType = "m3u8"
                    item.url = if (isOnlyOne) originUrl else m3u8.mUrl
                    item.tsSize = m3u8.tsList.size

                    item.originUrl = if (isOnlyOne) originUrl else m3u8.originUrl
                    item.cover = cover.ifEmpty { M3U8Utils.getM3U8CoverUrl(m3u8) ?: "" }
                    item.session = session
                    item.mediaType = mediaType
                    applyRefer(item, 2)

                    // Resolution falls back in order: the playlist value unless it is "--" or
                    // empty, then the constructor's value, then a guess parsed from the URL.
                    item.resolution =
                        if (m3u8.resolution != "--" && m3u8.resolution != "") m3u8.resolution
                        else resolution.ifEmpty { ParseUtils.parseResolution(item.url) }
                    // A preset length wins over measuring the playlist; the string is run through
                    // NumberUtils.multiply with "1" and then converted to Long.
                    item.fileSize =
                        if (defContentLength.isNotEmpty()) {
                            NumberUtils.multiply(defContentLength,"1").toLong()
                        }else{
                            M3U8Utils.getM3u8Size(m3u8, item.headers)
                        }
                    item.sizeStr = ParseUtils.parseSizeStr(item.fileSize)
                    deliverResult(item)
                }
            }
        }
        return null
    }

    override fun onFail(t: Throwable?) {
        t?.printStackTrace()
    }

    /**
     * Builds the single result for direct files from the post-redirect tag. The cover defaults to
     * that URL. The size comes from the HEAD response's headers, except for URLs SnifferFilter
     * marks as weibo, which get 0.
     */
    private fun parseMp4(downLoadType: String, mediaType: String): SnifferParseRes {
        taskStatus = TASK_PARSE
        return SnifferParseRes().apply {
            this.labelID = id
            this.href = this@SnifferParseTask.sniffierUrl
            this.headers = this@SnifferParseTask.headers
            title = this@SnifferParseTask.title
            this.url = tag  //设置成重定向之后的URL
            this.originUrl = this@SnifferParseTask.originUrl  //标记原始链接
            this.downLoadType = downLoadType
            this.mediaType = mediaType
            this.cover = this@SnifferParseTask.cover.ifEmpty { tag }
            session = this@SnifferParseTask.session
            applyRefer(this, 0)
            resolution = this@SnifferParseTask.resolution.ifEmpty { ParseUtils.parseResolution(url) }
            fileSize = if (SnifferFilter.specialURL(url, "weibo")) 0L else ParseUtils.getContentLength(this@SnifferParseTask.response?.headers())
            sizeStr = ParseUtils.parseSizeStr(fileSize)
        }
    }

    /**
     * Used only for playlists; cancellation, an empty tag or any exception all yield null.
     */
    private fun fetchSnifferData(): Response? {
        if (isCanceled()) return null
        return try {
            if (tag.isEmpty()) return null
            SnifferNet.getSnifferData(tag, headers, method)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    /**
     * Each exception starts a recursive retry while requestCount is under 3, so up to four HEAD
     * attempts are made before null is returned.
     */
    private fun fetchByHead(): Response? {
        if (isCanceled()) return null
        return try {
            SnifferNet.snifferLoadByHead(tag, headers)
        } catch (excep: Exception) {
            excep.printStackTrace()
            if (requestCount < 3) {
                requestCount++
                fetchByHead()
            } else null
        }
    }

    /**
     * 根据来源和结果类型(0 mp4, 1 m3u8父, 2 m3u8子)设置snifferRefer
     */
    private fun applyRefer(result: SnifferParseRes, type: Int) {
        // Each known source code maps the result kind to a derived code; for example, refer 9 with
        // a child variant (type 2) gives 11. Any other refer value leaves snifferRefer untouched.
        if (refer == 5) {
            result.snifferRefer = when (type) {
                0 -> 8
                1 -> 6
                2 -> 7
                else -> 5
            }
        }
        if (refer == 9) {
            result.snifferRefer = when (type) {
                0 -> 12
                1 -> 10
                2 -> 11
                else -> 9
            }
        }
        if (refer == 1) {
            result.snifferRefer = when (type) {
                0 -> 4
                1 -> 2
                2 -> 3
                else -> 1
            }
        }
    }

    /**
     * Every path to ParseUtils.parseSuccess passes through here, so nothing is published after
     * cancellation. A null result is ignored, which covers the m3u8 path returning null to
     * onSuccess.
     */
    private fun deliverResult(result: SnifferParseRes?) {
        if (isCanceled()) {
            return
        }
        result?.let { ParseUtils.parseSuccess(it) }
    }

    /**
     * The order matters: the HEAD request comes first, then redirect handling, so tag is final
     * before the media type is judged from it.
     */
    override fun doInBackground(): SnifferParseRes? {
        if (tag.isEmpty()) return null
        LogUtils.eTag("嗅探", "tag----->$tag")
        taskStatus = TASK_LOADING
        response = fetchByHead()

        if (response == null) return null
        isRedirect(response)

        val contentType = resolveContentType(response)
        val mediaType = ParseUtils.parseMediaType(tag, contentType, response?.headers())

        when (mediaType) {
            "m3u8" -> {
                // Playlists need their body, so a second request replaces the HEAD response.
                response = fetchSnifferData()
                if (response == null) return null
                return if (ParseUtils.audioFilter(tag, resolveContentType(response))) {
                    parseM3u8("audio_only")
                } else {
                    parseM3u8()
                }
            }
            "mp4" ->
                return parseMp4("mp4", "video_audio")
            "audio" ->
                return parseMp4("audio", "audio_only")
        }

        // Any other media type yields no result.
        return null
    }

    override fun onSuccess(result: SnifferParseRes?) {
        deliverResult(result)
    }

    override fun onCancel() {
    }
}
