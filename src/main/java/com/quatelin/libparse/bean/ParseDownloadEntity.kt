/*
 * Keeps a page's address, cookie, title and two lists of parsed media links, and picks one link to
 * match a media element. The instance lookup tries an address match first, then the companion's
 * duration-and-size match, then a fallback that depends on the address kind and the range flag.
 * The lists are copy-on-write, so each lookup iterates a snapshot.
 */
package com.quatelin.libparse.bean

import android.webkit.URLUtil
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.SnifferParseRes
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * @Description 下载实体类
 */
data class ParseDownloadEntity(
    var href: String = "",
    var cookie: String = "",
    var title: String = "",
    var links: CopyOnWriteArrayList<SnifferParseRes> = CopyOnWriteArrayList(),
    var cacheLinks: CopyOnWriteArrayList<SnifferParseRes> = CopyOnWriteArrayList()
) : Serializable {

    companion object {

        // Matches on duration (within one second) and width or height; falls back to a link with unknown size
        @JvmStatic
        fun findByDurationAndSize(
            entity: ParseDownloadEntity,
            duration: Float,
            width: Int,
            height: Int,
        ): SnifferParseRes? {
            var targetLink: SnifferParseRes? = entity.links.find {
                // Durations 10.4 and 10.0 differ by 0.4 and match, but 11.0 and 10.0 differ by
                // exactly 1 and do not.
                val sameDuration = abs(it.duration.minus(duration)) < 1
                // One matching dimension is enough, so a 1280x720 request matches a 1280x1080
                // link.
                sameDuration && (it.width == width || it.height == height)
            }
            if (targetLink == null) {
                targetLink = entity.links.find {
                    abs(it.duration.minus(duration)) < 1 && it.width == 0 && it.height == 0
                }
            } else {
                return targetLink
            }
            return targetLink
        }
    }

    /**
     * Cookie is left unchanged.
     */
    fun clear() {
        LogUtils.eTag("ParseDownloadEntity", "clear")
        title = ""
        href = ""
        links.clear()
        cacheLinks.clear()
    }

    /**
     * @isRangeTag 是否强制范围标签
     */
    fun findByUrlDurationAndSize(
        url: String?,
        duration: Float,
        width: Int,
        height: Int,
        isRangeTag: Boolean,
    ): SnifferParseRes? {
        // An empty list returns null before any fallback runs.
        if (links.isEmpty()) {
            return null
        }
        var targetLink: SnifferParseRes? = null
        // With no address, the lookup can only fail if the list is empty, because the first link
        // is the last resort.
        if (url.isNullOrEmpty()) {
            targetLink = ParseDownloadEntity.findByDurationAndSize(this, duration, width, height)
            if (targetLink == null) {
                targetLink = links.firstOrNull()
            }
            return targetLink
        }

        // Only http or https addresses are compared against a link's url, originUrl and parentUrl,
        // and live streams are skipped.
        if (URLUtil.isNetworkUrl(url)) {
            targetLink = links.firstOrNull {
                !it.isLiveStream && (it.url == url || it.originUrl == url || it.parentUrl == url)
            }
            // A forced range tag drops the first-link fallback, so the result can be null.
            if (isRangeTag) {
                if (targetLink == null) {
                    targetLink = ParseDownloadEntity.findByDurationAndSize(
                        this, duration, width, height
                    )
                }
            } else {
                if (targetLink == null) {
                    targetLink =
                        ParseDownloadEntity.findByDurationAndSize(this, duration, width, height)
                    if (targetLink == null) {
                        targetLink = links.firstOrNull()
                    }
                }
            }
        } else {
            // A non-network address is never compared with the links and goes straight to duration
            // and size.
            targetLink = ParseDownloadEntity.findByDurationAndSize(this, duration, width, height)
            if (targetLink == null) {
                if (isRangeTag) {
                    return null
                }
                // Falls back to the first link whose isM3U8Type is true, which can still be null.
                targetLink = links.firstOrNull { it.isM3U8Type() }
            }
        }
        return targetLink
    }

    override fun toString(): String {
        // Leaves out href, cookie and cacheLinks.
        return "DownloadEntity(title='$title', links=$links)\n"
    }
}
