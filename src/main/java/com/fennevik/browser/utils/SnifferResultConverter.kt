/*
 * Moves field values between the sniffer result, download and media bean types, in both
 * directions. Each converter builds a fresh target object and passes every header map through the
 * HashMap copy constructor, so the result can be edited without touching the source map.
 */
package com.fennevik.browser.utils

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libcommon.bean.DownloadRes
import com.quatelin.libcommon.bean.MediaBeanImp
import com.quatelin.libcommon.bean.WebDownloadRes

/**
 * 统一转换工具，将 SnifferParseRes 转换为 DownloadRes/MediaBeanImp。
 */
object SnifferResultConverter {

    fun toDownloadRes(res: SnifferParseRes): DownloadRes {
        return DownloadRes().apply {
            this.url = res.url
            this.title = res.title
            this.fileSize = res.fileSize
            this.headers = HashMap(res.headers)
            this.mediaType = res.mediaType
            this.href = res.href
            this.resolution = res.resolution
            this.downLoadType = res.downLoadType
            this.suffix = res.suffix
        }
    }

    /**
     * Logs change2Song at error level and stores it as recordedEnable; the literal positional
     * arguments are the same fixed values for every bean built here.
     */
    fun toMediaBean(el: SnifferParseRes, change2Song: Boolean): MediaBeanImp {
        LogUtils.e("change2Song", "change2Song: $change2Song")
        val bean = MediaBeanImp(
            el.url,
            el.title,
            el.fileSize,
            el.sizeStr,
            el.cover,
            el.duration.toLong(),
            0L,
            1.0f,
            "",
            false,
            false,
            HashMap(el.headers),
            el.mediaType,
            el.href,
            el.resolution,
            el.tbr,
            el.downLoadType,
            "",
            el.snifferRefer,
            recordedEnable = change2Song
        )
        // Only an exact Range key is removed, so a sniffed byte-range header does not carry into
        // the media bean; a key with different casing stays.
        if (bean.heards.containsKey("Range")) {
            bean.heards.remove("Range")
        }
        return bean
    }

    /**
     * 将已有的下载结果对象转换回 SnifferParseRes。
     */
    fun toSnifferParseRes(res: WebDownloadRes): SnifferParseRes {
        return SnifferParseRes().apply {
            this.url = res.url
            this.title = res.title
            this.fileSize = res.fileSize
            this.cover = res.cover
            this.href = res.href
            this.downLoadType = res.downLoadType
            this.suffix = res.suffix
            this.headers = HashMap(res.headers)
        }
    }

    fun toAudioMediaBean(el: SnifferParseRes, change2Song: Boolean): MediaBeanImp {
        LogUtils.e("change2Song", "change2Song: $change2Song")
        val bean = MediaBeanImp().apply {
            this.isLocal = false
            this.url = el.url
            this.title = el.title
            this.size = el.fileSize
            this.singer = ""
            this.duration = el.duration.toLong()
            this.href = el.href
            this.coverUrl = el.cover
            // This audio_only value is overwritten four lines below by el.mediaType, so the bean
            // ends with the sniffed media type.
            this.mediaType = "audio_only"
            this.heards = HashMap(el.headers)
            this.recordedEnable = change2Song
            this.snifferRefer = el.snifferRefer
            this.mediaType = el.mediaType
            this.href = el.href
            this.resolution = el.resolution
            this.downLoadType = el.downLoadType
        }
        if (bean.heards.containsKey("Range")) {
            bean.heards.remove("Range")
        }
        return bean
    }

    fun toDownloadResFromMedia(bean: MediaBeanImp): DownloadRes {
        return DownloadRes().apply {
            this.url = bean.url
            this.title = bean.title
            this.fileSize = bean.size
            this.headers = HashMap(bean.heards)
            this.mediaType = bean.mediaType
            this.href = bean.href
            this.resolution = bean.resolution
            this.downLoadType = bean.downLoadType
        }
    }
}
