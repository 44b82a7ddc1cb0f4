/*
 * Inspects one captured media URL on a background task and turns it into SnifferParseRes results.
 * compute() first gets a response through SnifferNet.loadByRange and follows any redirect by
 * moving the old address into originUrl and the new one into taskUrl. It then picks a media type
 * from the URL, the content type and the headers. Single-file media (mp4, vtt, audio) is sized
 * from the response headers and returned as one result. m3u8 playlists are fetched again in full,
 * and each parsed playlist is posted from a callback. taskUrl, originUrl, response and the cached
 * contentType are shared mutable state read in sequence, so compute's call order matters.
 */
package com.quatelin.libparse.sniffer

import android.util.Log
import app.threads.SnifferTask
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libhttp.util.OkHttpUtil
import com.quatelin.libparse.native_.task.SnifferThreadUtils
import app.common.UrlUtils
import dash.manifest.MpdParser
import dash.manifest.Representation
import app.m3u8.parse.M3U8Utils
import app.media.SegmentCountCalculator
import app.media.MediaFileUtils
import media.MediaUrlRules
import app.media.ParseUtils
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**嗅探资源解析任务。 */
public class SnifferParseTask(
    private val snifferUrl: String,
    labelID: Long,
    url: String,
    private val headers: MutableMap<String, String>,
    private val method: String,
    originalTitle: String,
    public var snifferType: Int = 5,
    public var resolution: String = "",
    public var cover: String = "",
    sessionID: String = "",
    public var defContentLength: String = "",
    public var time: Long = 0L,
) : SnifferTask<SnifferParseRes?>(labelID, sessionID) {

    /**
     * Values for parseStage; compute resets to STATE_INIT and the parsers switch to STATE_PARSING.
     */
    companion object {
        const val STATE_INIT = 0
        const val STATE_PARSING = 2
    }

    /**
     * Address currently being worked on; onRedirectUrl replaces it, and an empty value makes
     * compute return null at once.
     */
    var taskUrl: String = ""
    private fun updateUrl(url: String) { taskUrl = url }

    /**
     * Counts exception retries in requestHeader; it is never reset, so the limit of three retries
     * covers the whole life of the task.
     */
    private var retryCount: Int = 0
    /**
     * Filled lazily by getContentType from the first non-null response, then returned unchanged
     * even after response is replaced.
     */
    private var contentType: String = ""
    /**
     * Set in init to the possibly fixed url, then overwritten with the previous taskUrl on each
     * redirect.
     */
    private var originUrl: String = ""
    private var redirected: Boolean = false
    /**
     * Latest response; requestBody replaces the header response before playlists are parsed, and
     * parseMedia and parseM3u8 read whichever is current.
     */
    private var response: Response? = null
    var parseStage: Int = STATE_INIT

    /**
     * Copied into every result built by this task.
     */
    public var originalTitle: String = originalTitle

    /**
     * For snifferUrl values matching ParseUtils.isIgnoreRangeParams, the url goes through fixUrl;
     * a null from fixUrl becomes an empty taskUrl, so compute then returns null.
     */
    init {
        if (ParseUtils.isIgnoreRangeParams(snifferUrl)) {
            originUrl = ParseUtils.fixUrl(url) ?: ""
            updateUrl(originUrl)
        } else {
            originUrl = url
            updateUrl(url)
        }
    }

    /**
     * Returns a result only for single-file media; playlist results are posted from inside
     * parseM3u8, so for m3u8 this returns null even on success.
     */
    @Throws(IOException::class)
    override fun compute(): SnifferParseRes? {
        if (taskUrl.isEmpty()) return null
        LogUtils.eTag("嗅探", "SnifferParseTask 开始，tag----->${taskUrl}")
        parseStage = STATE_INIT
        // requestHeader already retries on exceptions, so null here means cancelled or all retries
        // failed.
        response = requestHeader()
        if (response == null) return null

        // The boolean result is ignored; afterwards taskUrl holds the final address, which all
        // later classification and requests use.
        handleRedirect(response)

        // Addresses on this host skip type detection and are always fetched and parsed as
        // playlists.
        if (taskUrl.contains("cloudyvideo.com/m3/")) {
            response = requestBody()
            if (response == null) {
                Log.e("嗅探", "SnifferParseTask 结束 ---> 请求结果NULL")
                return null
            }
            return parseM3u8()
        }

        // A type that matches no branch falls through to the not-a-video exit below.
        when (ParseUtils.parseMediaType(taskUrl, getContentType(response), response?.headers)) {
            "mp4" -> return parseMedia("mp4", "video_audio")
            "m3u8" -> {
                // The playlist text is needed, so the earlier response is replaced by a full
                // request using the task's method.
                response = requestBody()
                if (response == null) {
                    Log.e("嗅探", "SnifferParseTask 结束 ---> 请求结果NULL")
                    return null
                }
                // When the playlist is detected as audio, the parsed results are labelled
                // "audio_only" instead of the default "video_audio".
                val isMaster = ParseUtils.audioFilter(taskUrl, getContentType(response))
                return if (isMaster) parseM3u8("audio_only") else parseM3u8()
            }
            "mpd" -> return null
            "vtt" -> return parseMedia("vtt", "file")
            "audio" -> return parseMedia("audio", "audio_only")
        }

        SnifferThreadUtils.runInBackground {
            it == this@SnifferParseTask
        }
        Log.e("嗅探", "SnifferParseTask 结束 ---> 类型判断不为视频资源, ContentType=${getContentType(response)}, ContentLength=${ParseUtils.getContentLength(response?.headers)} ———————>${taskUrl}  ")
        return null
    }

    /**
     * Builds one result for a directly downloadable file, taking its size from response headers,
     * or from the body text when mediaType is "other".
     */
    @Throws(IOException::class)
    private fun parseMedia(downloadType: String, mediaType: String): SnifferParseRes? {
        parseStage = STATE_PARSING
        var resultFileSize = 0L
        if (mediaType != "other") {
            // Blocked URLs keep size 0, which later drops the result through the size checks
            // unless duration or dimensions are known.
            if (!MediaUrlRules.isBlockedUrl(taskUrl)) {
                resultFileSize = ParseUtils.getContentLength(response?.headers)
            }
        } else {
            val body = requestBody()
            val str = body?.body?.string()
            val contentNew = str?.trim().orEmpty()
            // Body size counts only when the trimmed text starts with the m3u8 marker; it is
            // measured in UTF-8 bytes of the untrimmed string.
            if (str != null && contentNew.startsWith(MediaUrlRules.getM3u8Marker())) {
                resultFileSize = str.toByteArray(Charsets.UTF_8).size.toLong()
                LogUtils.eTag("嗅探", "SnifferParseTask requestBody fileSize=$resultFileSize url=$taskUrl")
            }
        }

        // Example: a URL containing "init-" with Content-Length 1500 is dropped, while 4096
        // passes; for "other", any size of 0 or less is dropped.
        val invalid = if (mediaType != "other") {
            taskUrl.contains("init-") && resultFileSize <= 2048L
        } else {
            resultFileSize <= 0L
        }
        if (invalid) {
            LogUtils.eTag("嗅探", "SnifferParseTask 丢弃 --> 解析MP4的大小=$resultFileSize url=$taskUrl")
            return null
        }

        val res = SnifferParseRes(
            labelID = id,
            href = snifferUrl,
            headers = headers,
            originalTitle = originalTitle,
            url = taskUrl,
            originUrl = originUrl,
            downLoadType = downloadType,
            mediaType = mediaType,
            session = session,
        ).apply {
            time = this@SnifferParseTask.time
            // Inside apply, url refers to the result's own url, which is taskUrl.
            cover = this@SnifferParseTask.cover.ifEmpty { taskUrl }
            resolution = this@SnifferParseTask.resolution.ifEmpty { ParseUtils.parseResolution(url) }
            suffix = MediaFileUtils.getMimeType(this@SnifferParseTask.contentType)
        }
        applySnifferRefer(res)
        res.fileSize = resultFileSize
        res.sizeStr = ParseUtils.parseSizeStr(res.fileSize)
        // The first element is used as duration and the second as a width/height pair.
        val pair = ParseUtils.getVideoInfo(taskUrl, headers)
        res.duration = pair.first.toFloat()
        // Drops files with no duration, no positive dimension and under 10,485,760 bytes; a 5 MB
        // file without metadata is discarded, a 20 MB one is kept.
        if (mediaType != "other" && pair.first.toFloat() <= 0f && pair.second.toList().none { it > 0 } && resultFileSize < 1024 * 1024 * 10L) {
            LogUtils.eTag("嗅探", "SnifferParseTask 丢弃 --> 解析MP4的大小=$resultFileSize url=$taskUrl")
            return null
        }

        // A video_audio file with a duration but a zero width or height is relabelled audio_only;
        // otherwise the resolution is rebuilt from the probed dimensions.
        if (res.duration > 0f && mediaType == "video_audio") {
            if (pair.second.first == 0 || pair.second.second == 0) {
                res.mediaType = "audio_only"
            } else {
                res.width = pair.second.first
                res.height = pair.second.second
                res.resolution = ParseUtils.parseResolution("${res.width}", "${res.height}")
            }
        }

        LogUtils.eTag(
            "嗅探-成功解析",
            "SnifferParseTask MP4: 类型=$mediaType, 大小=$resultFileSize, 来源=${ParseUtils.getReferName(snifferType)} url=$taskUrl",
        )
        return res
    }

    /**
     * Reads the current response body as a DASH manifest and requires a video adaptation set with
     * at least one representation.
     */
    private fun parseMpd(): SnifferParseRes? {
        val body = response?.body ?: return null
        val mediaDataSource = body.byteStream() ?: return null
        val mpd = MpdParser.parseMpd(taskUrl, mediaDataSource) ?: return null
        val videoAdaptationSet = mpd.adaptationSets.firstOrNull { it.mimeType?.contains("video") == true } ?: return null
        if (videoAdaptationSet.representations.isEmpty()) return null
        val res = SnifferParseRes(
            labelID = id,
            href = snifferUrl,
            originalTitle = originalTitle,
            url = taskUrl,
            originUrl = originUrl,
            headers = headers,
            downLoadType = "mpd",
            mediaType = "video_only",
        )
        videoAdaptationSet.representations.forEach { }
        return res
    }

    /**
     * Hands the current response to M3U8Utils.parseM3U8, whose callback builds and posts one
     * result per parsed playlist.
     */
    @Throws(IOException::class)
    private fun parseM3u8(type: String = "video_audio"): SnifferParseRes? {
        parseStage = STATE_PARSING
        val reader = SnifferNet.toReader(response)
        LogUtils.eTag("嗅探-xxx", "SnifferParseTask M3U8解析_子_非解析大小: 开始解析mau8: response.code=${response?.code}, ${taskUrl}")
        M3U8Utils.parseM3U8(
            m3u8 = null,
            videoUrl = taskUrl,
            headers = headers,
            reader = reader,
            originURL = originUrl,
            block = { m3u8, parentUrl ->
                if (m3u8.tsList.isEmpty()) {
                    // Playlists without segments produce no result.
                    Log.e("嗅探", "M3U8解析:tsList 为 NULL 或者 ts切片无法访问: ${m3u8.mUrl}")
                    return@parseM3U8
                }
                val videoRes = SnifferParseRes(
                    labelID = id,
                    href = snifferUrl,
                    headers = headers,
                    originalTitle = originalTitle,
                    time = time,
                    downLoadType = "m3u8",
                    url = if (redirected) originUrl else m3u8.mUrl,
                    tsSize = m3u8.tsList.size,
                    originUrl = originUrl,
                    parentUrl = parentUrl ?: "",
                    cover = M3U8Utils.getCoverUrl(m3u8),
                    session = session,
                    mediaType = m3u8.mediaType,
                    initUriList = m3u8.initUriList,
                    initKeyList = m3u8.initKeyList,
                    hasByteRange = m3u8.hasByteRange,
                    suffix = ".m3u8",
                    duration = m3u8.duration,
                ).apply {
                    tsUrls.addAll(m3u8.tsList.map { it.url })
                    // Only the first segment is checked, with a blocking request for every
                    // playlist the callback receives.
                    isTsUrlAccessible = isUrlAccessible(m3u8.tsList.first().url)
                    isLiveStream = m3u8.isLiveStream
                    bandwidth = m3u8.bandWidth
                }
                applySnifferRefer(videoRes, 1)

                videoRes.resolution = when {
                    // Resolution falls back from the playlist value, when it is neither "--" nor
                    // empty, to the task's resolution, then to one parsed from the result url.
                    m3u8.resolution == "--" || m3u8.resolution == "" -> resolution.ifEmpty {
                        ParseUtils.parseResolution(videoRes.url)
                    }

                    else -> m3u8.resolution
                }
                videoRes.width = m3u8.width
                videoRes.height = m3u8.height
                LogUtils.eTag("嗅探-xxx", "SnifferParseTask M3U8解析_子_非解析大小 :宽=${videoRes.width},高=${videoRes.height}, ${videoRes.url}  ___${m3u8.resolution}___${videoRes.fileSize}")
                if (defContentLength.isNotEmpty()) {
                    // A supplied defContentLength takes precedence over estimating size from the
                    // playlist.
                    videoRes.fileSize = SegmentCountCalculator.calculateFileSizeOr(defContentLength, "1").toLong()
                } else {
                    videoRes.fileSize = M3U8Utils.estimateSize(m3u8, videoRes.headers)
                }
                videoRes.sizeStr = ParseUtils.parseSizeStr(videoRes.fileSize)
                LogUtils.eTag("嗅探", "SnifferParseTask M3U8解析_子_解析大小:${videoRes.url}  ___${m3u8.resolution}___${videoRes.fileSize}")
                dispatchResult(videoRes)
            },
        )
        // Results have already gone out through dispatchResult, so nothing is returned.
        return null
    }

    /** 先用 HEAD 检查地址是否可访问，失败时再用 Range 0-0 的 GET 重试一次。 */
    private fun isUrlAccessible(url: String, isRetry: Boolean = false): Boolean {
        // runCatching swallows exceptions, so a network error on the HEAD request ends in false
        // without trying the GET fallback.
        runCatching {
            val builder = Request.Builder().url(url)
            // The shared headers are copied so that the Range and Connection values stay out of
            // the map reused by results.
            val map = headers.toMutableMap()
            if (isRetry) {
                map["Range"] = "bytes=0-0"
                map["Connection"] = "close"
                builder.get()
            } else {
                builder.head()
            }
            val request = builder.headers(map.toHeaders()).build()
            OkHttpUtil.defaultClient.newCall(request).execute().use { resp ->
                LogUtils.eTag("嗅探", "isUrlAccessible: ${resp.request.method} ${resp.isSuccessful}, $url ${resp.code} ${resp.message}")
                if (resp.isSuccessful) return true
                if (isRetry) return false
                return isUrlAccessible(url, true)
            }
        }
        LogUtils.eTag("嗅探", "isUrlAccessible: false, $url")
        return false
    }

    /**
     * On an exception it calls itself up to three times in total across the task; once that limit
     * is reached, it returns null.
     */
    private fun requestHeader(): Response? {
        if (isCancelled) {
            LogUtils.eTag("嗅探", "SnifferParseTask requestHeader————————回调：取消")
            return null
        }
        var resp: Response? = null
        try {
            resp = SnifferNet.loadByRange(taskUrl, headers)
        } catch (e: Exception) {
            LogUtils.eTag("嗅探", "SnifferParseTask requestHeader异常: ${e.message}")
            e.printStackTrace()
            if (retryCount < 3) {
                retryCount++
                return requestHeader()
            }
        }
        return resp
    }

    /**
     * Makes a single attempt without retry; exceptions are logged and give null.
     */
    private fun requestBody(): Response? {
        if (isCancelled) return null
        var resp: Response? = null
        try {
            if (taskUrl.isEmpty()) return null
            // headers is the same map passed into every result, so removing Cookie here also
            // removes it from results built afterwards.
            if (MediaUrlRules.getCookieSkipHosts().contains(UrlUtils.getHost(taskUrl))) {
                headers.remove("Cookie")
            }
            resp = SnifferNet.request(taskUrl, headers, method)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("嗅探", "SnifferParseTask requestBody异常:${e.message}, tag=${taskUrl}")
        }
        return resp
    }

    private fun handleRedirect(response: Response?, redirect: (String) -> Unit = { onRedirectUrl(it) }): Boolean {
        val newUrl = response?.request?.url.toString()
        if (newUrl.isNotEmpty() && newUrl != taskUrl) {
            LogUtils.eTag("嗅探", "重定向url: $newUrl   ")
            redirect(newUrl)
            return true
        }
        return false
    }

    private fun onRedirectUrl(url: String) {
        originUrl = this@SnifferParseTask.taskUrl
        updateUrl(url)
    }

    /**
     * Returns an empty string for a null response without touching the cache.
     */
    private fun getContentType(response: Response?): String {
        if (response == null) return ""
        if (contentType.isEmpty()) {
            contentType = SnifferNet.getContentType(response)
        }
        return contentType
    }

    /**
     * Multiplies bandwidth by duration and divides by 8, truncating; a bandwidth of 800000 and a
     * duration of 10 give 1,000,000.
     */
    private fun calcVideoSize(rep: Representation): Long {
        val numLong = SegmentCountCalculator.multiply(rep.bandwidth.toLong(), rep.duration.toLong()).toLong()
        val num = SegmentCountCalculator.divide(numLong, 8L, 2).toLong()
        LogUtils.eTag(
            "嗅探-大小",
            " bandWidth=${rep.bandwidth}, 总时长=${rep.duration}, 视频总大小=$num",
        )
        return num
    }

    /**
     * Maps snifferType 5, 9 or 1 with flags 0 (single file) or 1 (playlist) to a code, e.g. type 9
     * with a playlist gives 11; other types leave snifferRefer unchanged.
     */
    private fun applySnifferRefer(res: SnifferParseRes, flags: Int = 0) {
        if (snifferType == 5) {
            res.snifferRefer = when (flags) {
                0 -> 8
                1 -> 7
                else -> 5
            }
        }
        if (snifferType == 9) {
            res.snifferRefer = when (flags) {
                0 -> 12
                1 -> 11
                else -> 9
            }
        }
        if (snifferType == 1) {
            res.snifferRefer = when (flags) {
                0 -> 4
                1 -> 3
                else -> 1
            }
        }
    }

    /**
     * Results arriving after cancellation are dropped, and null results are ignored.
     */
    private fun dispatchResult(res: SnifferParseRes?) {
        if (isCancelled) return
        if (res != null) {
            ParseUtils.postResult(res)
        }
    }

    /**
     * Failures are only logged; no result is posted.
     */
    override fun onFailure(e: Throwable?) {
        e?.printStackTrace()
        LogUtils.eTag("嗅探", "SnifferParseTask ERROR: ${e?.message}  ${taskKey}")
    }

    /**
     * Routes compute's single-file result through the same posting path as playlist results.
     */
    override fun onSuccess(result: SnifferParseRes?) {
        dispatchResult(result)
    }

    override fun onCancelled() {
        LogUtils.eTag("嗅探", "SnifferParseTask 取消嗅探: ${taskKey}")
    }
}
