/*
 * Parses HLS (M3U8) playlist text into M3U8 objects with their segment lists, estimates how many
 * bytes a playlist will download, and turns relative playlist entries into absolute URLs.
 * parseM3U8Info reads the playlist line by line. Tag lines update local state such as duration,
 * sequence, key, init map and byte range, and the next URI line consumes that state as a segment.
 * In a master playlist, each URI line instead becomes a variant stream, which is fetched through
 * SnifferNet and parsed recursively, with every result passed to the caller's block.
 * getM3U8AbsoluteUrl builds on the smaller URL helpers below, and readResolution turns NAME or
 * RESOLUTION attributes into labels.
 */
package com.fs.parse.utils.m3u8

import android.text.TextUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.NumberUtils
import com.fs.base_lib.utils.RegexUtils
import app.media.ParseUtils
import com.fs.parse.utils.net.SnifferNet
import java.io.BufferedReader
import java.math.BigDecimal
import java.net.URL
import java.util.regex.Pattern

/**
 * Holds no fields, so all parsing state lives in the local variables of each call and recursive
 * calls do not share it.
 */
object M3U8Utils {

    /**
     * M3U8解析
     */
    fun parseM3U8Info(
        videoUrl: String,
        headers: Map<String, String>,
        bufferedReader: BufferedReader?,
        audioURL: String = "",
        bw: Int = 0,
        rs: String = "",
        originURL: String = "",
        block: ((ArrayList<M3U8>, isMultiStream: Boolean) -> Unit)
    ): Boolean? {
        // Returns true once block has been called for this playlist, and for nested playlists when
        // it is a master. It returns false for a null reader or any exception. Although the return
        // type is nullable, only true or false is ever returned.
        try {
            // A null reader returns false without calling block.
            bufferedReader ?: return false
            var line: String?
            val m3U8s: ArrayList<M3U8> = ArrayList()
            // A recursive call seeds audio URL, bandwidth and resolution from the master entry, so
            // a media playlist inherits the values of the variant that pointed to it.
            var audioUrl = audioURL
            var curBw = bw
            var curRs = rs
            // Collects the segments of a media playlist, but it reaches block only when no variant
            // streams were found.
            val m3u8Utl = M3U8(videoUrl)
            m3u8Utl.bandWidth = bw
            m3u8Utl.resolution = rs
            m3u8Utl.originUrl = originURL //记录原始的M3U8网址
            var byteRange = ""
            // Counts the segments added, starting at 0, independent of the playlist's media
            // sequence number.
            var lineSeqno = 0
            var haveBandInfo = false
            var multiStream = false
            var version = 0
            var targetDuration = 0
            var mediaSequenceNumber = 0
            var mDuration = 0f
            var hasDiscontinuity = false
            var hasEndList = false
            // Once set, the key and init flags are never cleared, while the byte range flag is
            // cleared after one segment.
            var readingKey = false
            var readingInitSegment = false
            var readingByteRange = false
            var method: String? = null
            var iv: String? = null
            var keyUrl: String? = null
            var initUrl: String? = null
            var initByteRange: String? = null
            var hasAudioTrack = false
            while (bufferedReader.readLine().also { line = it } != null) {
                // Removes every character with a code up to the space character from both ends, so
                // tabs and carriage returns go too.
                line = line?.trim { it <= ' ' }
                if (TextUtils.isEmpty(line)) continue
                // Tag lines are handled here; every other non-empty line is handled by the else
                // branch as a URI line.
                if (line?.startsWith("#EXT") == true) { //标签,以#EXT开头的
                    if (line?.startsWith("#EXTINF") == true) { //开头的标签
                        // The captured duration stays pending until the next URI line uses it and
                        // resets it to 0.
                        val temp = parseStringAttr(
                            line,
                            M3U8Constants.REGEX_MEDIA_DURATION
                        )
                        if (!temp.isNullOrEmpty()) {
                            // If the captured text is not a number, toFloat throws and the catch
                            // below makes the whole parse return false.
                            mDuration = (temp.toFloat())
                        }
                    } else if (line?.startsWith("#EXT-X-TARGETDURATION") == true) { //开头的标签 2
                        val temp = parseStringAttr(
                            line,
                            M3U8Constants.REGEX_TARGET_DURATION
                        )
                        if (!temp.isNullOrEmpty()) {
                            // A capture that toInt cannot read throws and ends the parse with
                            // false.
                            targetDuration = (temp.toInt())
                        }
                    } else if (line?.startsWith("#EXT-X-VERSION") == true) { //开头的标签 3
                        val temp =
                            parseStringAttr(line, M3U8Constants.REGEX_VERSION)
                        if (!temp.isNullOrEmpty()) {
                            version = (temp.toInt())
                        }
                    } else if (line?.startsWith("#EXT-X-MEDIA-SEQUENCE") == true) { //开头的标签 4
                        val temp = parseStringAttr(
                            line,
                            M3U8Constants.REGEX_MEDIA_SEQUENCE
                        )
                        if (!temp.isNullOrEmpty()) {
                            // Each segment added later increments this value, so segments get
                            // consecutive numbers starting from the one in the tag.
                            mediaSequenceNumber = (temp.toInt())
                        }
                    } else if (line?.startsWith("#EXT-X-STREAM-INF") == true) { //带宽
                        // Marks that the next URI line is a variant stream and not a segment.
                        haveBandInfo = true
                        // Drops the 18 characters of the tag name and its colon.
                        val withOutStart = line?.substring(18) //去掉#EXT-X-STREAM-INF:
                        // Splitting on commas also cuts quoted values such as
                        // CODECS="avc1.4d401f,mp4a.40.2" into pieces. Those pieces do not start
                        // with BANDWIDTH, NAME or RESOLUTION, so they are ignored.
                        val splits =
                            withOutStart?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
                                ?.toTypedArray()
                        if (splits != null) {
                            var resolutionStr = ""
                            for (split in splits) {
                                val s = split.trim()
                                // For example, "BANDWIDTH=1280000" gives 1280000 after dropping
                                // the 10 characters of "BANDWIDTH=". A value above Int.MAX_VALUE
                                // throws and ends the parse with false.
                                if (s.startsWith("BANDWIDTH")) {
                                    val bandWidth = s.substring(10)
                                    curBw = bandWidth.toInt()
                                    m3u8Utl.bandWidth = curBw
                                }
                                // NAME is preferred, and RESOLUTION is read only while no label
                                // has been found or NAME gave "--". For example, NAME="720" gives
                                // "720P" and RESOLUTION is then skipped.
                                if ((resolutionStr == "--" || resolutionStr.isEmpty()) && s.startsWith(
                                        "NAME"
                                    )
                                ) {
                                    resolutionStr = readResolution(s.substring(5))
                                }
                                if ((resolutionStr == "--" || resolutionStr.isEmpty()) && s.startsWith(
                                        "RESOLUTION"
                                    )
                                ) {
                                    resolutionStr = readResolution(s.substring(11))
                                }
                            }
                            // "--" is not empty, so an unreadable value still replaces the
                            // resolution with "--".
                            if (resolutionStr.isNotEmpty()) {
                                m3u8Utl.resolution = resolutionStr
                                curRs = resolutionStr
                            }
                        }
                        multiStream = true
                    } else if (line?.startsWith("#EXT-X-MEDIA:") == true && line?.contains(
                            "AUDIO"
                        ) == true
                    ) {
                        //音频链接
                        if (!hasAudioTrack) {
                            val withoutStart = line?.substring(14) //去掉#EXT-X-MEDIA:
                            //// #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="audio",LANGUAGE="en",NAME="English",AUTOSELECT=YES,DEFAULT=YES,URI="audio/index.m3u8?sign=......."
                            //#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="AUDIO",LANGUAGE="spa",NAME="Español",AUTOSELECT=YES,DEFAULT=NO,URI="audio/spa/playlist.m3u8"
                            val splits =
                                withoutStart?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
                                    ?.toTypedArray()
                            // The first piece starting with "URI=" becomes the audio URL, with all
                            // quotes removed. It is still relative at this point and is resolved
                            // when the next variant URI line arrives.
                            val find = splits?.find {
                                it.startsWith("URI=")
                            }//找到是URI的
                            if (find != null) {
                                audioUrl = find.substring(4)
                                    .replace("\"", "")
                            }
                            // Set even when no URI was found, so only the first AUDIO media tag is
                            // ever considered.
                            hasAudioTrack = true
                        }
                    } else if (line?.startsWith("#EXT-X-DISCONTINUITY") == true) { //分段不连续
                        hasDiscontinuity = true
                    } else if (line?.startsWith("#EXT-X-ENDLIST") == true) { //结尾标签
                        hasEndList = true
                    } else if (line?.startsWith("#EXT-X-KEY") == true) { //#EXT-X-KEY 标签
                        // Each key tag clears the previous key URL and IV so that they do not
                        // carry over to the new key.
                        keyUrl = null
                        iv = null
                        method = parseOptionalStringAttr(
                            line,
                            M3U8Constants.REGEX_METHOD
                        )
                        val keyFormat = parseOptionalStringAttr(
                            line,
                            M3U8Constants.REGEX_KEYFORMAT
                        )
                        // With METHOD=NONE, the IV and key URL stay null, but readingKey is still
                        // set, so the following segments get method NONE and no key.
                        if ("NONE" != method) {
                            iv = parseOptionalStringAttr(line, M3U8Constants.REGEX_IV)
                            // The key URL is resolved only for AES-128 with an identity or missing
                            // KEYFORMAT. Other methods keep their method and IV with a null key
                            // URL.
                            if (("identity" == keyFormat || null == keyFormat) && "AES-128" == method) {
                                keyUrl = getM3U8AbsoluteUrl(
                                    videoUrl,
                                    parseStringAttr(line, M3U8Constants.REGEX_URI)
                                ) //默认值是identity
                            }
                        }
                        readingKey = true

                    } else if (line?.startsWith("#EXT-X-MAP") == true) { //初始化？？
                        // A MAP tag without a URI is ignored, and any earlier init map stays in
                        // effect.
                        val mapLine = parseStringAttr(line, M3U8Constants.REGEX_URI)
                        if (!TextUtils.isEmpty(mapLine)) {
                            initUrl = getM3U8AbsoluteUrl(videoUrl, mapLine)
                            initByteRange = parseOptionalStringAttr(
                                line,
                                M3U8Constants.REGEX_ATTR_BYTERANGE
                            )
                            readingInitSegment = true //准备好了，下载下一个
                        }
                    } else if (line?.startsWith("#EXT-X-BYTERANGE:") == true) { //下载范围的请求--也就是说需要分段下载
                        // The raw value, for example "1000@2000" from
                        // "#EXT-X-BYTERANGE:1000@2000", is stored unparsed for the next segment.
                        byteRange = line?.replace("#EXT-X-BYTERANGE:", "") ?: ""
                        readingByteRange = !TextUtils.isEmpty(byteRange) //准备好了，下载下一个
                    }
                }
                /**
                 * 接下来是url了，用来下载m3u8或者ts的
                 */
                else {
                    // In a master playlist, the URI after a stream tag becomes a variant that
                    // carries the current bandwidth, resolution and audio URL.
                    if (haveBandInfo) {
                        val stream = M3U8()
                        if (hasAudioTrack && !TextUtils.isEmpty(audioUrl)) {
                            // The resolved value replaces audioUrl, so later variants and the
                            // final m3u8Utl.audioUrl use the absolute form.
                            audioUrl = getM3U8AbsoluteUrl(videoUrl, audioUrl) ?: ""
                        }
                        stream.parentUrl = videoUrl
                        stream.audioUrl = audioUrl
                        stream.bandWidth = curBw
                        stream.resolution = curRs
                        stream.streamInfo = true
                        haveBandInfo = false
                        // A variant whose URL resolves to an empty string is dropped.
                        val url = getM3U8AbsoluteUrl(videoUrl, line)
                        if (!url.isNullOrEmpty()) {
                            stream.mUrl = (url)
                            m3U8s.add(stream)
                        }
                    }
                    // 如果是片段，添加到m3u8中
                    if (Math.abs(mDuration) < 0.001f) continue  //mDuration ==0 继续
                    // The segment takes the tag state collected since the previous segment URL:
                    // duration, sequence number, discontinuity and byte range, plus the latest key
                    // and init map.
                    val str = M3U8Seg()
                    // Uses the same resolution rules as variant URLs, but no empty check follows
                    // here.
                    val u = getM3U8AbsoluteUrl(videoUrl, line)
                    str.initTsAttributes(
                        u,
                        mDuration,
                        lineSeqno,
                        mediaSequenceNumber,
                        hasDiscontinuity
                    )
                    if (readingKey) {
                        str.setKeyConfig(method, keyUrl, iv)
                    }
                    if (readingInitSegment) {
                        str.setInitSegmentInfo(initUrl, initByteRange)
                    }
                    // A byte range applies to exactly one segment and is then cleared.
                    if (readingByteRange) {
                        str.byteRange = (byteRange)
                        byteRange = "" //取完值就清掉
                        readingByteRange = false
                    }
                    m3u8Utl.addTs(str)
                    lineSeqno += 1
                    //恢复默认
                    mediaSequenceNumber++ //播放序号
                    hasDiscontinuity = false
                    // Key and map state is kept, so every segment gets the key and init data of
                    // the most recent tags.
                    mDuration = 0f
                }
            }

            m3u8Utl.targetDuration = targetDuration
            m3u8Utl.version = version
            // Stores the sequence number after the per-segment increments. For example,
            // MEDIA-SEQUENCE:5 followed by 3 segments gives 8.
            m3u8Utl.sequence = mediaSequenceNumber
            m3u8Utl.hasEndList = hasEndList
            if (audioUrl.isNotEmpty()) {
                m3u8Utl.audioUrl = audioUrl
            }

            // For a master playlist with at least one variant, block first receives the variant
            // list with true. Then each variant is fetched and parsed in turn, and each nested
            // call invokes block again. A master without any usable variant falls to the else
            // branch.
            if (multiStream && m3U8s.size > 0) {
                val h5M3u8s: ArrayList<M3U8> = ArrayList()
                // This is a separate list holding the same M3U8 objects, so the changes made below
                // to mUrl, originUrl and streamInfo are visible through it.
                h5M3u8s.addAll(m3U8s)
                block(h5M3u8s, true)
                //循环往下发
                for (mx in m3U8s) {
                    // An exception thrown while fetching ends the loop through the catch, and the
                    // call then returns false.
                    val m3U8ds =
                        SnifferNet.getSnifferData(mx.mUrl,
                            headers,
                            "GET") //如果重定向的话，网址是有变化的
                    val lastUrl = m3U8ds.request().url().toString()
                    // After a redirect, originUrl keeps the requested URL and mUrl takes the final
                    // one. That final URL is then the base for resolving the nested playlist's
                    // entries.
                    if (lastUrl.isNotEmpty() && lastUrl != mx.mUrl) {
                        mx.originUrl = (mx.mUrl)
                        mx.mUrl = lastUrl
                    }

                    mx.streamInfo = false
                    val mBufferedReader = SnifferNet.res2BufferedReader(m3U8ds)
                    if (null != mBufferedReader) {
                        val audioUrlNew = mx.audioUrl ?: ""
                        val rsNew = mx.resolution ?: ""
                        // The recursion is synchronous, so each variant's result reaches block
                        // before the next variant is fetched. A false return from a nested call is
                        // not checked, so the outer call still returns true.
                        parseM3U8Info(
                            mx.mUrl, headers, mBufferedReader,
                            audioUrlNew, mx.bandWidth, rsNew, mx.originUrl,
                            block
                        ) //直接下一个，内部的block里面拿到了
                    }
                }
            } else {
                // A media playlist is delivered as a single M3U8 with false.
                block.invoke(arrayListOf(m3u8Utl), false)
            }
            return true
        } catch (e: java.lang.Exception) {
            // Block may already have been called for part of the data before the failure.
            e.printStackTrace()
            //解析链接失败
        }
        return false
    }


