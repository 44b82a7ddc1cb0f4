/*
 * Extension functions that map between the sniffing, playback and download bean types by copying
 * fields one by one. Each header map is copied into a new HashMap, so removing the Range entry
 * from a MediaBeanImp's headers leaves the source SnifferParseRes untouched.
 */
package com.fs.xdm.utils

import com.bskj.m3u8library.utils.LogUtils
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.bean.WebDownloadRes
import com.fs.parse.data.SnifferParseRes

object DataConversion {
    //MediaBeanImp -> DownloadRes
    fun MediaBeanImp.change2DownloadRes(): DownloadRes {
        val downloadRes = DownloadRes()
        downloadRes.url = url
        downloadRes.title = title
        downloadRes.fileSize = size
        downloadRes.headers = HashMap(heards)
        downloadRes.mediaType = mediaType
        downloadRes.href = href
        downloadRes.resolution = resolution
        downloadRes.downLoadType = downLoadType
        return downloadRes
    }

    //SnifferParseRes -> MediaBeanImp
    fun SnifferParseRes.change2MediaImp(recordedEnable: Boolean): MediaBeanImp {
        LogUtils.e("change2Song", "change2Song: $recordedEnable")
        val mediaBeanImp =
            MediaBeanImp(url, title, fileSize, sizeStr, cover, duration, 0L, 1.0f, "", false, false, HashMap(headers), mediaType, href, resolution, tbr, downLoadType, audioUrl, snifferRefer, recordedEnable = recordedEnable)
        // Drops any Range header, so the headers handed on carry no byte range copied from the
        // sniffed request.
        if (mediaBeanImp.heards.containsKey("Range")) {
            mediaBeanImp.heards.remove("Range")
        }
        return mediaBeanImp
    }

    //SnifferParseRes -> MediaBeanImp
    fun SnifferParseRes.change2Song(recordedEnable: Boolean): MediaBeanImp {
        LogUtils.e("change2Song", "change2Song: $recordedEnable")
        val mediaBeanImp = MediaBeanImp()
        mediaBeanImp.isLocal = false
        mediaBeanImp.url = url
        mediaBeanImp.title = title
        mediaBeanImp.size = fileSize
        mediaBeanImp.singer = ""
        mediaBeanImp.duration = duration
        mediaBeanImp.href = href
        mediaBeanImp.coverUrl = cover
        mediaBeanImp.mediaType = "audio_only"
        mediaBeanImp.heards = HashMap(headers)
        mediaBeanImp.recordedEnable = recordedEnable
        mediaBeanImp.snifferRefer = snifferRefer
        mediaBeanImp.mediaType = mediaType
        mediaBeanImp.href = href
        mediaBeanImp.resolution = resolution
        mediaBeanImp.downLoadType = downLoadType
        if (mediaBeanImp.heards.containsKey("Range")) {
            mediaBeanImp.heards.remove("Range")
        }
        return mediaBeanImp
    }

    //SnifferParseRes-> DownloadRes
    fun SnifferParseRes.change2DownloadRes(): DownloadRes {
        val downloadRes = DownloadRes()
        downloadRes.url = url
        downloadRes.title = title
        downloadRes.fileSize = fileSize
        downloadRes.headers = HashMap(headers)
        downloadRes.mediaType = mediaType
        downloadRes.href = href
        downloadRes.resolution = resolution
        downloadRes.downLoadType = downLoadType
        downloadRes.suffix = suffix
        return downloadRes
    }

    //WebDownloadRes -> SnifferParseRes
    fun WebDownloadRes.change2DownloadRes(): SnifferParseRes {
        val downloadRes = SnifferParseRes()
        downloadRes.url = url
        downloadRes.title = title
        downloadRes.fileSize = fileSize
        downloadRes.cover = cover
        downloadRes.href = href
        downloadRes.downLoadType = downLoadType
        downloadRes.suffix=suffix
        return downloadRes
    }
}
