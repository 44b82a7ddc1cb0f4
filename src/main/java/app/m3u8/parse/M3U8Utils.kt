/*
 * Parses HLS (M3U8) playlist text into M3U8 objects, and supplies the URL, resolution, cover and
 * size helpers that the parser and its callers use. parseM3U8 reads the lines once and keeps
 * per-segment state: duration, key, init map, byte range and discontinuity. That state attaches to
 * the next URI line, while master-playlist variant and audio entries become child M3U8 objects.
 * For a master playlist it fetches each child through SnifferNet and recurses, so the block
 * callback fires once per media playlist and never for the master itself. resolveUrl and its
 * helpers make segment, key and map URIs absolute against the playlist URL, and estimateSize
 * checks declared bandwidth against resolutionBitrateList before falling back to SizeEstimator.
 */
package app.m3u8.parse

import android.text.TextUtils
import app.common.ext.formatFileSize
import app.media.ParseUtils
import app.media.SegmentCountCalculator
import com.blankj.utilcode.util.LogUtils
import com.quatelin.download.core.m3u8.M3u8Tags
import com.quatelin.libparse.m3u8.M3U8
import com.quatelin.libparse.sniffer.SnifferNet
import java.io.BufferedReader
import java.net.URL
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * M3U8 工具类
 * 
 * 提供 M3U8 解析、URL 处理、大小估算、封面获取等功能。
 */
object M3U8Utils {

    const val TAG = "M3U8Utils"

    /** 分辨率高度与最低码率表（高度 -> bps） */
    @JvmField
    val resolutionBitrateList: List<Pair<Int, Int>> = listOf(
        Pair(4320, 25_000_000),
        Pair(2880, 15_000_000),
        Pair(2160, 8_000_000),
        Pair(1440, 4_000_000),
        Pair(1080, 1_500_000),
        Pair(900, 1_000_000),
        Pair(720, 700_000),
        Pair(576, 500_000),
        Pair(480, 350_000),
        Pair(360, 200_000),
        Pair(240, 100_000),
        Pair(144, 50_000)
    )

    /**
     * 提取正则表达式匹配的组
     */
    fun extractGroup(s: String?, pattern: Pattern?): String? {
        val p = pattern ?: return null
        // A null input string is matched as the empty text, so it simply yields null instead of a
        // match.
        val matcher = p.matcher(s ?: "")
        return if (matcher.find()) matcher.group(1) else null
    }

    /**
     * 提取单个正则表达式组
     */
    fun extractSingleGroup(s: String?, pattern: Pattern?): String? {
        val p = pattern ?: return null
        val matcher = p.matcher(s)
        // Unlike extractGroup, this accepts the match only when the pattern declares exactly one
        // capture group; patterns with more groups always give null.
        return if (!matcher.find() || matcher.groupCount() != 1) null else matcher.group(1)
    }

    /**
     * 将分辨率描述转为如 720P 的名称，无法识别时返回 --
     */
    fun normalizeResolutionName(rs: String): String {
        // Quotes are stripped first, so NAME="720" and RESOLUTION=1280x720 values arrive here as
        // bare text.
        val r = rs.replace(Regex("\""), "")
        if (SegmentCountCalculator.isValidResolution(r)) return "${r}P"
        if (r.contains("x", ignoreCase = true)) {
            // A case-insensitive split means "1280X720" also splits into "1280" and "720" for
            // ParseUtils.parseResolution; any exception it throws yields "--".
            val arr = r.split("x", ignoreCase = true)
            try { return ParseUtils.parseResolution(arr[0], arr[1]) } catch (e: Exception) { e.printStackTrace(); return "--" }
        }
        if (r.contains("@")) {
            // Handles forms like "720@60", where only the text before the first @ is checked as a
            // height.
            val base = r.split("@")[0]
            if (SegmentCountCalculator.isValidResolution(base)) return "${base}P"
        }
        return "--"
    }