    /**
     * * 获取m3u8文件大小
     *
     * @param m3U8
     * @return
     */
    fun getM3u8Size(m3U8: M3U8?, headers: Map<String, String>): Long {
        // Uses bandwidth times duration when both are known and the result is not zero. Otherwise
        // it samples the Content-Length of up to three segments and scales that up.
        try {
            var badSizeRate = 0L //带宽条件
            var m3U8Duration = 0L //m3u8的播放时长条件
            var m3U8TotalSize = 0L
            // Starts at 1 instead of 0, so the divisor in the fallback estimate is the number of
            // successful samples plus one.
            var checkCount = 1 //取样成功的片段个数
            var mProgress = 0f //当前的下载比率
            var mDuration = 0f //m3u8当前的播放时间
            if (m3U8 != null) {
                badSizeRate = m3U8.bandWidth.toLong()
                m3U8Duration = m3U8.duration
            }
            //判断带宽是否存在
            if (badSizeRate > 0 && m3U8Duration > 0) {
                //带宽时间比值计算结果，得到的大小
                //是有播放时长，直接计算
                val tb = NumberUtils.multiply(
                    badSizeRate,
                    m3U8Duration,
                ).toLong()

                // Converts bits to bytes. For example, bandwidth 800000 and duration 60 give tb
                // 48000000, and size 6000000.
                val size = NumberUtils.div(
                    tb,
                    8,
                    2
                ).toLong()

                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    "tb= " + tb + "   大小：=" + size
                )
                // A zero result falls through to sampling.
                if (size != 0L) {
                    return size
                }
            }

            //取样几个片段的大小和时长，估算总大小
            val tsList: List<M3U8Seg>? = m3U8?.tsList ?: return 0
            if (tsList == null || tsList.isEmpty()) {
                return 0
            }
            var length = tsList.size
            // Samples are taken only at indexes 0, 9 and 19, each only when the list is longer
            // than 1, 10 and 20 segments respectively.
            if (length > 1) { //才有多个ts列表
                val segTs = tsList[0]
                val urlStr = segTs.url
                val response = SnifferNet.snifferLoadLength(
                    urlStr,
                    headers
                )
                if (response != null && response.isSuccessful) {
                    val downlodSize = ParseUtils.getContentLength(response.headers())
                    m3U8TotalSize += downlodSize
                    checkCount += 1
                    mDuration += segTs.duration
                } else {
                    checkCount = 1
                }
                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    response?.isSuccessful.toString() + "   切1 大小：" + m3U8TotalSize
                )
            }
            if (length > 10) {
                val segTs2 = tsList[9]
                val urlStr2 = segTs2.url
                val response2 = SnifferNet.snifferLoadLength(
                    urlStr2,
                    headers
                )
                if (response2 != null && response2.isSuccessful) {
                    val downlodSize2 = ParseUtils.getContentLength(response2.headers())
                    m3U8TotalSize += downlodSize2
                    checkCount += 1
                    mDuration += segTs2.duration
                }
                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    response2?.isSuccessful.toString() + "  切2   大小：" + m3U8TotalSize
                )
            }

            if (length > 20) {
                val segTs3 = tsList[19]
                val urlStr3 = segTs3.url
                val response3 = SnifferNet.snifferLoadLength(
                    urlStr3,
                    headers
                )
                if (response3 != null && response3.isSuccessful) {
                    val downlodSize3 = ParseUtils.getContentLength(response3.headers())
                    m3U8TotalSize += downlodSize3
                    checkCount += 1
                    mDuration += segTs3.duration
                }
                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    response3?.isSuccessful.toString() + "  切3   大小：" + m3U8TotalSize
                )
            }
            // Scales the sampled bytes by the share of total duration they cover. For example,
            // samples covering 30 of 600 seconds with 3000000 bytes give progress 0.05 and a total
            // of 60000000. The sampled durations and the playlist duration must use the same unit.
            if (mDuration > 0 && m3U8Duration > 0) {
                mProgress = mDuration / m3U8Duration
                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    "mDuration= " + mDuration + "    progress:" + mProgress + "    大小：" + m3U8TotalSize + " m3U8.duration=" + m3U8Duration
                )
                m3U8TotalSize = (m3U8TotalSize / mProgress).toLong()
            } else {
                length = tsList.size
                // Uses integer division. For example, 2 successful samples totalling 2000000 bytes
                // give checkCount 3 and 666666 per segment, which times 50 segments is 33333300.
                // With no successful sample, the result is 0.
                val totalSize = length * (m3U8TotalSize / checkCount)
                LogUtils.eTag(
                    "嗅探-过滤：-计算大小",
                    "size= " + length + "   大小：" + m3U8TotalSize + "    index:" + checkCount + "  m3U8.totalSize=" + totalSize
                )
                m3U8TotalSize = totalSize
            }
            return m3U8TotalSize
        } catch (e: Exception) {
            // Any exception makes the estimate 0.
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * 获取m3u8文件封面
     *
     * @param m3U8
     * @return
     */
    fun getM3U8CoverUrl(m3U8: M3U8?): String? {
        // Returns the first segment's URL, or "" when the M3U8 is null or has no segments.
        val tsList: List<M3U8Seg?>? = m3U8?.tsList
        val length: Int = if (tsList != null) {
            tsList.size
        } else {
            0
        }
        val segTs: M3U8Seg?
        if (length > 0) {
            segTs = tsList?.get(0)
            return segTs?.url
        }
        return ""
    }

    /**
     * Truncates toward zero at the given scale, and a zero divisor returns 0. For example, div(1f,
     * 3f, 2) gives 0.33 and div(7f, 2f, 0) gives 3.
     */
    fun div(number: Float, number2: Float, scale: Int): BigDecimal {
        return try {
            if (number2 == 0.0f) {
                return BigDecimal(0)
            }
            var b1 = BigDecimal(number.toDouble())
            b1 = b1.divide(
                BigDecimal(number2.toDouble()),
                scale,
                BigDecimal.ROUND_DOWN
            )
            b1.setScale(scale, BigDecimal.ROUND_DOWN)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }


    /**
     * 获取网址的协议
     */
    fun getScheme(str: String?): String {
        if (str.isNullOrEmpty()) {
            return ""
        }
        var scheme = ""
        val endIndex: Int = str.indexOf("://")
        if (endIndex != -1) {
            scheme = str.substring(0, endIndex)
        }
        return scheme
    }

    /**
     * 根据网址过滤 取出baseUrl
     */
    fun getBaseUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val endIndex = url.lastIndexOf("/")
        var baseUrl = ""
        if (endIndex != -1) {
            baseUrl = url.substring(0, endIndex + 1)
        } else {
            baseUrl = url
        }
        return baseUrl
    }

    /**
     * 根据网址过滤 取出hostUrl
     */
    fun getHostUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return ""
        }
        var mUrl: String? = url
        try {
            val u = URL(url)
            val mHost = u.host ?: return mUrl

            val endIndex = url.indexOf(mHost)
            if (endIndex != -1) {
                if (u.port != -1) {
                    val port = u.port
                    mUrl = url.substring(0, endIndex + mHost.length) + ":" + port + "/"
                } else {
                    mUrl = url.substring(0, endIndex + mHost.length) + "/"
                }
            }
        } catch (e: Exception) {
        }
        return mUrl
    }

    /**
     * 获取路径的path
     */
    fun getPathStr(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val hostPath = getHostUrl(url)
        return if (!hostPath.isNullOrEmpty()) {
            url.substring(hostPath.length - 1)
        } else url
    }

    /**
     * 获取最大前缀公共路径
     */
    fun getLongestCommonPrefixStr(str1: String?, str2: String?): String? {
        // Compares the strings character by character up to the shorter length. For example,
        // "/a/b/index.m3u8" and "/a/b/seg1.ts" give "/a/b/". If either string is empty, it returns
        // "".
        if (str1.isNullOrEmpty() || str2.isNullOrEmpty()) {
            return ""
        }
        if (TextUtils.equals(str1, str2)) {
            return str1
        }
        val charArr = str1.toCharArray()
        val charArr1 = str2.toCharArray()
        var mIndex = 0
        for (i in charArr.indices) {
            if (i >= charArr.size || i >= charArr1.size) { //取最短数组
                break
            }
            if ((charArr[i] == charArr1[i])) {
                mIndex += 1
            } else {
                break
            }
        }
        return str1.substring(0, mIndex)
    }

    /**
     * 获取完整的m3u8链接
     *
     * @param videoUrl m3u8链接
     * @param line m3u8内容 - ts的地址
     * @return 完整m3u8链接
     */
    fun getM3U8AbsoluteUrl(videoUrl: String?, line: String?): String? {
        if (videoUrl.isNullOrEmpty() || line.isNullOrEmpty()) {
            return ""
        }
        val mLine = RegexUtils.getReplaceAll(line, "\\s*|\t|\r|\n", "")
        //可以过滤 直接拿过来用

        if (videoUrl.startsWith("file://") || videoUrl.startsWith("/")) { //本地文件夹
            // For local playlists, a relative line is resolved against the playlist's folder.
            return if (mLine.startsWith("http") || mLine.startsWith("file://") || mLine.startsWith("/")) {
                mLine
            } else {
                "${getBaseUrl(videoUrl)}$mLine"
            }
        } else {
            val baseUrl = getBaseUrl(videoUrl) //带参数 到 文件名
            val hostUrl = getHostUrl(videoUrl) //只有域名部分
            val keyQuery = getQuery(mLine)//key的参数
            val queryStr = getQueryAboutURL(videoUrl) //带？参数来判断是否需要拼接
            val mLineReal = if (keyQuery.isNullOrEmpty() && !queryStr.isNullOrEmpty()) { //补参数
                "$mLine?$queryStr"
            }else { //key里面自己带参数
                mLine
            }

            return if (mLineReal.startsWith("//")) { //无协议的链接-拼当前的网址
                val scheme = getScheme(videoUrl) //协议：http , https 那种
                "$scheme:$mLineReal"
            } else if (mLineReal.startsWith("/")) { //"EXTINF:4.079000," + "/media-5i1wjqmzm/c-e3s0000001.ts", 直接取回来拼接
                val base = getPathStr(videoUrl) //域名后面的path: /jddocs/index.m3u8
                val pix = getLongestCommonPrefixStr(base, mLineReal) //根据两个得到最大前缀
                // getHostUrl returns a non-null string for any non-empty URL, so the non-null
                // assertion holds.
                var hostUrlTemp = hostUrl!! //域名/结尾的
                if (hostUrlTemp.endsWith("/")) {
                    hostUrlTemp = hostUrlTemp.substring(0, hostUrlTemp.length - 1)
                }
                val fileName = mLineReal.substring(pix!!.length) //取得文件名
                "$hostUrlTemp$pix$fileName"
            } else if (mLineReal.startsWith("http")) { //链接整个都有
                mLineReal
            } else { //最普通的ts，就一个文件名。拼接相对上一级url
                "$baseUrl$mLineReal"
            }
        }
    }

    /**
     * Returns the text after the first '?' and before any second '?'. A trailing empty piece is
     * dropped, so "a.ts?" gives "".
     */
    fun getQuery(url: String): String? {
        return try {
            val parts = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size > 1) {
                parts[1]
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 通过网址获取参数,不适用在key =
     */
    fun getQueryAboutURL(url: String): String? {
        // java.net.URL.getQuery returns null when there is no query. Empty or unparsable input,
        // such as a path without a protocol, gives "".
        try {
            if (url.isEmpty()) {
                return ""
            }
            val u = URL(url)
            return u.query
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Returns group 1 only when the pattern has exactly one capture group and finds a match.
     * Otherwise it returns null.
     */
    fun parseStringAttr(line: String?, pattern: Pattern?): String? {
        return if (pattern == null) {
            null
        } else {
            val matcher = pattern.matcher(line)
            if (matcher.find() && matcher.groupCount() == 1) {
                matcher.group(1)
            } else null
        }
    }


    /**
     * Unlike parseStringAttr, this accepts patterns with any number of groups and returns group 1.
     * That value can be null if the group did not take part in the match.
     */
    fun parseOptionalStringAttr(line: String?, pattern: Pattern?): String? {
        return if (pattern == null) {
            null
        } else {
            val m = pattern.matcher(line)
            if (m.find()) m.group(1) else null
        }
    }

    /**
     * Only logs the parsed parts of the URL and returns nothing. Parse errors are printed.
     */
    fun parseURL(url: String?) {
        try {
            if (url.isNullOrEmpty()) {
                return
            }
            val u = URL(url)
            val authority = u.authority // www.example.com
            val host = u.host // www.example.com
            val port = u.port // -1
            val path = u.path // /foo/bar
            val query = u.query // name=Jack
            val ref = u.ref // tag1
            val file = u.file // /foo/bar?name=Jack
            val protocol = u.protocol
            LogUtils.eTag(
                "嗅探", "过滤：parseURL: host:" + host + "  \n authority:" + authority + " \n" +
                        "ref:" + ref + " \n" +
                        "file:" + file + "   \n" +
                        "port:" + port + " \n" +
                        "path:" + path + "  \n" +
                        "query:" + query + "  \n" +
                        "protocol:" + protocol + " \n " +
                        ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从配置信息, 获取网站宽高信息
     * 640x360 或者取随便乱来的，384w
     */
    fun readResolution(rs: String): String {
        // Returns "--" when none of the recognised forms applies.
        var rsStr = "--"
        // Removes quotes, so "\"1280x720\"" becomes 1280x720.
        val rsText = rs.replace("\"".toRegex(), "")
        // A plain number gets a P suffix, so "720" becomes "720P".
        if (NumberUtils.isNumber(rsText)) {
            rsStr = "${rsText}P"
            return rsStr
        } else if (rsText.contains("x")) { //640x360 分辨率
            // Only the first two pieces are used. A failure inside ParseUtils.parseResolution
            // falls back to "--".
            val rsArr = rsText.split("x")
            try {
                rsStr = ParseUtils.parseResolution(rsArr[0], rsArr[1])
            } catch (e: Exception) {
                e.printStackTrace()
                rsStr = "--"
            }
            return rsStr
        } else if (rsText.contains("@")) { //无语的那种, x264@1332w
            // For example, "1080@60" gives "1080P". A non-numeric part before '@' leaves "--".
            val digr = rsText.split("@")[0]
            if (NumberUtils.isNumber(digr)) {
                rsStr = "${digr}P"
                return rsStr
            }
        }
        return rsStr
    }

}
