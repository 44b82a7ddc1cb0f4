/*
 * Holds one media resource found by sniffing a page: its link, request headers, format, size,
 * segment list and where it was found. The predicates on downLoadType and mediaType feed
 * showExtension, which in turn feeds the file name and showResolution. Equality and hashing use
 * only url, while areItemsTheSame also compares bandwidth, so two variants of one link count as
 * equal but as different list items. tsUrlToSet caches a set built from tsUrls on its first call.
 * The class is Serializable, so every field type must stay serializable.
 */
package com.quatelin.libbase.bean

import app.common.VideoResolution
import app.common.ext.md5Short
import java.io.Serializable
import java.util.UUID

data class SnifferParseRes(
    var labelID: Long = 0L,
    var href: String = "",
    var parentUrl: String = "",
    var originalTitle: String = "",
    var title: String = "",
    var url: String = "",
    var originUrl: String = "",
    var headers: MutableMap<String, String> = LinkedHashMap<String, String>(), // 比如跨域头
    var resolution: String = "--", //分辨率 比如 720P, 480P
    var tbr: Float = 0F, // 视频位率
    var downLoadType: String = "", // image, gif, audio, mpd, m3u8, mp4
    var mediaType: String = "video_audio", // 视频类型: video_audio, video_only, audio_only
    var sizeStr: String = "",
    var fileSize: Long = 0L,
    var fileSizeLoading: Boolean = true,
    var initUriList: MutableList<String>? = null, // 起始链接列表
    var initKeyList: MutableList<String>? = null, // 加密key列表
    var hasByteRange: Boolean = false,
    var tsUrls: ArrayList<String> = ArrayList(),
    // 由 tsUrlToSet() 按需生成
    var tsUrlSet: Set<String>? = null,
    var tsSize: Int = 0,
    var duration: Float = 0F,
    var snifferRefer: Int = -1,
    var cover: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var session: String = "",
    var suffix: String = "",
    var cookie: String = "",
    var bandwidth: Int = 0, // 带宽，同一链接下的多个分片视频以此区分
    var isCache: Boolean = false, // 是否是缓存的数据
    var time: Long = 0,
    var isTest: Boolean = false, // 是否的测试数据
    // 视频播放的时间
    var videProgressTime: Float = 0F,
    // 嗅探结果所属的web标签id
    var curWebTagId: String = "",
    var isTsUrlAccessible: Boolean = true, // ts链接是否可以访问
    var isLiveStream: Boolean = false // 是否是直播流
) : Serializable {


    // True only for a non-blank url equal to the other's url with the same bandwidth; a null
    // argument gives false.
    fun areItemsTheSame(res: SnifferParseRes?): Boolean {
        return url == res?.url && url.isNotBlank() && bandwidth == res.bandwidth
    }

    // Replaces the data-class equality with url alone, so it must stay in step with hashCode
    // below.
    override fun equals(other: Any?): Boolean {
        return (other is SnifferParseRes && url == other.url)
    }

    // When originalTitle is blank, each call makes a new random name, so two calls can return
    // different names.
    fun getFileName(): String {
        return "${originalTitle.ifBlank { UUID.randomUUID().toString().md5Short() }}.${showExtension}"
    }

    fun getRealExtension() = showExtension

    // Image types give gif or jpg, audio gives mp3, m3u8 gives m3u8, and everything else falls to
    // mp4; for example, downLoadType "mpd" gives "mp4".
    val showExtension: String
        get() = when {
            isImageType() -> {
                when {
                    isGifType() -> "gif"
                    else -> "jpg"
                }
            }

            isAudioType() || mediaType == "audio_only" -> "mp3"
            isM3U8Type() -> "m3u8"
            else -> null
        } ?: "mp4"

    // "--" is the default resolution, so an unset resolution shows the extension instead, such as
    // "m3u8".
    val showResolution: String get() {
        return when (resolution == "--") {
            true -> showExtension
            else -> resolution
        }
    }

    // Any initialization URI, any key, or a byte-range flag counts as encrypted.
    fun hasEncryption(): Boolean {
        return (initKeyList.isNullOrEmpty().not() || initUriList.isNullOrEmpty().not() || hasByteRange)
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    fun isAudioType() = downLoadType == "audio"

    // A resolution missing from resolutionLevels counts as -1, so it is never full HD unless
    // "1080P" is also missing from the table.
    fun isFHDVideo(): Boolean {
        return when (isVideoType() && mediaType != "audio_only") {
            true -> {
                VideoResolution.resolutionLevels[resolution].let {
                    (it ?: -1) >= (VideoResolution.resolutionLevels["1080P"] ?: 0)
                }
            }

            else -> false
        }
    }

    fun isGifType() = downLoadType == "gif"

    fun isImageType() = downLoadType == "image" || downLoadType == "gif"

    fun isM3U8Type() = downLoadType == "m3u8"

    fun isNativeRefer(): Boolean {
        return snifferRefer in arrayOf(REFER_NATIVE, REFER_NATIVE_M3U8, REFER_NATIVE_MP4)
    }

    fun isVideoOnly() = mediaType == "video_only"

    // A video_only mediaType counts even when downLoadType is not a video type.
    fun isVideoOrAudioType(): Boolean {
        return isVideoType() || isAudioType() || mediaType == "video_only"
    }

    fun isVideoType(): Boolean {
        return downLoadType == "mpd" || downLoadType == "m3u8" || downLoadType == "mp4"
    }

    fun isWhiteRefer(): Boolean {
        return snifferRefer in arrayOf(REFER_JS_WHITE, REFER_JS_WHITE_M3U8, REFER_JS_WHITE_MP4)
    }

    fun isWhiteReferJs(): Boolean {
        return snifferRefer in arrayOf(REFER_JS_WHITE, REFER_JS_WHITE_M3U8, REFER_JS_WHITE_MP4)
    }

    override fun toString(): String {
        return "SnifferParseRes(href='$href', headers=$headers, labelID=$labelID, url='$url'," +
                " originUrl='$originUrl', resolution='$resolution', tbr=$tbr, downLoadType='$downLoadType', " +
                "mediaType='$mediaType', sizeStr='$sizeStr', fileSize=$fileSize, fileSizeLoading=$fileSizeLoading, " +
                "title='$title', tsSize=$tsSize, duration=$duration, snifferRefer=$snifferRefer, cover='$cover', " +
                "width=$width, height=$height, session='$session')"
    }

    // 将 tsUrls 转为集合并缓存
    fun tsUrlToSet(): Set<String> {
        // Built once; later changes to tsUrls are not seen until tsUrlSet is set back to null.
        if (tsUrlSet == null) {
            tsUrlSet = tsUrls.toSet()
        }
        return tsUrlSet ?: emptySet()
    }

    // The refer codes form three groups (JS, native and white-listed JS), each with a general,
    // m3u8 and mp4 value; the default snifferRefer of -1 matches none of them.
    companion object {
        const val REFER_JS_M3U8 = 3
        const val REFER_NATIVE_M3U8 = 7
        const val REFER_JS_WHITE_M3U8 = 11

        const val REFER_JS_MP4 = 4
        const val REFER_NATIVE_MP4 = 8
        const val REFER_JS_WHITE_MP4 = 12

        const val REFER_JS = 1
        const val REFER_NATIVE = 5
        const val REFER_JS_WHITE = 9
    }
}