    fun commonPrefix(a: String?, b: String?): String {
        // Either side null or empty gives "", which resolveUrl then treats as no shared prefix.
        if (a.isNullOrEmpty() || b.isNullOrEmpty()) return ""
        if (a == b) return a
        val max = minOf(a.length, b.length)
        var i = 0
        while (i < max) {
            if (a[i] != b[i]) break
            i++
        }
        // Example: "/v/i.m3u8" and "/v/seg1.ts" stop at index 3, returning "/v/".
        return a.substring(0, i)
    }

    /**
     * 根据列表索引获取图片地址
     * 
     * @param m3u8 M3U8 对象
     * @param index 分片索引
     * @return 封面 URL，非 .m4s 格式
     */
    fun getCoverByIndex(m3u8: M3U8?, index: Int): String? {
        // This warning is logged on every call, including calls whose result is not an .m4s URL.
        LogUtils.wTag("getCoverByIndex",  "getCoverByIndex: .m4s 的切片，目前获取到的封面是花屏，先屏蔽掉")
        // getOrNull keeps a playlist with fewer segments than the index from throwing; it just
        // yields null.
        val url = m3u8?.tsList?.getOrNull(index)?.url
        return if (url != null && !url.contains(".m4s")) url else null
    }

    /**
     * 获取 M3U8 封面 URL
     * 
     * 自动选择第 2 或第 0 个分片作为封面。
     * 
     * @param m3u8 M3U8 对象
     * @return 封面 URL
     */
    fun getCoverUrl(m3u8: M3U8?): String {
        // Encrypted playlists get no cover, since their segment bytes cannot be shown as an image
        // directly.
        if (m3u8?.hasEncryption() == true) return ""
        // Index 2 is tried before index 0, so a playlist with only one or two segments still falls
        // back to its first segment.
        return getCoverByIndex(m3u8, 2) ?: getCoverByIndex(m3u8, 0) ?: ""
    }

    /**
     * 记录解析的 URL
     * 
     * @param url URL 字符串
     */
    fun logParsedUrl(url: String?) {
        try {
            if (url.isNullOrEmpty()) return
            // A malformed URL throws here and is only printed; the method returns nothing either
            // way.
            val u = URL(url)
            val msg = "过滤：parseURL: host:" + u.host + "  \n authority:" + u.authority + " \nref:" + u.ref +
                    " \nfile:" + u.file + "   \nport:" + u.port + " \npath:" + u.path + "  \nquery:" + u.query +
                    "  \nprotocol:" + u.protocol + " \n "
            LogUtils.eTag("嗅探", msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取资源所在的文件夹路径
     * 
     * @param url M3U8 地址
     * @return 完整路径（包含最后的斜杠）
     */
    fun getDirectoryUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val endIndex = url.lastIndexOf("/")
        return if (endIndex == -1) {
            url
        } else {
            url.substring(0, endIndex + 1)
        }
    }

    /**
     * 去除 URL 的前缀
     * 
     * @param url URL
     * @param hostUrl 网站基础 URL
     * @return 去除前缀后的 URL
     */
    fun stripHostPrefix(url: String?, hostUrl: String): String {
        if (url.isNullOrEmpty()) return ""
        var u = url
        val d = hostUrl.length
        if (d != 0) {
            u = url.substring(d - 1)
        }
        return u
    }

    /**
     * 将地址变为完整地址
     * 
     * @param mainUrl 主地址
     * @param target 需要转换的地址（绝对地址或相对于域名的地址）
     * @return 完整地址
     */
    fun resolveUrl(mainUrl: String?, target: String?): String? {
        if (mainUrl.isNullOrEmpty() || target.isNullOrEmpty()) return ""
        if (mainUrl.startsWith("file://") || mainUrl.startsWith("/")) {
            val localTarget = target.replace("\r", "").replace("\n", "")
            return when {
                localTarget.contains("://") -> localTarget
                localTarget.startsWith("/") -> if (mainUrl.startsWith("file://")) "file://$localTarget" else localTarget
                else -> getDirectoryUrl(mainUrl) + localTarget
            }
        }

        // Carriage returns and newlines left in the target would otherwise end up inside the
        // resolved URL.
        val safeTarget = target.replace("\r", "")
        val finalTarget = safeTarget.replace("\n", "")

        // A main URL that java.net.URL rejects still resolves relative targets through baseUrl,
        // but host, scheme and query become empty.
        val mainURL = try { URL(mainUrl) } catch (e: Exception) { null }
        val baseUrl = getDirectoryUrl(mainUrl)
        val host = if (mainURL == null) "" else getHostBaseUrl(mainURL)
        val mainUrlQuery = getQueryString(finalTarget)
        val urlQuery = if (mainURL == null) "" else getUrlQuery(mainURL)

        var stageUrl = finalTarget
        if (mainUrlQuery.isEmpty() && urlQuery.isNotEmpty()) stageUrl = "$finalTarget?$urlQuery"
        return when {
            stageUrl.startsWith("//") -> {
                mainURL?.let { mainUrl -> "${getProtocol(mainUrl)}:$stageUrl" } ?: stageUrl
            }
            stageUrl.startsWith("/") -> {
                val common = commonPrefix(stripHostPrefix(mainUrl, host), stageUrl)
                val hostWithoutSlash = if (host.endsWith("/")) host.dropLast(1) else host
                val diff = stageUrl.substring(common.length)
                hostWithoutSlash + common + diff
            }
            // Any target beginning with "http" counts as already absolute; everything else is
            // relative to the playlist directory.
            stageUrl.startsWith("http") -> stageUrl
            else -> baseUrl + stageUrl
        }
    }

    /**
     * 获取 URL 的基础路径
     * 
     * @param urlObj URL 对象
     * @return 基础路径（协议://host:port/）
     */
    fun getHostBaseUrl(urlObj: URL): String {
        val host = urlObj.host
        val port = urlObj.port
        val protocol = urlObj.protocol
        val sb = StringBuilder()
        sb.append(protocol).append("://").append(host)
        if (port != -1) sb.append(":$port")
        sb.append("/")
        return sb.toString()
    }

    /**
     * 获取协议
     * 
     * @param urlObj URL 对象
     * @return 协议（如 http、https）
     */
    fun getProtocol(urlObj: URL): String {
        return urlObj.protocol
    }

    /**
     * 从 URL 获取查询字符串
     */
    fun getQueryString(url: String): String {
        val idx = url.indexOf('?')
        // A trailing "?" with nothing after it counts as no query, so "a.ts?" still receives the
        // playlist's query in resolveUrl.
        return if (idx < 0 || idx >= url.length - 1) "" else url.substring(idx + 1)
    }

    /**
     * 获取 URL 对象的查询字符串
     */
    fun getUrlQuery(urlObj: URL): String {
        return urlObj.query ?: ""
    }

    /**
     * 估算 M3U8 大小
     * 
     * @param m3u8 M3U8 对象
     * @param headers 请求头
     * @return 估算的文件大小（字节数）
     */
    fun estimateSize(m3u8: M3U8?, headers: Map<String, String>): Long {
        if (m3u8 == null) return 0L
        try {
            val bandWidth = m3u8.bandWidth.toLong()
            val contentLengthSeconds = m3u8.duration.toLong()

            // 其一，根据 bandwidth 和 duration 估算
            if (contentLengthSeconds > 0 && matchesResolutionBitrate(m3u8.width, m3u8.height, bandWidth)) {
                // Bandwidth is in bits per second, so bandwidth times total seconds is divided by
                // 8 to get bytes.
                val size = SegmentCountCalculator.divide(
                    SegmentCountCalculator.multiply(bandWidth, contentLengthSeconds).toLong(), 8L, 2
                ).toLong()
                LogUtils.eTag("嗅探-大小估算", "bandWidth=$bandWidth, 总时长=$contentLengthSeconds, 视频总大小=${size.formatFileSize()} ${m3u8.mUrl}")
                // A zero result falls through to the segment-based estimate instead of being
                // returned.
                if (size != 0L) return size
            }

            // 其二，根据 分片数量 来估算
            val tsList = m3u8.tsList
            // With no segments there is nothing for SizeEstimator to sample, so the size is
            // reported as 0.
            if (tsList.isEmpty()) return 0L

            val sizeEstimator = SizeEstimator()
            return sizeEstimator.estimate(m3u8, headers)

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including inside SizeEstimator, is reported as size 0 instead of
            // propagating.
            return 0L
        }
    }

    /**
     * 解析 M3U8 文本
     * 
     * @param m3u8 M3U8 对象
     * @param videoUrl M3U8 URL
     * @param headers 请求头
     * @param reader 内容读取器
     * @param audioURL 音频 URL
     * @param bandwidth 带宽
     * @param rs 分辨率
     * @param originURL 原始 URL
     * @param mT 媒体类型
     * @param block 解析完成后的回调
     * @return 是否解析成功
     */
    fun parseM3U8(
        m3u8: M3U8? = null,
        videoUrl: String,
        headers: Map<String, String>,
        reader: BufferedReader?,
        audioURL: String = "", bandwidth: Int = 0,
        rs: String = "", originURL: String = "",
        mT: String = "video_audio",
        block: (M3U8, String?) -> Unit
    ): Boolean {
        val nUrl = videoUrl
        // 仅当 reader 为空直接返回
        if(reader == null) return false

        // PART是m3u8低延迟模式的标签
        val partTags = listOf(
            "#EXT-X-SERVER-CONTROL",
            "#EXT-X-PART-INF",
            "#EXT-X-PART"
        )

        try {


            // 子 M3U8
            val childM3U8List = mutableListOf<M3U8>()
            // m describes the playlist being read here. The m3u8 parameter is the child entry from
            // a parent master playlist, and its resolution and size override m's after parsing.
            val m = M3U8(nUrl)
            m.bandWidth = bandwidth
            m.resolution = rs
            m.originUrl = originURL

            var parseWidth = m3u8?.width ?: 0
            var parseHeight = m3u8?.height ?: 0

            var duration = 0f

            var byteRangeOffset = ""

            var hasDiscontinuity = false

            var line: CharSequence?
            // 当前片段的序列号
            var segIndex = 0

            var hasEndList = false
            // 是否是直播流
            var isLiveStream = false
            // 是否存在PART标签
            var hasPartTag = false
            var targetDuration = 0
            var version = 0
            var mediaSequenceNumber = 0
            // 是否包含子 M3U8
            var hasStreamInfo = false
            var isSubM3U8 = false
            // 是否出现过 #EXT 标签行
            var hasExtTag = false
            // m3u8 加密key
            var isInitKey = false
            var methodName: String? = null
            var keyUriSplit: String? = null
            var iv: String? = null
            // 初始化分片
            var isInitUri = false
            var initUri: String? = null
            var byteRange: String? = null

            var audioUrl: String = audioURL
            var playlistType: String? = null

            var mediaType: String = mT
            var resolutionText: String = rs

            var streamBandwidth: Int = bandwidth

            // Single pass over the text: tag lines update pending state, and each following URI
            // line consumes it.
            while ((reader.readLine().also { line = it }) != null) {
                line = line.toString().trim { it <= ' ' }


                // Blank lines and lines containing lowercase "webvtt" are skipped before any tag
                // or URI handling.
                if (TextUtils.isEmpty(line) || line.contains("webvtt")) continue

                // This pre-scan only sets flags (end list, playlist type, low-latency part tags).
                // The same line still goes through the full tag handling below.
                if (line.contains("#EXT-X-ENDLIST")) {
                    hasEndList = true
                } else {
                    when {
                        line.startsWith("#EXT-X-PLAYLIST-TYPE:") ->
                            playlistType = line.substringAfter("#EXT-X-PLAYLIST-TYPE:").trim().uppercase()

                        line.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                            line.substringAfter("#EXT-X-MEDIA-SEQUENCE:").trim().toIntOrNull()

                        partTags.any { line.contains(it) } -> {
                            hasPartTag = true
                        }


                    }
                }

                // Any line not starting with "#EXT" is handled as a URI, either a variant playlist
                // after EXT-X-STREAM-INF or a media segment after EXTINF.
                if (!line.startsWith("#EXT")) {
                    // The preceding EXT-X-STREAM-INF set isSubM3U8, so this URI becomes a child
                    // playlist carrying that tag's bandwidth, resolution, size and media type. A
                    // URI that resolves to empty is dropped.
                    if (isSubM3U8) {
                        // 存入遗留的数据
                        val mm = M3U8()
                        // 这里得到的是相对地址需要转绝对地址
                        if (audioUrl.isNotEmpty()) audioUrl = resolveUrl(nUrl, audioUrl) ?: ""

                        mm.parentUrl = nUrl
                        mm.audioUrl = audioUrl
                        mm.bandWidth = streamBandwidth
                        mm.resolution = resolutionText
                        mm.width = parseWidth
                        mm.height = parseHeight
                        mm.isStreamInfo = isSubM3U8
                        mm.mediaType = mediaType
                        val b = resolveUrl(nUrl, line.toString())
                        if (!b.isNullOrEmpty()) {
                            mm.mUrl = b
                            childM3U8List.add(mm)
                        }

                        isSubM3U8 = false
                    }

                    val b = abs(duration)

                    // Segments need a non-zero EXTINF duration first; variant URIs have none and
                    // stop here, and duration is reset after each segment so one EXTINF covers one
                    // URI.
                    if (b < 0.001f) {
                        continue
                    }
                    val ts = TsSegment()
                    // segIndex counts from 0 inside this file, while mediaSequenceNumber starts at
                    // EXT-X-MEDIA-SEQUENCE and post-increments. With MEDIA-SEQUENCE:100 and three
                    // segments they get 100, 101, 102, and 103 is later passed to setSequence.
                    ts.setSegment(resolveUrl(nUrl, line.toString()), duration, segIndex, mediaSequenceNumber++, hasDiscontinuity)
                    // Key and init-map state stays set after its tag, so every later segment
                    // inherits it until the next EXT-X-KEY or EXT-X-MAP replaces the values.
                    if (isInitKey) {
                        ts.setKey(methodName, keyUriSplit, iv)
                    }
                    if (isInitUri) {
                        ts.setInitSegment(initUri, byteRange)
                    }

                    // A byte range applies to the very next segment only and is cleared once used.
                    if (byteRangeOffset.isNotEmpty()) {
                        ts.setByteRange(byteRangeOffset)
                        byteRangeOffset = ""
                    }
                    m.addTs(ts)
                    ++segIndex
                    duration = 0f
                    // Discontinuity likewise marks just the first segment after the tag.
                    hasDiscontinuity = false
                    continue
                }

                // Only text with at least one #EXT line reaches the callback at the end, so a
                // plain non-playlist response produces no result.
                hasExtTag = true

                if (line.startsWith("#EXTINF")) {
                    // A captured duration that is not a number throws here; the catch below turns
                    // that into a false return.
                    extractSingleGroup(line, M3u8Tags.INF_PATTERN)?.let { if (it.isNotEmpty()) duration = it.toFloat() }
                    continue
                }
                if (line.startsWith("#EXT-X-TARGETDURATION")) {
                    extractSingleGroup(line, M3u8Tags.TARGET_DURATION_PATTERN)?.let { if (it.isNotEmpty()) targetDuration = it.toInt() }
                    continue
                }
                if (line.startsWith("#EXT-X-VERSION")) {
                    extractSingleGroup(line, M3u8Tags.VERSION_PATTERN)?.let { if (it.isNotEmpty()) version = it.toInt() }
                    continue
                }
                if (line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                    // This overwrites the starting sequence; it must come before the segments for
                    // the numbering to start there.
                    extractSingleGroup(line, M3u8Tags.MEDIA_SEQUENCE_PATTERN)?.let { if (it.isNotEmpty()) mediaSequenceNumber = it.toInt() }
                    continue
                }

                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    // Drops the 18-character "#EXT-X-STREAM-INF:" prefix and splits the attributes
                    // on commas.
                    val arr = line.substring(18).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    var tmpParseWidth = 0
                    var tmpParseHeight = 0
                    //  音频流类型 video_only 视频流中没有音频 video_audio 带音频
                    mediaType = "video_audio"
                    var resolution = ""
                    for (kv in arr) {
                        val keyValue = kv.trim()
                        // 解析保存 bandwidth
                        if (keyValue.startsWith("BANDWIDTH")) {
                            // Skips "BANDWIDTH=". m keeps the last variant's bandwidth, while
                            // streamBandwidth is what the next variant URI copies.
                            streamBandwidth = keyValue.substring(10).toInt()
                            m.bandWidth = streamBandwidth
 
                        }

 
                        // 解析保存分辨率信息
                        if (resolution == "--" || resolution.isEmpty()) {
                            if (keyValue.startsWith("NAME")) {
                                // #EXT-X-STREAM-INF:PROGRAM-ID=1,NAME="720P桥",BANDWIDTH=95076,AUDIO="audio_translate"
                                resolution = normalizeResolutionName(keyValue.substring(5))
                                val wh = parseResolutionPair(keyValue.substring(5))
                                tmpParseWidth = wh.first
                                tmpParseHeight = wh.second
                            }
                        }
                        if (resolution == "--" || resolution.isEmpty()) {
                            if (keyValue.startsWith("RESOLUTION")) {
                                // #EXT-X-STREAM-INF:BANDWIDTH=122949,RESOLUTION=1280x720,CODECS="avc1.4D401E",CLOSED-CAPTIONS=NONE
                                resolution = normalizeResolutionName(keyValue.substring(11))
                                val wh = parseResolutionPair(keyValue.substring(11))
                                tmpParseWidth = wh.first
                                tmpParseHeight = wh.second
                            }
                        }

                        if(keyValue.startsWith("AUDIO")){
                            // 带 AUDIO 属性时，流中的视频是没有声音的
                            mediaType = "video_only"
                        }
                    }
                    // A non-empty result, including "--", is stored both on m and in the values
                    // the next variant URI copies.
                    if (resolution.isNotEmpty()) {
                        parseWidth = tmpParseWidth
                        parseHeight = tmpParseHeight
                        m.resolution = resolution
                        m.width = parseWidth
                        m.height = parseHeight
                        resolutionText = resolution
                    }

                    // 说明是主 M3U8
                    isSubM3U8 = true
                    hasStreamInfo = true
                    continue
                }


                // #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="audio",NAME="audio",DEFAULT=YES,AUTOSELECT=YES,URI="index-a1.m3u8"
                if (line.startsWith("#EXT-X-MEDIA:")) {
                    // Each audio rendition becomes an audio_only child whose playlist URL is its
                    // URI. If the tag has no URI=, the previous audioUrl is reused.
                    if (line.contains("AUDIO")) {
                        // Skips the first 14 characters and searches the comma-separated
                        // attributes for URI=.
                        val tags = line.substring(14).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (tag in tags) {
                            if (tag.startsWith("URI=")) {
                                // 取出音频文件的相对路径
                                audioUrl = tag.substring(4).replace("\"", "")
                                break
                            }
                        }
                        val mm = M3U8()
                        // 这里得到的是相对地址需要转绝对地址
                        if (audioUrl.isNotEmpty()) {
                            audioUrl = resolveUrl(nUrl, audioUrl) ?: ""
                            LogUtils.dTag("M3U8解析", "audioUrl=$audioUrl")
                        }

                        mm.parentUrl = nUrl
                        mm.audioUrl = audioUrl
                        mm.bandWidth = 0
                        mm.resolution = ""
                        mm.isStreamInfo = true
                        mm.mUrl = audioUrl
                        mm.mediaType = "audio_only"
                        childM3U8List.add(mm)
                    }
                    continue
                }

                if (line.startsWith("#EXT-X-DISCONTINUITY")) {
                    hasDiscontinuity = true
                    continue
                }
                if (line.startsWith("#EXT-X-ENDLIST")) {
                    hasEndList = true
                    continue
                }
                // Each EXT-X-KEY resets iv and URI, so values from an earlier key never leak into
                // the new one.
                if (line.startsWith("#EXT-X-KEY")) {
                    val keyStr = line

                    methodName = extractGroup(keyStr, M3u8Tags.METHOD_PATTERN)
                    iv = null
                    keyUriSplit = null
                    val keyFormat = extractGroup(keyStr, M3u8Tags.KEYFORMAT_PATTERN)
                    // METHOD=NONE leaves iv and URI null, but isInitKey is still set, so later
                    // segments get setKey with NONE.
                    if ("NONE" != methodName) {
                        iv = extractGroup(keyStr, M3u8Tags.IV_PATTERN)
                        // A key URI is resolved only for AES-128 with an identity or absent
                        // KEYFORMAT. Every such URI is appended to initKeyList, repeats included.
                        if (("identity" == keyFormat || keyFormat == null) && "AES-128" == methodName) {
                            keyUriSplit = resolveUrl(nUrl, extractSingleGroup(keyStr, M3u8Tags.URI_PATTERN))
                            if (!keyUriSplit.isNullOrEmpty()) {
                                if (m.initKeyList == null) {
                                    m.initKeyList = mutableListOf<String>()
                                }
                                m.initKeyList?.add(keyUriSplit)
                            }
                        }
                    }
                    isInitKey = true
                    continue
                }
                // The init segment URI and optional byte range apply to all later segments. Each
                // resolved URI is added to initUriList.
                if (line.startsWith("#EXT-X-MAP")) {
                    val initLine = line
                    val uri = extractSingleGroup(initLine, M3u8Tags.URI_PATTERN)
                    // A map tag with no URI leaves any earlier init segment in effect.
                    if (!TextUtils.isEmpty(uri)) {
                        initUri = resolveUrl(nUrl, uri)
                        byteRange = extractGroup(initLine, M3u8Tags.BYTERANGE_ATTR_PATTERN)
                        if (!initUri.isNullOrEmpty()) {
                            if (m.initUriList == null) {
                                m.initUriList = mutableListOf<String>()
                            }
                            m.initUriList?.add(initUri)
                        }
                        isInitUri = true
                    }
                    continue
                }
                if (line.startsWith("#EXT-X-BYTERANGE:")) {
                    // Keeps the raw value, e.g. "1000@2000", for the next segment. No continue is
                    // needed because no later check matches this line.
                    byteRangeOffset = line.replace("#EXT-X-BYTERANGE:", "")
                    m.hasByteRange = true
                }
            }

            // 1.直播流:连续不断的流,一般无结束标签 .
            if (playlistType == "EVENT") {
                isLiveStream = true
            }
            // 2.点播流,有始有终.一般会有结束标签
            else if (playlistType == "VOD") {
                isLiveStream = false
            } else {
                // Without a playlist type, low-latency part tags or a missing end list mean live.
                // Example: no type and no EXT-X-ENDLIST gives live.
                isLiveStream = hasPartTag || !hasEndList
            }
            // 有结束标签时一律按点播处理
            isLiveStream = if (hasEndList) false else isLiveStream
 
            m.isLiveStream = isLiveStream
            m.targetDuration = targetDuration.toFloat()
            m.version = version
            // mediaSequenceNumber is one past the last segment's sequence here, not the starting
            // value.
            m.setSequence(mediaSequenceNumber)
            m.setHasEndList(hasEndList)
            if(audioUrl.isNotEmpty()) m.audioUrl = audioUrl
            m.mediaType = mediaType
            // Values from the parent's variant entry take precedence over what this file declared.
            m3u8?.let {
                m.resolution = it.resolution
                m.width = it.width
                m.height = it.height
            }
            // A master playlist is not reported itself; each child (video variants and audio
            // renditions) is fetched and parsed recursively instead.
            if (hasStreamInfo && childM3U8List.size > 0) {
                val list = mutableListOf<M3U8>()
                list.addAll(childM3U8List)

                // 遍历主包
                for (child in childM3U8List) {
                    var absoluteNumber = child.mUrl
                    val request = SnifferNet.request(absoluteNumber, headers, "GET")
                    // When the URL reported by the request result differs from the child's URL,
                    // the child adopts it and keeps the old value in originUrl.
                    absoluteNumber = request.request.url.toString()
                    if (absoluteNumber.isNotEmpty() && absoluteNumber != child.mUrl) {
                        child.originUrl = child.mUrl
                        child.mUrl = absoluteNumber
                    }
                    child.isStreamInfo = false
                    // Every child is given the last audio URL seen in this master playlist,
                    // overwriting what was set when it was created.
                    child.audioUrl = audioUrl
                    val removeR = child

                    val reader = SnifferNet.toReader(request)
                    if (reader != null) {
                        // The child is passed as m3u8, so its resolution and size override the
                        // sub-playlist's, and its parentUrl is what block receives. Failures
                        // inside the recursion are caught there and do not stop the loop.
                        parseM3U8(removeR, removeR.mUrl, headers, reader,
                            removeR.audioUrl ?: "",
                            removeR.bandWidth,
                            removeR.resolution?:"",
                            removeR.originUrl,
                            removeR.mediaType, block)
                    }
                }

                // Returns true whatever the children's parse results were.
                return true // 这里需要直接返回，后续的处理在递归返回中
            } else {
                // For a top-level call without m3u8, the parent URL given to block is null.
                if (hasExtTag) block(m, m3u8?.parentUrl)
            }
        }catch (e : Exception){
            // Any parse or network exception returns false. Callbacks for children that finished
            // earlier have already fired.
            e.printStackTrace()
            return false
        }


        return true
    }

    /** 高度落在表中某档位的 ±20% 内且码率不低于该档位时返回 true */
    fun matchesResolutionBitrate(width: Int, height: Int, bandwidth: Long): Boolean {
        if (width <= 0 || height <= 0 || bandwidth <= 0L) return false

        // The table is scanned from highest to lowest, and bands overlap, so the first band that
        // fits height and bitrate wins. Example: 1280x720 at 800000 bps fails 1080 (min height
        // 864), fails 900 (its bitrate is 1000000), then matches 720 (576–864, bitrate 700000).
        for ((h, bitrate) in resolutionBitrateList) {
            val minH = (0.8 * h).toInt()
            if (height > (h * 1.2).toInt()) continue
            if (minH > height) continue
            if (bandwidth < bitrate) continue

            return true
        }

        return false
    }

    /**
     * 将 1280x720 形式的分辨率解析为宽高，无法解析时返回 0 to 0
     */
    fun parseResolutionPair(resolution: String): Pair<Int, Int> {
        val r = resolution.replace(Regex("\""), "")
        if (r.contains("x", ignoreCase = true)) {
            // Example: "1280x720" gives (1280, 720). "720P" has no x, and "abcx" fails toInt, so
            // both give (0, 0).
            val parts = r.split("x", ignoreCase = true)
            try {
                return Pair(parts[0].toInt(), parts[1].toInt())
            } catch (_: Throwable) {}
        }
        return Pair(0, 0)
    }

 
}
